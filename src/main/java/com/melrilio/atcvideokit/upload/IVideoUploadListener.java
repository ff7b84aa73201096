/*
 * Callbacks a video upload reports through: success with the result and the publish URL, failure
 * with a code and a message, and separate progress for the video and for the image.
 */
package com.melrilio.atcvideokit.upload;

import com.melrilio.atcvideokit.upload.bean.VideoUploadResultBean;

public interface IVideoUploadListener {

    public void onUploadSuccess(VideoUploadResultBean resultBean, String publishUrl);

    public void onUploadFail(int code, String msg);

    public void onUploadVideoing(float vProg);

    public void onUploadImgIng(float pProg);
}
