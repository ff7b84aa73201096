/*
 * Builds the upload address by appending a fixed path to a host and turning each non-null entry of
 * the check parameters' map into a query parameter.
 */
package com.melrilio.atcvideokit.upload.bean;

import android.net.Uri;

import java.util.Map;

/**
 * 视频上传的地址参数（与校验参数相同）
 */
public class VideoUploadParams {

    public static final String PATH_VIDEO_UPLOAD = "/api/media/resume/upload";

    private final VideoCheckParams mParams;

    public VideoUploadParams(VideoCheckParams params) {
        mParams = params;
    }

    /**
     * The host is joined by plain concatenation, so it should carry its scheme and no trailing
     * slash. Uri.Builder encodes each key and value.
     */
    public String getUploadUrl(String host) {
        Uri.Builder builder = Uri.parse(host + PATH_VIDEO_UPLOAD).buildUpon();
        for (Map.Entry<String, String> entry : mParams.toMap().entrySet()) {
            // Null values are dropped rather than sent as empty parameters.
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
