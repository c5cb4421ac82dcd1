/*
 * Exposes the clothes-label operations as REST endpoints and passes each request straight to the
 * service, returning its Result unchanged. The image directory comes from the file.path property
 * and is handed to every operation that touches files, so uploads, annotated outputs and path
 * checks all share one base directory.
 */
package com.brisavel.controller;

import com.brisavel.bean.BaseQuery;
import com.brisavel.bean.EditClothesDto;
import com.brisavel.model.Result;
import com.brisavel.service.ClothesLabelService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api("识别结果")
@RestController
public class IndexController {
    @Autowired
    private ClothesLabelService clothesLabelService;
    /**
     * Spring refuses to start the bean if this placeholder cannot be resolved.
     */
    @Value("${file.path}")
    private String basePath;

    @ApiOperation("上传图片")
    @PostMapping("/upload")
    public Result uploadImage(MultipartFile img) {
        return clothesLabelService.uploadImage(img,basePath);
    }

    @ApiOperation("分页查询衣物")
    @GetMapping("/list")
    public Result clothesLabelList(BaseQuery baseQuery){
        return clothesLabelService.clothesLabelList(baseQuery);
    }

    @ApiOperation("批量删除衣物")
    @DeleteMapping("/delete")
    public Result deleteClothesLabel(@RequestBody String[] ids) {
        return clothesLabelService.deleteClothesLabel(ids);
    }

    @ApiOperation("修改衣物名称")
    @PutMapping("/edit")
    public Result editClothName(@RequestBody EditClothesDto dto) {
        return clothesLabelService.editClothName(dto);
    }

    @ApiOperation("查询单个衣物")
    @GetMapping("/select")
    public Result selectClothesLabel(String id) {
        return clothesLabelService.selectClothesLabel(id);
    }

    @ApiOperation("添加衣物")
    @PostMapping("/add")
    public Result addClothesLabel(String clothesImgPath, String[] labelImage) {
        return clothesLabelService.addClothesLabel(clothesImgPath,labelImage,basePath);
    }

    @GetMapping("/test")
    public Result testArl(String fileName) {
        // Runs the same detection as /add on one uploaded file but stores nothing.
        return clothesLabelService.testArl(fileName, basePath);
    }
}
