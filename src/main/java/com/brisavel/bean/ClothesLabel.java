/*
 * Record of one recognised garment: its name, image paths, material, wash advice in two forms, and
 * creation time.
 */
package com.brisavel.bean;

import java.util.Date;

import lombok.Data;

@Data
public class ClothesLabel {
    private String id;
    private String clothesName;
    private String clothesImg;
    private String labelImg;
    private String clothesMaterial;
    private String washImgAdvice;
    private String washWordAdvice;
    private Date createTime;
}
