/*
 * Static helpers that read device facts for the app: dp and px conversion, screen sizes and system
 * bar heights, OS and build details, a persisted device identifier, and memory and storage
 * figures. Most of them read framework services or Build fields directly. Bar heights and the full
 * screen height use reflection and fall back to 0 or to the plain display height on failure.
 * getDeviceId and tmpUdidCopyToUdid share an id cached in preferences; getDeviceId also uses a
 * settable fallback id and is synchronized, so concurrent callers do not race on that cache.
 */
package com.calbedor.ahkit.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Function
 * 设备信息
 */
public class AHDeviceUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context text, int dip) {
        final float scale = text.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 7 dp gives
        // 10.5 + 0.5 = 11 px.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2Dip(Context text, float pxValue) {
        final float scale = text.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 15 px at density 2.0 is 7.5, and adding 0.5 gives 8 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取SDK版本
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; if it does not parse, 0 is
            // returned.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * 获取操作系统版本
     */
    public static String getOSVersion(Context text) {
        // The OS release needs no phone permission.
        String str = android.os.Build.VERSION.RELEASE;
        if (str == null) {
            str = "";
        }

        return str;
    }

    /**
     * 获取品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取屏幕的宽度px
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics as reported to the app; getHasVirtualKey reads the
        // real size instead.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕的高度px
     */
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕的密度
     */
    public static float getScreenDensity(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }


    public static int getVirtualKeyHeight(Activity activity){
        // The full display height from getRealMetrics minus the usable height. For example, 1920
        // real minus 1794 usable gives 126 px; the result is 0 when reflection fails.
        return getHasVirtualKey(activity) - getNoHasVirtualKey(activity);
    }

    public static int getNoHasVirtualKey(Activity activity){
        if(activity!=null){
            Display display =activity.getWindowManager().getDefaultDisplay();
            // Display.getHeight gives the height available to the app, which can leave out a
            // navigation bar.
            return display.getHeight();
        }
        return 0;
    }

    // 通过反射调用 Display.getRealMetrics 获取包含虚拟按键的屏幕高度
    public static int getHasVirtualKey(Activity activity){
        int dpi = 0;
        if(activity!=null){
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            Class<?> c;
            try {
                // getRealMetrics is looked up reflectively, so a missing method ends in the catch
                // and leaves dpi at 0.
                c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
                method.invoke(display, dm);
                dpi = dm.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A result of 0 falls back to the usable height, which makes getVirtualKeyHeight return 0.
        if(dpi == 0){
            return getNoHasVirtualKey(activity);
        }
        return dpi;
    }

    public static int getStatusBarHeight(Context activity){
        int statusBarHeight = 0;
        if(activity!=null){
            try {
                // Reads the resource id of the framework status_bar_height dimension through
                // reflection on the internal R class, then resolves it to pixels for this context;
                // any failure returns 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    /**
     * 公司级别的Deviceid
     * */
    private static String mCompanyDeviceid = "";

    /**
     * Sets the id that getDeviceId returns when phone-state permission is missing; until it is
     * set, that id is the empty string.
     */
    public static void setCompanyDeviceid(String id) {
        mCompanyDeviceid = id;
    }

    /**
     * 获取设备唯一标识，优先读取本地缓存
     */
    public synchronized static String getDeviceId(Context context) {
        // 获取APP SP
        String deviceId = PreferenceHelper.readString(context, "usedcar_pre", "udid");
        // A valid cached id is returned first, so once an id is stored it stays the same across
        // calls and launches.
        if (!udidIsNull(deviceId)) {
            return deviceId;
        }
        // Without READ_PHONE_STATE nothing is computed or cached, and the fallback id is returned.
        // lacksPermission reports false below API 23, so older devices go on to the telephony
        // lookup.
        if(AHPermissionUtil.lacksPermission(context,
                android.Manifest.permission.READ_PHONE_STATE)){
            return mCompanyDeviceid;
        }

        if (udidIsNull(deviceId)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                // A second check through the support library; it also returns the fallback id when
                // the permission is denied.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return mCompanyDeviceid;
                }
                deviceId = tm.getDeviceId();
            }
            if (udidIsNull(deviceId)) {
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                String macAddr = null;
                // The Wi-Fi MAC is read only below API 23. It is hashed into a name-based UUID, so
                // the stored id has UUID form.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && wm != null && wm.getConnectionInfo() != null) {
                    // wifi macAddr
                    macAddr = wm.getConnectionInfo().getMacAddress();
                }
                if (!TextUtils.isEmpty(macAddr)) {
                    try {
                        deviceId = UUID
                                .nameUUIDFromBytes(macAddr.getBytes("utf8"))
                                .toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (udidIsNull(deviceId)) {
                    // Last resort: the hashed Android ID, or a random UUID when that value is
                    // invalid.
                    deviceId = getUUID(context);
                }
            }

            // 存储APP SP
            if (!udidIsNull(deviceId)) {
                // Storing the id here is what keeps a random UUID stable on later calls.
                PreferenceHelper.write(context, "usedcar_pre", "udid", deviceId);
            }
        }
        return deviceId;
    }

    private static String getUUID(Context context) {
        // Reads the secure setting android_id. A valid value is hashed with
        // UUID.nameUUIDFromBytes, so the same input always gives the same id.
        String result = android.provider.Settings.Secure.getString(
                context.getContentResolver(), "android_id");
        if (udidIsNull(result)) {
            result = UUID.randomUUID().toString();
        } else {
            try {
                result = UUID.nameUUIDFromBytes(result.getBytes("utf8"))
                        .toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断 udid 是否无效（空、过短或为已知的无效值）
     *
     * @param udid
     * @return true 为空，false 非空
     */
    private static boolean udidIsNull(String udid) {
        // Rejects null, empty and fewer than 10 characters, and any value that equals or contains
        // one of a fixed list of strings; getDeviceId treats such ids as absent.
        if (udid == null || "".equals(udid) || udid.length() < 10 || "9774d56d682e549c".equals(udid)
                || udid.contains( "0000000000" ) ||  udid.contains( "Unknown" ) ||  udid.contains( "004999010640000" )
                ||  udid.contains( "868331011551876" ) ||  udid.contains( "359040051295833" )
                || udid.contains( "111111111111111" ) || udid.contains( "353627050361057" )
                || udid.contains( "812345678912345" ) || udid.contains( "352315050191630" )
                || udid.contains( "864350015422151" ) || udid.contains( "865407010000009" )
                || udid.contains( "353166053952349" ) || udid.contains( "860407005068909" )
                ) {
            return true;
        }
        return false;
    }


    /**
     * 将临时 udid_tmp 拷贝到 udid
     *
     * @param text
     */
    public static void tmpUdidCopyToUdid(Context text) {
        if (text == null)
            return;
        // Only a valid udid_tmp is copied, so an invalid temporary value leaves the stored id
        // untouched.
        String udid_tmp = PreferenceHelper.readString(text, "usedcar_pre",
                "udid_tmp");
        if (!udidIsNull(udid_tmp)) {
            PreferenceHelper.write(text, "usedcar_pre", "udid", udid_tmp);
        }
    }


    /**
     * 获取可用内存大小(RAM)
     *
     * @param context
     * @return
     */
    public static String getAvailableMemory(Context context) {
        if (context == null) {
            return "";
        }

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        // availMem is in bytes; formatFileSize turns it into a readable size string.
        mActivityManager.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取内部存储的可用大小
     *
     * @param context
     * @return
     */
    public static String getAvailableInternalFileSize(Context context) {
        File path = Environment.getDataDirectory();
        if (path == null || context == null) {
            return "unknown";
        }

        StatFs stat = new StatFs(path.getPath());
        // Free bytes are block size times available blocks; for example, 4096-byte blocks and
        // 250000 free blocks give 1024000000 bytes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 获取内存总大小
     *
     * @param context
     * @return
     */
    public static String getTotalMemory(Context context) {
        if (context == null) {
            return "";
        }

        // total stays 0 if reading fails with an IOException, so the result then formats as zero
        // bytes.
        long total = 0;
        String dir = "/proc/meminfo";
        BufferedReader bufferedReader = null;
        try {
            FileReader fw = new FileReader(dir);
            bufferedReader = new BufferedReader(fw, 8192);

            String mem = bufferedReader.readLine();// meminfo第一行是总内存信息
            String[] strs = mem.split("\\s+");// 按空白分割，第二项为数值（如：MemTotal: 1880720 kB）
            for (String str : strs) {
                Log.i(mem, str + "\t");
            }

            // The value is in kB, so 1880720 becomes 1925857280 bytes; the long multiplier keeps
            // the product from overflowing int.
            total = Integer.valueOf(strs[1]).intValue() * 1024L;//单位：byte
        } catch (IOException e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Formatter.formatFileSize(context, total);
    }

    /**
     * 手机的SD卡是否有足够存储空间
     *
     * @return true 可用空间大于1M
     */
    public static boolean sdCardHaveSpace() {
        return getSDCardAvailableSpace() > (1024);// 单位KB
    }

    /**
     * 获取SDCard的可用存储空间大小，单位KB
     *
     * @return
     */
    public static long getSDCardAvailableSpace() {
        String sdcard = android.os.Environment.getExternalStorageState();
        long size = 0;

        // Unmounted or absent external storage gives 0, so sdCardHaveSpace then returns false.
        if (android.os.Environment.MEDIA_MOUNTED.equals(sdcard)) {
            File sdcardDir = android.os.Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(sdcardDir.getPath());
            long blockSize = statfs.getBlockSize();
            long blocks = statfs.getAvailableBlocks();

            // Bytes are divided by 1024 to get KB; for example, 4096-byte blocks with 1000 free
            // give 4000 KB.
            size = (blockSize * blocks) / 1024;
        }

        return size;
    }

    /**
     * 正常安装的程序，会有一个/data/data/packagename这样的目录，
     * 用File判断该目录是否存在。
     */
    public static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


    /**
     * 是否是Flyme操作系统
     *
     * @return true=存在Flyme标识，false=不存在Flyme标识
     */
    public static boolean isFlyme(){
        try {
            // getMethod throws when Build has no hasSmartBar method, and the catch returns false.
            // A method that is found is never null, so the check then returns true.
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }


    /**
     * 获取Flyme标识 smartBar高度
     *
     * @return 高度
     */
    public static int getSmartBarHeight(Context context) {
        int smartBarHeight = 0;
        if(context!=null){
            try {
                // The same reflective lookup as getStatusBarHeight, but for
                // mz_action_button_min_height; the result is 0 where that field does not exist.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("mz_action_button_min_height");
                int x = Integer.parseInt(field.get(obj).toString());
                smartBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return smartBarHeight;
    }
}
