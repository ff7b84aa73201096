/*
 * Serializable draft of one post to publish: its text, post kind, raw and compressed video paths,
 * cover images, video metadata, compression state, upload credentials and draft bookkeeping. It is
 * a plain data holder: each accessor reads or writes one field with no checks, except
 * setOldContent, which turns null or empty input into an empty string. The int constants give the
 * values meant for compressedStatus, type and uploadMode, but nothing here enforces them.
 */
package com.melrilio.atcvideokit.upload.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization can write the whole draft with no
 * custom handling.
 */
public class PublishEntity implements Serializable {
    /**
     * Values for the public compressedStatus field; no method in this class moves it from one
     * state to the next.
     */
    public static final int UNCOMPRESS = 0;
    public static final int COMPRESSING = 1;
    public static final int COMPRESS_OK = 2;


    /**
     * Values for type. The numbers do not follow declaration order (OTHER is 4, PC_VIDEO is 5), so
     * compare against the named constant rather than a position.
     */
    public static final int IMAGE_TEXT = 1;
    public static final int ONLY_TEXT = 2;
    public static final int VIDEO_TEXT = 3;
    public static final int PC_VIDEO = 5;
    public static final int BOLD_TEXT = 6;
    public static final int OTHER = 4;

    /**
     * Values for uploadMode. The field starts at RESUME_UPLOAD, so a new entity uses resumable
     * upload until it is set to FORM_UPLOAD.
     */
    public static final int FORM_UPLOAD = 1;
    public static final int RESUME_UPLOAD = 2;
    /**
     * String fields start as "" rather than null, so a getter returns "" for a value never set;
     * saveTime is the one String field with no initializer and starts as null.
     */
    private String videoDir = "";//视频路径
    private String rawVideoDir = "";//未压缩的原始视频路径
    private String smallImg = "";//小图，视频压缩服务压缩视频时截取的第一帧画面
    private String image = "";//整图，根据配置对重新小图进行压缩

    private String content = "";//描述
    private int rotateCount = 0;
    private String returnUrl = "";
    /**
     * The default of 1 equals IMAGE_TEXT; setType stores any int, including values that match no
     * constant.
     */
    private int type = 1;//1为图文(默认)，2:文字,3:视频

    private int height = 0;//视频录制出来的宽高
    private int width = 0;//视频录制出来的宽高
    private String posterURL = "";//视频图片
    private String videoPk = "";
    private String videoSp = "";
    private String videoDuration = "";//视频时长
    /**
     * Independent of compressedStatus: setCompressed leaves compressedStatus unchanged, and
     * writing compressedStatus does not touch this flag.
     */
    private boolean isCompressed = false;
    private long uploadtime = 0;
    private long videoSize = 0;
    /**
     * No initializer, so a draft without a card has id 0.
     */
    private int cardid;//报名卡id
    private String _img = "";//报名卡大小图地址
    private String linkUrl = "";//报名卡链接到详情页地址
    private String bold_title = "";
    private String uploadToken = "";//上传token
    private String fileKey = "";
    private String uploadUrl = "";
    private int uploadMode = RESUME_UPLOAD;//上传方式，1表单上传，2断点续传
    private String _vid = "";
    private String otherattribute_type = "";


    // 压缩状态，新增，压缩中，压缩完成
    public int compressedStatus = UNCOMPRESS;
    private String saveTime;
    /**
     * Starts at 0 until setItemId is called.
     */
    private long itemId;//草稿id
    private String oldContent = "";

    public String get_img() {
        return _img;
    }

    public void set_img(String _img) {
        this._img = _img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBold_title() {
        return bold_title;
    }

    public void setBold_title(String bold_title) {
        this.bold_title = bold_title;
    }

    public String getRawVideoDir() {
        return rawVideoDir;
    }

    public void setRawVideoDir(String rawVideoDir) {
        this.rawVideoDir = rawVideoDir;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getRotateCount() {
        return rotateCount;
    }

    public void setRotateCount(int rotateCount) {
        this.rotateCount = rotateCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoDir() {
        return videoDir;
    }

    public void setVideoDir(String videoDir) {
        this.videoDir = videoDir;
    }

    public String getPosterURL() {
        return posterURL;
    }

    public void setPosterURL(String posterURL) {
        this.posterURL = posterURL;
    }

    public String getVideoPk() {
        return videoPk;
    }

    public void setVideoPk(String videoPk) {
        this.videoPk = videoPk;
    }

    public String getVideoSp() {
        return videoSp;
    }

    public void setVideoSp(String videoSp) {
        this.videoSp = videoSp;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public String get_vid() {
        return _vid;
    }

    public void set_vid(String _vid) {
        this._vid = _vid;
    }

    public String getOtherattribute_type() {
        return otherattribute_type;
    }

    public void setOtherattribute_type(String otherattribute_type) {
        this.otherattribute_type = otherattribute_type;
    }

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getOldContent() {
        return oldContent;
    }

    public void setOldContent(String oldContent) {
        // TextUtils.isEmpty is true for both null and "", so setOldContent(null) followed by
        // getOldContent() returns "", never null.
        if (TextUtils.isEmpty(oldContent)) {
            this.oldContent = "";
            return;
        }
        this.oldContent = oldContent;
    }
}
