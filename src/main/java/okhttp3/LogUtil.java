/*
 * A single static flag, false until something sets it, shared by the whole process.
 */
package okhttp3;

/**
 * Log switch of the request stack, set with the network library's own (OkHttpStack).
 */
public class LogUtil {
    public static boolean sLogEnable = false;
}
