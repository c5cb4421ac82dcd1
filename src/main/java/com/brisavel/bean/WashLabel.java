/*
 * Wash-label entry: a numeric id paired with its text.
 */
package com.brisavel.bean;

import lombok.Data;

@Data
public class WashLabel {
    private Integer id;
    //洗标含义
    private String name;
}
