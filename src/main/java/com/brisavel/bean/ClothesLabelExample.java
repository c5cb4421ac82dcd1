/*
 * Query holder whose only state is an ORDER BY clause string.
 */
package com.brisavel.bean;

import lombok.Data;

@Data
public class ClothesLabelExample {
    private String orderByClause;
}
