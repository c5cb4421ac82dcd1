/*
 * JSON request body for renaming: the record id and its new name.
 */
package com.brisavel.bean;

import lombok.Data;

@Data
public class EditClothesDto {
    private String id;
    private String name;
}
