/*
 * A random UUID string has 36 characters, and dropping its four hyphens leaves 32.
 */
package com.brisavel.utils;

import java.util.UUID;

/**
 *生成32位随机文件名和id
 */
public class UUIDUtils {
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
