/*
 * View of one clothes record, where img lists the clothes image first and then the label images,
 * and wash labels are resolved objects rather than ids.
 */
package com.brisavel.bean;

import java.util.List;

import lombok.Data;

@Data
public class ClothesLabelVo {
    private String id;
    private String clothesName;
    private List<String> img;
    private String clothesMaterial;
    private List<WashLabel> washImgAdvice;
    private String washWordAdvice;
}
