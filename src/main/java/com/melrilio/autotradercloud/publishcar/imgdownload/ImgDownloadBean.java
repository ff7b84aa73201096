/*
 * Holds one image's source URL or local path, its download state and percent, whether it is
 * selected, and its index in the list it was built from. The fragment moves state from NORMAL to
 * WAITING when it queues a download, to LOADING on each progress report, and to SUC or FAIL when
 * the download ends; local paths start at SUC. The bean can be sent in a Parcel, serialized, or
 * copied with clone.
 */
package com.melrilio.autotradercloud.publishcar.imgdownload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImgDownloadBean implements Serializable, Parcelable, Cloneable {

    // normal
    public final static int STATUS_DOWNLOAD_NORMAL = 0;
    // download waiting
    public final static int STATUS_DOWNLOAD_WAITING = 1;
    // downloading
    public final static int STATUS_DOWNLOAD_LOADING = 2;
    // downlaod suc
    public final static int STATUS_DOWNLOAD_SUC = 3;
    // download fail
    public final static int STATUS_DOWNLOAD_FAIL = 4;

    /***********
     * members
     ***********/
    //image url
    private String imgUrl;
    //image path
    private String imgPath;//本地路径
    //status
    private int state = STATUS_DOWNLOAD_NORMAL;
    //download progress
    private int progress;
    //checked
    private boolean checked = false;
    //position
    private int position;

    public ImgDownloadBean() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; a new field must be added at the same place in both.
        dest.writeString(imgUrl);
        dest.writeString(imgPath);
        dest.writeInt(state);
        dest.writeInt(progress);
        // The boolean goes out as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeInt(position);
    }

    protected ImgDownloadBean(Parcel in) {

        imgUrl = in.readString();
        imgPath = in.readString();
        state = in.readInt();
        progress = in.readInt();
        checked = in.readByte() != 0;
        position = in.readInt();
    }

    public static final Creator<ImgDownloadBean> CREATOR = new Creator<ImgDownloadBean>() {
        @Override
        public ImgDownloadBean createFromParcel(Parcel source) {
            return new ImgDownloadBean(source);
        }

        @Override
        public ImgDownloadBean[] newArray(int size) {
            return new ImgDownloadBean[size];
        }
    };

    @Override
    public ImgDownloadBean clone() {
        ImgDownloadBean imgDownloadBean = null;
        try {
            // Object.clone makes a shallow copy, and every field is a primitive or a String, so
            // the copy shares nothing mutable. Since the class implements Cloneable the catch is
            // not reached and the result is not null.
            imgDownloadBean = (ImgDownloadBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return imgDownloadBean;
    }
}
