/*
 * Implements the clothes-label operations on two MyBatis mappers, keeping images as files under a
 * caller-supplied base directory. Uploads store a file under a random name and return a
 * "/file/..." path. Adding a record maps such paths back under the base directory, checks they
 * stay inside it, passes each label image to ArlUtils.getResult, draws the boxes into a new file
 * and stores the distinct label ids. A record joins annotated image paths with "&" and wash-label
 * ids with ",", and the single lookup splits both back.
 */
package com.brisavel.service.impl;

import com.brisavel.bean.BaseQuery;
import com.brisavel.bean.ClothesLabel;
import com.brisavel.bean.ClothesLabelExample;
import com.brisavel.bean.ClothesLabelVo;
import com.brisavel.bean.EditClothesDto;
import com.brisavel.bean.WashLabel;
import com.brisavel.mapper.ClothesLabelMapper;
import com.brisavel.mapper.WashLabelMapper;
import com.brisavel.model.Result;
import com.brisavel.service.ClothesLabelService;
import com.brisavel.utils.ArlUtils;
import com.brisavel.utils.ImageUtils;
import com.brisavel.utils.Rect;
import com.brisavel.utils.ResultUtils;
import com.brisavel.utils.UUIDUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ClothesLabelServiceImpl implements ClothesLabelService {
    @Autowired
    private ClothesLabelMapper clothesLabelMapper;
    @Autowired
    private WashLabelMapper washLabelMapper;


    /**
     * 读取图片，并以新的随机文件名保存到指定文件夹
     * @param img 文件
     * @param basepath  文件存放路径
     * @return
     */
    @Override
    public Result uploadImage(MultipartFile img, String basepath) {
        // The extension is everything from the last dot of the original name, so "coat.photo.PNG"
        // gives a random name ending ".PNG". A name with no dot, or a null name, throws inside the
        // try and ends in the generic failure below.
        try {
            if (img == null) {
                return ResultUtils.dataFail("上传图片为空");
            }
            //设置新的图片名称，只保留最后一个点之后的扩展名
            String newFileName = UUIDUtils.getUUID()+img.getOriginalFilename().substring(img.getOriginalFilename().lastIndexOf("."));
            //只允许图片扩展名
            if (!newFileName.toLowerCase().matches(".*\\.(jpg|jpeg|png|bmp|gif)")) {
                // The name is lowercased before matching, so ".PNG" passes, while ".webp" is
                // refused before anything is written.
                return ResultUtils.dataFail("只能上传图片");
            }
            // The file lands directly in basePath, and the returned "/file/" path is the form that
            // addClothesLabel and testArl later strip back to a file name.
            File file = new File(basepath + File.separator + newFileName);
            img.transferTo(file);
            return ResultUtils.dataSuccess("/file/"+newFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultUtils.dataFail("出错了!");
    }

    @Override
    public Result clothesLabelList(BaseQuery baseQuery) {
        // startPage applies to the next mapper query on this thread, so it must stay right before
        // selectByExample; PageInfo then reads the page totals from the returned list.
        PageHelper.startPage(baseQuery.getPageNum(), baseQuery.getPageSize());
        ClothesLabelExample example = new ClothesLabelExample();
        example.setOrderByClause("create_time desc");
        List<ClothesLabel> clothesLabelList = clothesLabelMapper.selectByExample(example);
        PageInfo<ClothesLabel> pageInfo = new PageInfo<>(clothesLabelList);
        return ResultUtils.dataSuccesses(pageInfo);
    }

    /**
     * 批量删除衣物记录
     *@param ids
     * @return
     */
    @Override
    public Result deleteClothesLabel(String[] ids) {
        // Rows are deleted one at a time and the affected counts are not checked, so unknown ids
        // or an empty array still report success.
        for (String id : ids) {
            clothesLabelMapper.deleteByPrimaryKey(id);
        }
        return ResultUtils.dataSuccess("删除成功");
    }

    @Override
    public Result editClothName(EditClothesDto dto) {
        ClothesLabel clothesLabel = new ClothesLabel();
        clothesLabel.setId(dto.getId());
        clothesLabel.setClothesName(dto.getName());
        // Only id and name are set, so only the name is updated; zero rows means no record has
        // that id.
        int num = clothesLabelMapper.updateByPrimaryKeySelective(clothesLabel);
        if (num > 0) {
            return ResultUtils.dataSuccess("修改名称成功");
        }
        return ResultUtils.dataFail("修改名称失败");

    }

    /**
     * 根据id查找单个实体
     * @param id id
     * @return
     */
    @Override
    public Result selectClothesLabel(String id) {
        if (id==null){
            return ResultUtils.dataFail("id 不能为空");
        }
        ClothesLabel clothesLabel = clothesLabelMapper.selectByPrimaryKey(id);
        if (clothesLabel == null) {
            return ResultUtils.dataFail("未找到对应的识别记录");
        }
        ClothesLabelVo vo = new ClothesLabelVo();
        vo.setId(clothesLabel.getId());
        vo.setClothesName(clothesLabel.getClothesName());
        List<String> imgList = new ArrayList<>();
        imgList.add(clothesLabel.getClothesImg());
        if (clothesLabel.getLabelImg() != null){
            // "&" is the separator addClothesLabel writes, so "/file/a.jpg&/file/b.jpg" adds two
            // entries after the clothes image.
            String[] array = clothesLabel.getLabelImg().split("&");
            for (String s : array) {
                imgList.add(s);
            }
        }
        vo.setImg(imgList);
        vo.setClothesMaterial(clothesLabel.getClothesMaterial());
        List<WashLabel> WashLabels = new ArrayList<>();
        if (clothesLabel.getWashImgAdvice() != null){
            // The ids come from the ascending comma list written by addClothesLabel, so "3,7"
            // triggers two key lookups, added in that order; a non-numeric entry makes parseInt
            // throw.
            String[] array = clothesLabel.getWashImgAdvice().split(",");
            for (String s : array) {
                WashLabel washLabel = washLabelMapper.selectByPrimaryKey(Integer.parseInt(s));
                WashLabels.add(washLabel);
            }
        }
        vo.setWashImgAdvice(WashLabels);
        vo.setWashWordAdvice(clothesLabel.getWashWordAdvice());
        return ResultUtils.dataSuccess(vo);
    }

    /**
     * 添加衣物识别结果
     * @param img       衣服图片
     * @param labelImage  标签图片
     * @param basePath  图片存放路径
     * @return
     */
    @Override
    public Result addClothesLabel(String img, String[] labelImage,String basePath) {
        // Any exception, including a null labelImage array, becomes the generic failure, and no
        // row is inserted.
        try {
            ClothesLabelVo vo = new ClothesLabelVo();
            ClothesLabel label = new ClothesLabel();
            List<String> imglist = new ArrayList<>();
            //模型返回结果集，保存全部不重复的标签
            Set<Integer> set = new TreeSet<>();
            /**拼接图片路径，用&做分割
             * /file/13edzcv-3uxzcv.jpg&/file/csad-13saf.jpg
             */

            StringBuffer sb = new StringBuffer();
            if (img!=null){
                imglist.add(img);
                //衣物图片
                label.setClothesImg(img);
            }
            for (String path : labelImage) {
                // Stripping "/file" turns an upload result "/file/x.jpg" into a path under
                // basePath.
                path=path.replace("/file","");
                //原路径
                String imgPath = basePath + File.separator + path;
                //新文件名
                String newImg = UUIDUtils.getUUID() + ".jpg";
                File file = new File(imgPath);
                // This check runs before detection, so a path like "/file/../a.jpg" that resolves
                // outside basePath stops the whole request with no record saved.
                if (!inBasePath(file, basePath)) {
                    return ResultUtils.dataFail("图片路径不合法");
                }
                //模型处理
                Rect[] rect = ArlUtils.getResult(file, 1, "yolov5", 0.5f);
                //在图像上画标签
                ImageUtils.huaxian(rect, imgPath, basePath + File.separator + newImg);
                //保存洗标标号
                for (Rect rect1 : rect) {
                    // The TreeSet drops repeats and keeps ids ascending, so labels 7, 3, 7 across
                    // images become 3, 7.
                    set.add(rect1.label);
                }
                //保存已打标签的路径
                sb.append("/file/"+newImg).append("&");
                imglist.add("/file/"+newImg);
            }
            if (sb.length()!=0){
                // Drops the trailing "&"; with no label images the field stays unset.
                label.setLabelImg(sb.substring(0, sb.length() - 1));
            }
            //设置返回已打标签路径
            vo.setImg(imglist);
            List<WashLabel> WashLabels = new ArrayList<>();
            sb = new StringBuffer();
            // Each distinct id is looked up once and appended to the comma list stored on the
            // record, in the same ascending order.
            for (Integer id : set) {
                WashLabel washLabel = washLabelMapper.selectByPrimaryKey(id);
                sb.append(id).append(",");
                WashLabels.add(washLabel);
            }
            if (sb.length()!=0){
                label.setWashImgAdvice(sb.substring(0, sb.length() - 1));
            }
            //设置需要的洗标图片
            vo.setWashImgAdvice(WashLabels);
            //材质
            vo.setClothesMaterial("这是材质");
            label.setClothesMaterial("这是材质");
            //洗涤建议
            vo.setWashWordAdvice("这是洗涤建议");
            label.setWashWordAdvice("这是洗涤建议");
            //创建时间
            label.setCreateTime(new Date());
            //id
            String id = UUIDUtils.getUUID();
            label.setId(id);
            //id
            vo.setId(id);
            // The insert runs only after every image has been processed, and record and view share
            // the id generated just above, so the caller can fetch the record with it later.
            clothesLabelMapper.insertSelective(label);
            return ResultUtils.dataSuccess(vo);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtils.dataFail("出错了");
        }


    }

    /**
     * 测试使用
     * @param fileName
     * @param basePath
     * @return
     */
    @Override
    public Result testArl(String fileName, String basePath) {
        try {
            // Uses the same path mapping and containment check as addClothesLabel.
            String imgPath = basePath + File.separator + fileName.replace("/file", "");
            File img = new File(imgPath);
            if (!inBasePath(img, basePath)) {
                return ResultUtils.dataFail("图片路径不合法");
            }
            Rect[] rects = ArlUtils.getResult(img, 1, "yolov5", 0.5f);
            // The output name is fixed, so every call overwrites the same test.jpg.
            String desImage = basePath+File.separator +"test.jpg";
            ImageUtils.huaxian(rects,img.getAbsolutePath(),desImage);
            return ResultUtils.dataSuccess("/file/test.jpg");
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtils.dataFail("error");
        }


    }

    /**
     * 图片是否在图片存放路径之内
     * @param file 图片
     * @param basePath 图片存放路径
     * @return
     */
    private boolean inBasePath(File file, String basePath) throws IOException {
        // Canonical paths resolve ".." and links before the comparison, and the added separator
        // means base "/data/img" does not accept "/data/img2/a.jpg"; the base directory itself is
        // also rejected.
        return file.getCanonicalPath().startsWith(new File(basePath).getCanonicalPath() + File.separator);
    }

}
