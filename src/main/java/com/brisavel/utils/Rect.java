/*
 * JNA structure whose FieldOrder fixes the native layout as five consecutive ints in the listed
 * order.
 */
package com.brisavel.utils;

import com.sun.jna.Structure;

/**
 *模型识别结果：洗标编号和框的位置
 */
@Structure.FieldOrder({"label", "x", "y", "width", "height"})
public class Rect extends Structure {
    public int label;
    public int x;
    public int y;
    public int width;
    public int height;
}
