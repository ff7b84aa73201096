package com.calbedor.ahkit.jni;

import android.content.Context;

public class CheckSignUtil {

    static {
        // Runs on first use of the class; if the library is missing this throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library.
     */
    public static native String checkSign(Context content);
}
