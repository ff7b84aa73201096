/*
 * Holds one image in an upload list: its local path, remote URL, partial URL, caption, upload
 * status, progress and an isDownload flag. It is Parcelable so lists of it can travel between
 * screens. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * any added field must go into both methods at the same position. UploadPicUtil builds these beans
 * from path or URL lists and tallies them by status.
 */
package com.melrilio.autotradercloud.uploadpic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadDataBean implements Parcelable {

    /**
     * Status values run from 0 to 5. getStates in UploadPicUtil counts NORMAL, SUC and FAIL
     * separately and puts every other value into its uploading count.
     */
    public final static int STATUS_UPLOAD_NORMAL = 0;

    public final static int STATUS_UPLOAD_WAITING = 1;

    public final static int STATUS_UPLOAD_START = 2;

    public final static int STATUS_UPLOAD_UPLOADING = 3;

    public final static int STATUS_UPLOAD_SUC = 4;

    public final static int STATUS_UPLOAD_FAIL = 5;

    /**
     * String fields start as "" rather than null, so a bean made with the no-argument constructor
     * returns empty strings from its getters.
     */
    private String mImgPath = "";

    private String mImgUrl = "";

    private String mImgUrlPart = "";

    private String mImageCaption = "";

    /**
     * Holds one of the STATUS_UPLOAD_* values; the setter does not check the range.
     */
    private int mUploadStatue;

    private int mProgress;

    /**
     * Defaults to true, both for new beans and for the constructors that do not take it.
     */
    private boolean isDownload = true;

    public UploadDataBean() {

    }

    /**
     * Leaves the caption as "", progress at 0 and isDownload true.
     */
    public UploadDataBean(String mImgPath, String mImgUrl, String mImgUrlPart, int mUploadStatue) {
        this.mImgPath = mImgPath;
        this.mImgUrl = mImgUrl;
        this.mImgUrlPart = mImgUrlPart;
        this.mUploadStatue = mUploadStatue;
    }

    public UploadDataBean(String mImgPath, String mImgUrl, String mImgUrlPart, String imageCaption, int mUploadStatue) {
        this.mImgPath = mImgPath;
        this.mImgUrl = mImgUrl;
        this.mImgUrlPart = mImgUrlPart;
        this.mUploadStatue = mUploadStatue;
        this.mImageCaption = imageCaption;
    }

    /**
     * Read order must mirror writeToParcel: four strings, two ints, then one byte.
     */
    protected UploadDataBean(Parcel in) {
        mImgPath = in.readString();
        mImgUrl = in.readString();
        mImgUrlPart = in.readString();
        mImageCaption = in.readString();
        mUploadStatue = in.readInt();
        mProgress = in.readInt();
        // The flag is stored as a single byte, and any nonzero byte reads back as true.
        isDownload = in.readByte() != 0;
    }

    public String getmImgPath() {
        return mImgPath;
    }

    public void setmImgPath(String mImgPath) {
        this.mImgPath = mImgPath;
    }

    public int getmUploadStatue() {
        return mUploadStatue;
    }

    public void setmUploadStatue(int mUploadStatue) {
        this.mUploadStatue = mUploadStatue;
    }

    public int getmProgress() {
        return mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public static final Creator<UploadDataBean> CREATOR = new Creator<UploadDataBean>() {
        @Override
        public UploadDataBean createFromParcel(Parcel in) {
            return new UploadDataBean(in);
        }

        @Override
        public UploadDataBean[] newArray(int size) {
            return new UploadDataBean[size];
        }
    };

    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getmImgUrlPart() {
        return mImgUrlPart;
    }

    public void setmImgUrlPart(String mImgUrlPart) {
        this.mImgUrlPart = mImgUrlPart;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getImageCaption() {
        return mImageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.mImageCaption = imageCaption;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImgPath);
        dest.writeString(mImgUrl);
        dest.writeString(mImgUrlPart);
        dest.writeString(mImageCaption);
        dest.writeInt(mUploadStatue);
        dest.writeInt(mProgress);
        // Written as 1 for true and 0 for false, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (isDownload ? 1 : 0));
    }
}
