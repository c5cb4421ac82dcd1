/*
 * Paging parameters that default to page 1 with ten rows per page.
 */
package com.brisavel.bean;

import lombok.Data;

@Data
public class BaseQuery {
    private Integer pageNum = 1;
    private Integer pageSize = 10;
}
