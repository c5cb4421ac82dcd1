/*
 * Strips a file name from its first dot onward; null gives null.
 */
package com.brisavel.utils;

/**
 *获取文件名
 */
public class FileUtil {
    public static String getFileName(String filename){
        if(filename!=null){
            // The first dot is used, so "a.b.jpg" gives "a".
            int dot = filename.indexOf(".");
            if(dot < 0){
                return filename;
            }
            return filename.substring(0,dot);
        }else {
            return null;
        }

    }

}
