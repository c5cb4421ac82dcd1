/*
 * Contract for the clothes-label operations, each answering with a Result. Operations that read or
 * write image files take the base directory as an argument instead of holding it, so the caller
 * decides where files live.
 */
package com.brisavel.service;

import com.brisavel.bean.BaseQuery;
import com.brisavel.bean.EditClothesDto;
import com.brisavel.model.Result;

import org.springframework.web.multipart.MultipartFile;

public interface ClothesLabelService {
    //上传图片
    Result uploadImage(MultipartFile img, String basePath);
    //分页查询衣物信息
    Result clothesLabelList(BaseQuery baseQuery);
    //批量删除
    Result deleteClothesLabel(String[] ids);
    //修改衣物名称
    Result editClothName(EditClothesDto dto);
    //查询单个衣物
    Result selectClothesLabel(String id);
    //添加衣物
    Result addClothesLabel(String clothesImgPath, String[] labelImage,String basePath);
    //模型测试
    Result testArl(String fileName, String basePath);

}
