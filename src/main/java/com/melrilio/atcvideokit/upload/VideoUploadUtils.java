/*
 * Static helpers for the video upload flow. They provide a recording directory, a device
 * identifier, duration and frame size read from a video file's metadata, and a file MD5 that
 * VideoPublisher's type 2 route sends for its completion check. The identifier falls back in turn
 * from the telephony device id to a name-based UUID of the Wi-Fi MAC, then of ANDROID_ID, and
 * finally to a random UUID. The metadata helpers return 0 when a value is missing or not a number.
 */
package com.melrilio.atcvideokit.upload;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atcvideokit.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

public class VideoUploadUtils {


    public static String getVideoRecordPath(){
        // The folder name comes from a string resource, resolved under the app's external storage
        // path; it is created with its parents if absent, and the path is returned even if mkdirs
        // fails.
        String path = FilePathUtil.getSDCardAppPath(ContextProvider.getContext().getString(R.string.little_video_path));
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }



    /**
     * 获取唯一身份标识的IMEI
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imei;
        //判断是否有读取IMEI的权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE a fixed marker string is returned, and no fallback is
            // tried.
            return "NO_PERMISSION_IMEI";
        }

        // 获得IMEI
        imei = tm.getDeviceId();
        //IMEI 为空
        if (EmptyUtil.isEmpty(imei)) {
            // 获得wifi mac 地址
            WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The MAC is used only if it is non-empty and differs from the constant compared
            // below. Its UTF-8 bytes give a name-based UUID, so the same MAC always yields the
            // same id.
            WifiInfo wifiInfo = mWifi.getConnectionInfo();
            String wifiMac = wifiInfo.getMacAddress();
            // 如果有 wifi mac 地址
            if (wifiMac != null && wifiMac.length() > 0 && !"02:00:00:00:00:00".equals(wifiMac)) {
                try {
                    imei = UUID.nameUUIDFromBytes(wifiMac.getBytes("utf8")).toString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // 如果IMEI还是为空,生成唯一的 UUID
            if (EmptyUtil.isEmpty(imei)) {
                //选择Android系统这个方案

                String AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // An empty ANDROID_ID leads to a random UUID, which differs on each call because
                // nothing here stores it.
                if (EmptyUtil.isEmpty(AndroidID)) { //选择UUID模块生成
                    imei = UUID.randomUUID().toString();
                } else {
                    try {
                        //生成8-4-4-4-12的由横线分割的唯一码
                        imei = UUID.nameUUIDFromBytes(AndroidID.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return imei;
    }


    /**
     * 根据视频路径获取视频时间,单位秒。
     *
     * @param videoPath 视频路径
     * @return 视频时间, 单位秒。
     */
    public static int getDuration(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // setDataSource throws for a path the platform cannot open, and that exception is not
        // caught here.
        mmr.setDataSource(videoPath);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒）
        int d = 0;
        try {
            d = Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Metadata duration is in milliseconds, and integer division truncates it: 59999 gives 59.
        // A missing or unparsable value gives 0.
        return d / 1000;

    }

    /**
     * 根据视频路径获取视频宽度。
     *
     * @param videoPath 视频路径
     * @return 视频宽度
     */
    public static int getVideoWidth(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        // Width in pixels from the metadata; a missing or unparsable value is left at 0.
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频的宽
        int d = 0;
        try {
            d = Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 根据视频路径获取视频高度。
     *
     * @param videoPath 视频路径
     * @return 视频高度
     */
    public static int getVideoHeight(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        // Height in pixels from the metadata; a missing or unparsable value is left at 0.
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频的高
        int d = 0;
        try {
            d = Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * 计算文件MD5值
     *
     * @param filePath 目标文件地址
     * @return 计算好的MD5值
     */
    public static String fileMD5(String filePath) {
        MessageDigest messageDigest;
        DigestInputStream messageInput = null;
        FileInputStream fileInput = null;
        String md5Str = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            fileInput = new FileInputStream(filePath);
            messageInput = new DigestInputStream(fileInput, messageDigest);
            // Reading through DigestInputStream feeds every byte to the digest, so the empty loop
            // just reads 256 KiB chunks until the stream ends.
            byte[] buffer = new byte[256 * 1024];
            while (messageInput.read(buffer) > 0) ;
            byte[] bytes = messageInput.getMessageDigest().digest();
            // The 16 digest bytes become 32 lowercase hex characters.
            md5Str = new String(Hex.encodeHex(bytes));
            return md5Str;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, returns null rather than the empty string.
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (messageInput != null) messageInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fileInput != null) fileInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
