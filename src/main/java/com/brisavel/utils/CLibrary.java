/*
 * JNA binding that loads a native shared library from a fixed absolute path when the interface is
 * first used.
 */
package com.brisavel.utils;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public interface CLibrary extends Library{
    CLibrary INSTANCE = Native.loadLibrary("/yolov5/clients/c++/build/libc_clientSDK.so", CLibrary.class);

    Pointer Client_ctor(byte[] buf, int size, int protocol, String calcuresult, float conf);

    int Client_getresult(Pointer self, Rect[] vect);

    void array_free(int[] arry);

}
