/*
 * Static helpers report device build properties, the app's version name, and RAM and
 * internal-storage figures. Build values are returned as they are. The memory and storage methods
 * need a Context both to reach system data and to format byte counts as readable size strings, and
 * they return "" or "unknown" when it is null. The version name is looked up once and then served
 * from a static cache.
 */
package com.calbedor.ahnetwork.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AppInfo {
    private static String sUMSChannelId = "";
    private static String sUmengChannelId = "";
    /**
     * Cache for getAppVersionName; it stays empty until a lookup yields a non-empty name, after
     * which every call returns it without touching PackageManager.
     */
    private static String sVersionName = "";

    public AppInfo() {
    }

    // ==================================anroid手机型号类信息===============================================================================================
    public static String getProduct() {
        return Build.PRODUCT; // 整个产品名称
    }

    public static String getCPUABI() {
        return Build.CPU_ABI; // 设置是32还是64位
    }

    public static String getTAGS() {
        return Build.TAGS;
    }

    public static String getModel() {
        return Build.MODEL; // 机器型号
    }

    public static String getSDK() {// SDK版本
        return Build.VERSION.SDK;
    }

    public static String getRelease() {// 操作系统的版本Build.VERSION.RELEASE
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE; // 当前设备的设备名称
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }
    public static String getBrand(){
        return Build.BRAND;
    }

    public static String getBoard(){
        return Build.BOARD ;
    }
    public static String getFingerPrint(){
        return Build.FINGERPRINT ;
    }
    public static String getID(){
        return Build.ID ;
    }
    public static String getManufacture(){
        return Build.MANUFACTURER ;
    }
    public static String getUser(){
        return Build.USER ;
    }
    /**
     * Returns the cached name when it is non-empty, else asks PackageManager for this package's
     * info. A null context or a NameNotFoundException leaves the cache untouched, so the caller
     * gets "". A null versionName is returned as null and retried on the next call, because
     * isEmpty treats null as empty.
     */
    public static String getAppVersionName(Context mContext) {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        try {
            if (mContext != null) {
                // ---get the package info---
                PackageManager pm = mContext.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                sVersionName = pi.versionName;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    // 剩余内存大小
    public static String getAvailableMemory(Context context) {
        if (context == null) {
            return "";
        }
        // MemoryInfo.availMem is in bytes, so it goes straight to formatFileSize without unit
        // conversion.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return android.text.format.Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取内部存储器可用容量
     * @return 有单位
     */
    public static  String getAvailableInternalFileSize(Context context) {
        File internalFile = Environment.getDataDirectory();
        if (internalFile != null && context != null){
            // Free space is block size times available block count, e.g. 4096 × 250000 =
            // 1,024,000,000 bytes; blocks is a long, so the product is computed in long and large
            // volumes don't wrap.
            StatFs statFs = new StatFs(internalFile.getPath());
            long blocks = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            return android.text.format.Formatter.formatFileSize(context,blocks*availableBlocks);
        }
        return "unknown";
    }
    // 总内存
    public static String getTotalMemory(Context context) {
        if (context == null) {
            return "";
        }
        long total_memory = 0;

        BufferedReader localbr = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            localbr = new BufferedReader(fr, 8192);
            String firstLine = localbr.readLine();
            // The first line of /proc/meminfo looks like "MemTotal:  3882756 kB"; splitting on
            // runs of whitespace gives ["MemTotal:", "3882756", "kB"], so index 1 holds the size
            // in kB.
            String[] arrayOfString = firstLine.split("\\s+"); //程序读到的是第一行 MemTotal 总内存大小
            for (String num : arrayOfString) {
                android.util.Log.i(firstLine, num + "\t");
            }

            // The 1024L literal makes the multiplication long: 3882756 × 1024 = 3,975,942,144
            // bytes, which exceeds Integer.MAX_VALUE.
            long initial_memory = Integer.valueOf(arrayOfString[1]) * 1024L;
            total_memory = initial_memory;// KB转换为Byte
        } catch (IOException e) {
            if (localbr != null) {
                try {
                    localbr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (localbr != null) {
                try {
                    localbr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return android.text.format.Formatter.formatFileSize(context, total_memory);
    }
    //==================================anroid系统版本信息===============================================================================================
    //Anroid系统的基础版本号 1
    public static int getVersionCodesBase(){
        return  Build.VERSION_CODES.BASE;
    }
}
