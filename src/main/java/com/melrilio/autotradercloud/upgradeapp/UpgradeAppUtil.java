/*
 * Supports in-app upgrades: it picks the local file an APK download goes to, decides whether a
 * server-described version is newer than the installed one, checks a finished download against an
 * expected MD5, and hands the file to the system package installer. A typical path is
 * getDownLoadFile or getTempDownLoadFile, then verifyInstallPackage on that file's path, then
 * install. Version checks go through appVersionCodeCompare, which falls back to compareVersionName
 * only when build codes tie, or through appVersionNameCompare, which normalizes labels and leaves
 * the ordering to compareVersionDigits. All methods are static and share no state.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpgradeAppUtil {

    /**
     * 获取指定APK下载文件
     */
    public static File getDownLoadFile(UpgradeAppBean upgradeAppBean) {
        File downLoadFile = null;
        if (upgradeAppBean != null) {
            // The name depends only on channel and version, so for channel c and version s the
            // same upgrade always maps to chezhiying_c_s.apk in the download directory.
            String fileName = "chezhiying_" + upgradeAppBean.getChannel() + "_" + upgradeAppBean.getVersionAddV()
                    + ".apk";
            Context context = ContextProvider.getContext();
            // Returns null when the bean is null, no SD card is reported or no context is
            // available, so callers must check the result for null.
            if (SystemUtil.hasSDCard() && context != null) {
                downLoadFile = new File(FilePathUtil.getFilePath("sd_root_app",
                        "download"), fileName);
                // Creates the download directory on first use so that writing the APK does not
                // fail on a missing parent; the mkdirs result is not checked.
                if (!downLoadFile.getParentFile().exists()) {
                    downLoadFile.getParentFile().mkdirs();
                }
            }
        }
        return downLoadFile;
    }

    /**
     * 获取以时间戳命名的临时APK下载文件
     */
    public static File getTempDownLoadFile() {
        File downLoadFile = null;
        Context context = ContextProvider.getContext();
        if (SystemUtil.hasSDCard() && context != null) {
            // A millisecond timestamp gives each call its own file name, unlike getDownLoadFile,
            // which reuses one name per channel and version.
            String fileName = System.currentTimeMillis() + ".apk";
            downLoadFile = new File(FilePathUtil.getFilePath("sd_root_app",
                    "download"), fileName);
            if (!downLoadFile.getParentFile().exists()) {
                downLoadFile.getParentFile().mkdirs();
            }
        }
        return downLoadFile;
    }

    public static void install(Context context, File downLoadFile) {
        // Does nothing when either argument is null; otherwise it starts the intent built by
        // getInstallIntent on the given context.
        if (context != null && downLoadFile != null) {
            context.startActivity(getInstallIntent(context, downLoadFile));
        }
    }

    public static Intent getInstallIntent(Context context, File downLoadFile) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.melrilio.autotradercloud.fileProvider", downLoadFile);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI; setFlags replaces earlier flags, and
            // NEW_TASK lets the intent start from a context that is not an activity.
            installIntent.setDataAndType(Uri.fromFile(downLoadFile), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return installIntent;
    }

    public static String getFileName() {
        return "";
    }

    /**
     * Returns true when the bean's build code is higher than the installed one, e.g. installed 120
     * and bean 121; on a tie the version names decide, and a lower code gives false.
     */
    public static boolean appVersionCodeCompare(Context context, UpgradeAppBean upgradeAppBean) {
        if (upgradeAppBean == null) {
            return false;
        }
        String curVersionCode = SystemUtil.getAppVersionCode(context);
        String newVersionCode = upgradeAppBean.getBuildcode();
        int newBuildCode = 0;
        int curBuildCode = 0;
        // A null or non-numeric code on either side makes parseInt throw NumberFormatException,
        // which ends the check with false.
        try {
            curBuildCode = Integer.parseInt(curVersionCode);
            newBuildCode = Integer.parseInt(newVersionCode);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return false;
        }
        String oldVersion = upgradeAppBean.getVersion();

        if (newBuildCode == curBuildCode) {
            // oldVersion holds the bean's version string and is passed as the new name against the
            // installed name.
            return compareVersionName(SystemUtil.getAppVersionName(context), oldVersion);
        } else {
            if (newBuildCode > curBuildCode) {
                return true;
            } else {
                return false;
            }
        }
    }

    /***
     *  当buildcode相同的时候 比较version的大小
     * @param currentVersionName
     * @param newVersionName
     * @return
     */
    private static boolean compareVersionName(String currentVersionName, String newVersionName) {
        // Returns true only when newVersionName is strictly greater; an empty name on either side
        // gives false.
        if (ATCEmptyUtil.isEmpty(currentVersionName) || ATCEmptyUtil.isEmpty(newVersionName)) {
            return false;
        }
        int currentNum = 0;
        int newNum = 0;
        // Splits on literal dots, e.g. "1.2.10" gives 1, 2 and 10, and segments are compared as
        // integers, so 10 ranks above 9.
        String[] currentNames = currentVersionName.trim().split("\\.");
        String[] newNames = newVersionName.trim().split("\\.");
        int minLength = newNames.length < currentNames.length ? newNames.length : currentNames.length;
        for (int i = 0; i < minLength; i++) {
            try {
                // currentNum takes the segment from newNames and newNum the one from currentNames,
                // so a larger currentNum means the new name is ahead, e.g. new 1.2.10 against
                // current 1.2.9 returns true at index 2.
                currentNum = Integer.parseInt(newNames[i]);
                newNum = Integer.parseInt(currentNames[i]);
                if (currentNum != newNum) {
                    if (currentNum > newNum) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                // A non-numeric segment such as "3beta" ends the comparison with false.
                e.printStackTrace();
                return false;
            }
        }

        // When every shared segment matches, the longer new name wins, e.g. new 1.2.1 over current
        // 1.2; equal names give false.
        if (newNames.length > currentNames.length) {
            return true;
        } else {
            return false;
        }
    }

    /***
     *
     * @param context  上下文
     * @param versionName 需要升级的versionName
     * @return true 表示可以升级
     *        false 表示不可以升级
     */
    public static boolean appVersionNameCompare(Context context, String versionName) {
        // Returns true when versionName is newer than the installed name after normalization; a
        // beta build on the device also accepts the same version.
        String versionNameCurrent = SystemUtil.getAppVersionName(context);
        if (context == null || TextUtils.isEmpty(versionName) || TextUtils.isEmpty(versionNameCurrent)) {
            return false;
        }
        versionName = versionName.toLowerCase();
        versionNameCurrent = versionNameCurrent.toLowerCase();
        boolean isTypeBetaUp = false;
        // Detection runs on the lowercased strings, so BETA and Beta count too, and it has to
        // happen before the markers are removed below.
        if (versionName.contains("beta")) {
            isTypeBetaUp = true;
        }
        boolean isTypeBetaNow = false;
        if (versionNameCurrent.contains("beta")) {
            isTypeBetaNow = true;
        }
        //计算  versionName
        versionName = versionName.replace("beta", "").replace("v", "").replace("_", "").replace(" ", "");
        // Both labels lose every "beta", "v", underscore and space, and the installed one also
        // loses "debug", e.g. "V2.3.0_beta" becomes "2.3.0".
        versionNameCurrent = versionNameCurrent.replace("beta", "").replace("v", "").replace("_", "").replace(" ", "").replace("debug", "");
        // Once the dots are removed, both must be digits only; any other leftover text, such as an
        // "rc" suffix, turns the upgrade down.
        if (!TextUtils.isDigitsOnly(versionName.replace(".", "")) || !TextUtils.isDigitsOnly(versionNameCurrent.replace(".", ""))) {
            //版本号不是纯数字的不比较
            return false;
        }
        //逐段比较
        int result = compareVersionDigits(versionName, versionNameCurrent);
        //dubug 测试包能更beta  beta 能更新正式包
        if (isTypeBetaNow && result >= 0) {
            // An installed beta accepts an equal version, e.g. installed 2.3.0beta and offered
            // 2.3.0 compare as 0 and return true; otherwise only a strictly greater version
            // passes.
            return true;
        } else {
            return result > 0;
        }
    }

    /**
     * Returns 1, -1 or 0 for a against b, one dotted segment at a time, comparing as text so that
     * segments too long for an int still order correctly.
     */
    private static int compareVersionDigits(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        int len = Math.max(as.length, bs.length);
        for (int i = 0; i < len; i++) {
            // Leading zeros are dropped and a missing segment counts as empty, so 1.0 equals 1 and
            // 01 equals 1, while 1.0.1 beats 1.0.
            String x = i < as.length ? as[i].replaceFirst("^0+", "") : "";
            String y = i < bs.length ? bs[i].replaceFirst("^0+", "") : "";
            // For digit strings without leading zeros, more digits means a larger number, e.g. 10
            // over 9; only equal lengths reach the lexicographic compare, which then matches
            // numeric order.
            if (x.length() != y.length()) {
                return x.length() > y.length() ? 1 : -1;
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Hashes the file with MD5 and compares the lowercase hex with channelMD5 without regard to
     * case; any failure, including a missing file or a null expected hash, gives false.
     */
    public static boolean verifyInstallPackage(String filePath, String channelMD5) {
        boolean verifyResult = false;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File file = new File(filePath);
            InputStream inputStream = new FileInputStream(file);
            try {
                long totalLength = file.length();
                long readLength = 0;
                byte[] bytes = new byte[2048];
                int currentLength = 0;
                // Reads in 2 KB chunks until file.length() bytes have been consumed, and stops
                // early if the thread is interrupted, which leaves a digest of only part of the
                // file.
                while (readLength < totalLength && !Thread.interrupted()) {
                    currentLength = inputStream.read(bytes);
                    readLength += currentLength;
                    digest.update(bytes, 0, currentLength);
                }
            } finally {
                // The finally block closes the stream even when reading throws.
                inputStream.close();
            }
            String apkFileMD5 = bytesToHexString(digest.digest()).toLowerCase();
            channelMD5 = channelMD5.toLowerCase();
            verifyResult = apkFileMD5.equals(channelMD5);
        } catch (Exception e) {
            verifyResult = false;
        }
        return verifyResult;
    }


    /**
     * Writes two lowercase hex digits per byte, high nibble first; masking with 0x0F removes sign
     * extension, e.g. byte 0xF0 (-16) gives "f" then "0". Null or empty input returns null.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] >> 4 & 0x0F;
            sb.append(Integer.toHexString(value));
            value = bytes[i] & 0x0F;
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

}
