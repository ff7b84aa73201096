/*
 * Result of UploadModel.checkVideo: whether uploading may continue, whether it finished, and where
 * to resume.
 */
package com.melrilio.atcvideokit.upload.bean;

public class VideoCheckBean {
    public boolean canupload;
    public boolean finished;
    public int offset;
}
