/*
 * Static logging helpers with three independent switches. debugLogEnable gates the i, v, d and e
 * methods, which write only to Logcat. The ii methods send text to the optional listener and to
 * Logcat when runtimeLogEnable is set, and append a timestamped entry to a file through
 * FileLogHelper when runtimeFileLog is set. Every switch starts off, so nothing is logged until a
 * caller turns one on.
 */
package com.calbedor.net.tools;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class L {
    private static final String tag = "AHNet";
    public static boolean debugLogEnable = false;
    public static boolean runtimeLogEnable = false;//记录应用运行日志
    public static boolean runtimeFileLog = false; //记录到文件
    /**
     * Single static listener: setonLogListener replaces it, and passing null stops forwarding.
     */
    private static LogListener mlistener;
    public interface LogListener{
        public void log(String text);
    }

    public static void ii(String text){
        if (runtimeLogEnable){
            // The listener gets only the text, never the tag.
            if (mlistener!=null){
                mlistener.log(text);

            }
                Log.i(tag, text);
        }
        if (runtimeFileLog){
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH时mm分ss秒");
            String time = format.format(new Date());
            FileLogHelper.writeFileLog(time+"->"+text+"\n");
        }
    }

    /**
     * Same switches as the one-argument form, but Logcat gets the caller's tag instead of the
     * fixed one.
     */
    public static void ii(String tag_other,String text){
        if (runtimeLogEnable){
            if (mlistener!=null){
                mlistener.log(text);
            }
                Log.i(tag_other, text);
        }
        if (runtimeFileLog){
            // Unlike the one-argument form, this pattern adds the weekday, and the entry has no
            // "->" separator and no trailing newline.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH时mm分ss秒 E ");
            String time = format.format(new Date());
            FileLogHelper.writeFileLog(time+text);
        }
    }

    public static void i(String text) {
        if (debugLogEnable) {
            i(tag, text);
        }
    }

    public static void v(String text) {
        if (debugLogEnable) {
            Log.v(tag, text);
        }
    }

    public static void i(String tag, String text) {
        if (debugLogEnable) {
            Log.i(tag, text);
        }
    }


    public static void d(String text) {
        if (debugLogEnable) {
            d(tag, text);
        }
    }

    public static void d(String tag, String text) {
        if (debugLogEnable) {
            Log.d(tag, text);
        }
    }

    public static void e(String text) {
        if (debugLogEnable) {
            Log.e(tag, text);
        }
    }

    public static void e(String text, Throwable throwable) {
        if (debugLogEnable) {
            Log.e(tag, text, throwable);
        }
    }

    public static void setonLogListener(LogListener listener){
        mlistener = listener;
    }
}
