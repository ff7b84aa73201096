/*
 * Describes one download: its source URL and an id hashed from it, display text, report URLs,
 * progress, save path and status. It is Parcelable so it can cross process or Intent boundaries,
 * and the Parcel constructor reads fields in exactly the order writeToParcel writes them. clone
 * gives a shallow copy; DLDManager uses clones so that the caller's object and the manager's
 * object stay separate.
 */
package com.calbedor.advertsdk.common.web.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.L;

/**
 * 下载对象
 */

public class DLDTaskDesc implements Parcelable, Cloneable {

    /**
     * Codes are grouped by value: 98 and 99 are preparing states, 100 and 111 running, 200
     * success, 5xx failures, 777 to 779 cancellations, and 888 its own case.
     */
    public static final int STATUS_PREPARING = 98;
    public static final int STATUS_PREPARING_NO_WIFI = 99;
    public static final int STATUS_START = 100;
    public static final int STATUS_UPDATE_PROGRESS = 111;
    public static final int STATUS_END_SUCCESS = 200;
    public static final int STATUS_END_FAILED_NET = 500;
    public static final int STATUS_END_FAILED_DISK_FULL = 502;
    public static final int STATUS_END_FAILED_UNKNOWN = 555;
    public static final int STATUS_END_FAILED_BAD_FILE = 566;
    public static final int STATUS_END_FAILED_BAD_URL = 577;
    public static final int STATUS_END_CANCELLED = 777;
    public static final int STATUS_END_CANCELLED_FROM_CLICK = 778;
    public static final int STATUS_END_CANCELLED_FROM_NOTIFICATION = 779;
    public static final int STATUS_END_FILE_EXITED = 888;

    public static final String INTENT_FLAG = "com.advert.action.notification_click_data";

    private String downloadUrl;//原下载地址
    /**
     * There is no setter for id; only setDownloadUrl sets it, so the id always follows the URL.
     */
    private int id;//任务的id号

    public String title;//下载显示的标题
    public String desc;//描述
    public String beginDownloadUrl;//下载开始时的点击上报
    public String finishDownloadUrl;//下载完成时的点击上报
    public String installFinishUrl;//安装完成时的点击上报
    public String failedUrl;//下载失败的点击上报
    public String downloadFileName;//下载文件的名字
    public String packageName;//包名
    public String landingUrl;//落地页地址
    public boolean isAutoDownload;//是否需要自动下载
    public String thClickUrl;

    public int currentSize;//当前下载的大小
    public int maxSize;//总的大小
    public String savePath;//文件保存的路径
    public int status;//下载状态，如：STATUS_START 正在下载，等
    public int notificationId;

    public DLDTaskDesc() {
    }

    /**
     * Every field must be read in the same order and type as writeToParcel writes it; the boolean
     * travels as a byte.
     */
    protected DLDTaskDesc(Parcel in) {
        downloadUrl = in.readString();
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        beginDownloadUrl = in.readString();
        finishDownloadUrl = in.readString();
        installFinishUrl = in.readString();
        failedUrl = in.readString();
        downloadFileName = in.readString();
        packageName = in.readString();
        landingUrl = in.readString();
        isAutoDownload = in.readByte() != 0;
        thClickUrl = in.readString();
        currentSize = in.readInt();
        maxSize = in.readInt();
        savePath = in.readString();
        status = in.readInt();
        notificationId = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
        // The same URL always gives the same id, so DLDManager treats a repeated start as a
        // duplicate.
        id = DLDApkHelper.hash(url);
    }

    public void setDownloadUrl(String url, String apkId) {
        this.downloadUrl = url;
        // The apkId suffix lets the same URL used by different apps get different ids; a null
        // apkId is joined as the text "null".
        id = DLDApkHelper.hash(url + apkId);
    }

    /**
     * Returns failedUrl with an evstatus query parameter, or null when failedUrl is null or empty.
     * A reason not listed below leaves the value empty, as "evstatus=".
     */
    public String appendFailedUrlParam(int reason) {
        if (TextUtils.isEmpty(failedUrl)) return null;
        String params ="evstatus=";
        switch (reason) {
            case STATUS_END_FAILED_NET:
                params+= "1";
                break;
            case STATUS_END_FAILED_DISK_FULL:
                params+= "4";
                break;
            case STATUS_END_FAILED_UNKNOWN:
                params+= "99";
                break;
            case STATUS_END_FAILED_BAD_FILE:
                params+= "2";
                break;
            case STATUS_END_FAILED_BAD_URL:
                params+= "3";
                break;
            case STATUS_END_CANCELLED_FROM_CLICK:
                params+= "5";
                break;
            case STATUS_END_CANCELLED_FROM_NOTIFICATION:
                params+= "6";
                break;
        }
        // "a/b" with reason 500 becomes "a/b?evstatus=1". "a?" with reason 502 becomes
        // "a?evstatus=4", since it has no "=". "a?x=1" with reason 502 becomes "a?x=1&evstatus=4".
        if (!failedUrl.contains("?")) {
            return failedUrl + "?" + params;
        } else {
            if (!failedUrl.contains("=")) {
                return failedUrl + params;
            } else {
                return failedUrl + "&" + params;
            }
        }
    }

    /**
     * This clears only progress and run state; the id, URLs and display text are kept. savePath
     * becomes "" rather than null.
     */
    public void reset() {
        status = 0;
        currentSize = 0;
        maxSize = 0;
        savePath = "";
        notificationId = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(beginDownloadUrl);
        dest.writeString(finishDownloadUrl);
        dest.writeString(installFinishUrl);
        dest.writeString(failedUrl);
        dest.writeString(downloadFileName);
        dest.writeString(packageName);
        dest.writeString(landingUrl);
        dest.writeByte((byte) (isAutoDownload ? 1 : 0));
        dest.writeString(thClickUrl);
        dest.writeInt(currentSize);
        dest.writeInt(maxSize);
        dest.writeString(savePath);
        dest.writeInt(status);
        dest.writeInt(notificationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DLDTaskDesc> CREATOR = new Creator<DLDTaskDesc>() {
        @Override
        public DLDTaskDesc createFromParcel(Parcel in) {
            return new DLDTaskDesc(in);
        }

        @Override
        public DLDTaskDesc[] newArray(int size) {
            return new DLDTaskDesc[size];
        }
    };

    @Override
    public DLDTaskDesc clone() {
        // Object.clone gives a shallow copy. Because the class implements Cloneable, the catch
        // never runs, so the result is never null.
        DLDTaskDesc desc = null;
        try {
            desc = (DLDTaskDesc) super.clone();
        } catch (CloneNotSupportedException e) {
            L.e(e);
        }
        return desc;
    }

    public int checkInt(int value) {
        // Zero and negative values both become 0.
        return value <= 0 ? 0 : value;
    }

    public String checkString(String value) {
        // Maps null to "" so callers can use the result without a null check.
        return value == null ? "" : value;
    }

}
