package com.brisavel;

import static org.hamcrest.Matchers.hasKey;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.brisavel.bean.ClothesLabel;
import com.brisavel.mapper.ClothesLabelMapper;
import com.brisavel.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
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
    private final List<String> ids = new ArrayList<>();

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
        ids.forEach(clothesLabelMapper::deleteByPrimaryKey);
    }

    @Test
    void apiDocsListTheControllerPaths() throws Exception {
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
        String newer = insertRow(System.currentTimeMillis() + 7200_000);
        Integer total = jdbcTemplate.queryForObject("select count(*) from clothes_label", Integer.class);
        mockMvc.perform(get("/list?pageNum=1&pageSize=2"))
                .andExpect(jsonPath("$.data.total").value(total))
                .andExpect(jsonPath("$.data.list[0].id").value(newer))
                .andExpect(jsonPath("$.data.list[1].id").value(older))
                .andExpect(jsonPath("$.data.list.length()").value(2));
        mockMvc.perform(get("/list"))
                .andExpect(jsonPath("$.data.pageNum").value(1))
                .andExpect(jsonPath("$.data.pageSize").value(10));
    }

    @Test
    void selectJoinsImagesAndWashLabels() throws Exception {
        String id = insertRow(System.currentTimeMillis());
        mockMvc.perform(get("/select?id=" + id))
                .andExpect(jsonPath("$.data.img[0]").value("/file/c.jpg"))
                .andExpect(jsonPath("$.data.img[2]").value("/file/l2.jpg"))
                .andExpect(jsonPath("$.data.washImgAdvice[0].name").value("不可漂白"))
                .andExpect(jsonPath("$.data.washImgAdvice[1].id").value(5));
        mockMvc.perform(get("/select"))
                .andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value("id 不能为空"));
        mockMvc.perform(get("/select?id=unknown"))
                .andExpect(jsonPath("$.message").value("未找到对应的识别记录"));
    }

    @Test
    void editRenamesClothes() throws Exception {
        String id = insertRow(System.currentTimeMillis());
        mockMvc.perform(put("/edit").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\",\"name\":\"大衣\"}"))
                .andExpect(jsonPath("$.data").value("修改名称成功"));
        mockMvc.perform(get("/select?id=" + id)).andExpect(jsonPath("$.data.clothesName").value("大衣"));
        mockMvc.perform(put("/edit").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"unknown\",\"name\":\"大衣\"}"))
                .andExpect(jsonPath("$.message").value("修改名称失败"));
    }

    @Test
    void deleteRemovesRows() throws Exception {
        String first = insertRow(System.currentTimeMillis());
        String second = insertRow(System.currentTimeMillis());
        mockMvc.perform(delete("/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + first + "\",\"" + second + "\"]"))
                .andExpect(jsonPath("$.data").value("删除成功"));
        assertNull(clothesLabelMapper.selectByPrimaryKey(first));
        assertNull(clothesLabelMapper.selectByPrimaryKey(second));
    }
}
