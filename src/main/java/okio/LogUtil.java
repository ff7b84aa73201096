/*
 * A single static flag, false until something sets it, shared by the whole process.
 */
package okio;

/**
 * Log switch of the I/O layer, set with the network library's own (OkHttpStack).
 */
public class LogUtil {
    public static boolean sLogEnable = false;
}
