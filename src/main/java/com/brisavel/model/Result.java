/*
 * Response envelope holding a numeric status, a message and any payload.
 */
package com.brisavel.model;

import lombok.Data;

@Data
public class Result {
    private Integer status;
    private String message;
    private Object data;
}
