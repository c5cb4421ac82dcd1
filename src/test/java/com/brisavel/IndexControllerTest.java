/*
 * Integration tests that start the full Spring context against the configured database and file
 * directory, call the HTTP endpoints through MockMvc, and read the JSON replies with JsonPath.
 * Rows are created either through the mapper by insertRow or through /add, and their ids are
 * collected in the ids list; deleteRows removes them after each test, so every row a test creates
 * must be registered there. Images are drawn in memory by labelImage and uploaded through /upload,
 * and the returned /file/ path is then fed to /add and /test. One test calls ArlUtils.main
 * directly and captures what it prints.
 */
package com.brisavel;

import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.brisavel.bean.ClothesLabel;
import com.brisavel.mapper.ClothesLabelMapper;
import com.brisavel.utils.ArlUtils;
import com.brisavel.utils.UUIDUtils;
import com.jayway.jsonpath.JsonPath;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class IndexControllerTest {
    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private ClothesLabelMapper clothesLabelMapper;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Directory that /file/ paths map onto; the tests read and write files there directly.
     */
    @Value("${file.path}")
    private String basePath;
    /**
     * Under JUnit's default per-method lifecycle each test gets a fresh instance, so this list
     * starts empty for every test.
     */
    private final List<String> ids = new ArrayList<>();

    //白底图片上两个黑色图形：实心矩形（洗标 6）和实心椭圆（洗标 5）
    private static byte[] labelImage() throws Exception {
        // The canvas is 160x120 pixels; the rectangle spans x 10–50 and y 10–40, and the oval's
        // bounding box spans x 80–140 and y 60–100, so both shapes lie fully inside it.
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.BLACK);
        g.fillRect(10, 10, 40, 30);
        g.fillOval(80, 60, 60, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Posts the bytes as multipart part "img" to /upload and returns the reply's data field, which
     * the tests use as the /file/ path of the stored copy.
     */
    private String upload(byte[] bytes) throws Exception {
        String json = mockMvc.perform(multipart("/upload").file(new MockMultipartFile("img", "label.png", "image/png", bytes)))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(json, "$.data");
    }

    //图片存放路径之外的一张洗标图片，以 /file/../ 形式给出
    private String outsidePath() throws Exception {
        // The temp file lives outside basePath, so relativize climbs with ../; for example,
        // basePath /data/img and /tmp/label123.png give /file/../../tmp/label123.png.
        File file = File.createTempFile("label", ".png");
        Files.write(file.toPath(), labelImage());
        return "/file/" + Paths.get(basePath).relativize(file.toPath());
    }

    /**
     * Inserts a fixed shirt row with the given creation time in milliseconds, registers its id for
     * cleanup and returns it; the two '&'-joined label images plus clothesImg give three image
     * paths, and washImgAdvice lists wash-label ids 2 and 5.
     */
    private String insertRow(long createTime) {
        ClothesLabel label = new ClothesLabel();
        label.setId(UUIDUtils.getUUID());
        label.setClothesName("衬衫");
        label.setClothesImg("/file/c.jpg");
        label.setLabelImg("/file/l1.jpg&/file/l2.jpg");
        label.setWashImgAdvice("2,5");
        label.setCreateTime(new Date(createTime));
        clothesLabelMapper.insertSelective(label);
        ids.add(label.getId());
        return label.getId();
    }

    @AfterEach
    void deleteRows() {
        // Runs after every test, passing or failing, so inserted rows do not distort later counts
        // or newest-first ordering.
        ids.forEach(clothesLabelMapper::deleteByPrimaryKey);
    }

    @Test
    void apiDocsListTheControllerPaths() throws Exception {
        // Reads the generated OpenAPI document and checks that each controller path is listed,
        // along with the summary text of the upload operation.
        mockMvc.perform(get("/v3/api-docs"))
                .andExpect(jsonPath("$.paths['/upload'].post.summary").value("上传图片"))
                .andExpect(jsonPath("$.paths", hasKey("/add")))
                .andExpect(jsonPath("$.paths", hasKey("/list")))
                .andExpect(jsonPath("$.paths", hasKey("/select")))
                .andExpect(jsonPath("$.paths", hasKey("/edit")))
                .andExpect(jsonPath("$.paths", hasKey("/delete")))
                .andExpect(jsonPath("$.paths", hasKey("/test")));
    }

    @Test
    void listPagesNewestFirst() throws Exception {
        //未来时间，保证是最新的两条
        String older = insertRow(System.currentTimeMillis() + 3600_000);
        // Two hours ahead versus one makes this row first and the older row second when the list
        // is sorted by creation time descending.
        String newer = insertRow(System.currentTimeMillis() + 7200_000);
        // The count is taken after both inserts, so total must equal the whole table size, not the
        // page length of 2.
        Integer total = jdbcTemplate.queryForObject("select count(*) from clothes_label", Integer.class);
        mockMvc.perform(get("/list?pageNum=1&pageSize=2"))
                .andExpect(jsonPath("$.data.total").value(total))
                .andExpect(jsonPath("$.data.list[0].id").value(newer))
                .andExpect(jsonPath("$.data.list[1].id").value(older))
                .andExpect(jsonPath("$.data.list.length()").value(2));
        // With no parameters, the page metadata must show BaseQuery's defaults of page 1 and size
        // 10.
        mockMvc.perform(get("/list"))
                .andExpect(jsonPath("$.data.pageNum").value(1))
                .andExpect(jsonPath("$.data.pageSize").value(10));
    }

    @Test
    void selectJoinsImagesAndWashLabels() throws Exception {
        String id = insertRow(System.currentTimeMillis());
        // img joins clothesImg with the '&'-split label images, so index 0 is /file/c.jpg and
        // index 2 is /file/l2.jpg; "2,5" becomes wash-label objects in that order, with index 1
        // carrying id 5.
        mockMvc.perform(get("/select?id=" + id))
                .andExpect(jsonPath("$.data.img[0]").value("/file/c.jpg"))
                .andExpect(jsonPath("$.data.img[2]").value("/file/l2.jpg"))
                .andExpect(jsonPath("$.data.washImgAdvice[0].name").value("不可漂白"))
                .andExpect(jsonPath("$.data.washImgAdvice[1].id").value(5));
        // A missing id is reported inside the Result envelope with status 500 and a message.
        mockMvc.perform(get("/select"))
                .andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value("id 不能为空"));
        mockMvc.perform(get("/select?id=unknown"))
                .andExpect(jsonPath("$.message").value("未找到对应的识别记录"));
    }

    @Test
    void editRenamesClothes() throws Exception {
        String id = insertRow(System.currentTimeMillis());
        // The follow-up select confirms that only clothesName changed to the new name.
        mockMvc.perform(put("/edit").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\",\"name\":\"大衣\"}"))
                .andExpect(jsonPath("$.data").value("修改名称成功"));
        mockMvc.perform(get("/select?id=" + id)).andExpect(jsonPath("$.data.clothesName").value("大衣"));
        // An unknown id must produce the failure message rather than the success text.
        mockMvc.perform(put("/edit").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"unknown\",\"name\":\"大衣\"}"))
                .andExpect(jsonPath("$.message").value("修改名称失败"));
    }

    @Test
    void deleteRemovesRows() throws Exception {
        String first = insertRow(System.currentTimeMillis());
        String second = insertRow(System.currentTimeMillis());
        // The body is a JSON array of ids, so one request removes several rows, and both must then
        // be absent.
        mockMvc.perform(delete("/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + first + "\",\"" + second + "\"]"))
                .andExpect(jsonPath("$.data").value("删除成功"));
        assertNull(clothesLabelMapper.selectByPrimaryKey(first));
        assertNull(clothesLabelMapper.selectByPrimaryKey(second));
    }

    @Test
    void uploadedImagesAreServedAndAddedWithBoxes() throws Exception {
        byte[] bytes = labelImage();
        String path = upload(bytes);
        // The served path must return the uploaded content byte for byte.
        mockMvc.perform(get(path)).andExpect(content().bytes(bytes));
        // A multipart request without an img part is rejected as empty.
        mockMvc.perform(multipart("/upload")).andExpect(jsonPath("$.message").value("上传图片为空"));
        mockMvc.perform(multipart("/upload").file(new MockMultipartFile("img", "page.html", "text/html", "<p>".getBytes())))
                .andExpect(jsonPath("$.message").value("只能上传图片"));
        // A /file/../ path that resolves outside basePath is rejected with the path-rule message.
        mockMvc.perform(post("/add").param("labelImage", outsidePath())).andExpect(jsonPath("$.message").value("图片路径不合法"));

        // clothesImgPath is returned as given at img[0], and img[1] is a newly written /file/
        // image; the ids come back as 5 then 6, and the saved row stores them as "5,6".
        String json = mockMvc.perform(post("/add").param("clothesImgPath", "/file/c.jpg").param("labelImage", path))
                .andExpect(jsonPath("$.data.img[0]").value("/file/c.jpg"))
                .andExpect(jsonPath("$.data.img[1]", startsWith("/file/")))
                .andExpect(jsonPath("$.data.washImgAdvice[0].id").value(5))
                .andExpect(jsonPath("$.data.washImgAdvice[1].id").value(6))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(json, "$.data.id");
        // A row created through /add is registered for cleanup like those from insertRow.
        ids.add(id);
        assertEquals("5,6", clothesLabelMapper.selectByPrimaryKey(id).getWashImgAdvice());
        //椭圆框的上边在原图的白色处画成红色
        String drawn = JsonPath.read(json, "$.data.img[1]");
        // Stripping /file maps the served path onto basePath; the oval is centred at x 110, so at
        // y 60 its fill only touches near x 110, and (85, 60) lies on its bounding box's top edge
        // 25 pixels from the fill.
        Color color = new Color(ImageIO.read(new File(basePath + drawn.replace("/file", ""))).getRGB(85, 60));
        // The thresholds accept any strongly red pixel rather than an exact RGB value, and the
        // colour is printed if the check fails.
        assertTrue(color.getRed() > 150 && color.getGreen() < 80, color.toString());
    }

    @Test
    void testDrawsBoxesOrFails() throws Exception {
        String path = upload(labelImage());
        // Removes a test.jpg left by an earlier run, so the exists check proves this request wrote
        // it.
        new File(basePath, "test.jpg").delete();
        // Output always goes to the fixed name test.jpg under basePath, returned as
        // /file/test.jpg.
        mockMvc.perform(get("/test?fileName=" + path)).andExpect(jsonPath("$.data").value("/file/test.jpg"));
        assertTrue(new File(basePath, "test.jpg").exists());
        // A missing input file yields the plain "error" message, while an outside path gets the
        // path-rule message instead.
        mockMvc.perform(get("/test?fileName=/file/missing.jpg")).andExpect(jsonPath("$.message").value("error"));
        mockMvc.perform(get("/test").param("fileName", outsidePath())).andExpect(jsonPath("$.message").value("图片路径不合法"));
    }

    @Test
    void arlUtilsMainPrintsTheRects() throws Exception {
        File file = File.createTempFile("label", ".png");
        Files.write(file.toPath(), labelImage());
        // System.out is swapped for a UTF-8 buffer and restored in finally, so a throwing main
        // cannot leave later tests printing into the buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ArlUtils.main(new String[]{file.getPath(), "1", "yolov5", "0.5"});
        } finally {
            System.setOut(console);
        }
        String printed = out.toString("UTF-8");
        // The output must contain k=2 and the string 6:10:10:40:30, whose last four numbers equal
        // the drawn rectangle's x, y, width and height.
        assertTrue(printed.contains("k=2") && printed.contains("6:10:10:40:30"), printed);
    }
}
