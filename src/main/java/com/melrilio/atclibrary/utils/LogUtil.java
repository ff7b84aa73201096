/*
 * Forwards messages to android.util.Log at five levels behind one global switch set by init. Each
 * level has an overload with a tag and one without, and both feed into print, which substitutes a
 * default tag when none is given.
 */
package com.melrilio.atclibrary.utils;

import android.util.Log;

/**
 * 日志管理
 */
public class LogUtil {

    /**
     * Logging stays on until init(false) is called, and the flag is shared by every caller in the
     * process.
     */
    private static boolean sIsDebug = true;
    private static String sTag = "LogUtil";

    private static final int TYPE_V = 0;
    private static final int TYPE_D = 1;
    private static final int TYPE_I = 2;
    private static final int TYPE_W = 3;
    private static final int TYPE_E = 4;

    /**
     * 初始化
     */
    public static void init(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void v(String msg) {
        print(TYPE_V, null, msg);
    }

    public static void v(String tag, String msg) {
        print(TYPE_V, tag, msg);

    }

    public static void d(String msg) {
        print(TYPE_D, null, msg);
    }

    public static void d(String tag, String msg) {
        print(TYPE_D, tag, msg);

    }

    public static void i(String msg) {
        print(TYPE_I, null, msg);
    }

    public static void i(String tag, String msg) {
        print(TYPE_I, tag, msg);
    }

    public static void w(String msg) {
        print(TYPE_W, null, msg);
    }

    public static void w(String tag, String msg) {
        print(TYPE_W, tag, msg);
    }

    public static void e(String msg) {
        print(TYPE_E, null, msg);
    }

    public static void e(String tag, String msg) {
        print(TYPE_E, tag, msg);
    }


    /**
     * Returns before anything is logged when debugging is off; a type outside 0 to 4 matches no
     * case and logs nothing, and a null tag is replaced by "LogUtil".
     */
    public static void print(int type, String tag, String msg) {
        if (!sIsDebug) {
            return;
        }
        if (tag == null) {
            tag = sTag;
        }
        switch (type) {
            case TYPE_V:
                Log.v(tag, msg);
                break;
            case TYPE_D:
                Log.d(tag, msg);
                break;
            case TYPE_I:
                Log.i(tag, msg);
                break;
            case TYPE_W:
                Log.w(tag, msg);
                break;
            case TYPE_E:
                Log.e(tag, msg);
                break;

        }
    }
}
