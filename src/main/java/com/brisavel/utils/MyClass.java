/*
 * Keeps the native client handle from the constructor and passes it to each result call, along
 * with the caller's array.
 */
package com.brisavel.utils;

import com.sun.jna.Pointer;

public class MyClass {
    private Pointer self;
    private Pointer len;

    public MyClass(byte[] buf, int size, int protocols, String mode, float conf){
        self = CLibrary.INSTANCE.Client_ctor(buf, size, protocols, mode, conf);
    }

    /**
     * Returns the native count of filled entries.
     */
    public int getResultValue(Rect[] rect){
        return CLibrary.INSTANCE.Client_getresult(self, rect);
    }

    public void arrayFree(int[] arr){
        CLibrary.INSTANCE.array_free(arr);
    }
}
