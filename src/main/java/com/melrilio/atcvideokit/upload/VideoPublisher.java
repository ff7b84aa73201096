/*
 * Publishes a recorded video and its cover image as a chain of asynchronous steps. publish
 * requests an upload token, and the token's type picks one of two video upload routes. The route
 * that succeeds stores a VideoUploadResultBean in a shared field and then starts the image upload.
 * The image step reports that stored result with the image's display URL through onUploadSuccess,
 * so it runs only after a video route has filled the field. Failures reach onUploadFail with a
 * stage code: 500 for the token request, 1 for an unusable token, 2 or 3 for the video, and 4 for
 * the image.
 */
package com.melrilio.atcvideokit.upload;

import android.support.annotation.NonNull;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.OkHttpClientProvider;
import com.melrilio.ahnetwork.http.exception.BaseApiException;
import com.melrilio.ahnetwork.upload.UploadUitl;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atcvideokit.upload.bean.BaseResult;
import com.melrilio.atcvideokit.upload.bean.VideoCheckBean;
import com.melrilio.atcvideokit.upload.bean.VideoCheckParams;
import com.melrilio.atcvideokit.upload.bean.VideoImgUploadResultBean;
import com.melrilio.atcvideokit.upload.bean.VideoTokenBean;
import com.melrilio.atcvideokit.upload.bean.VideoUploadParams;
import com.melrilio.atcvideokit.upload.bean.VideoUploadResultBean;
import com.melrilio.atcvideokit.upload.model.UploadModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class VideoPublisher {

    /**
     * May be null, in which case each callback is skipped, since every call site checks it first;
     * setIVideoUploadListener can replace it while requests are running.
     */
    private IVideoUploadListener mIVideoUploadListener;

    /**
     * Failure code used when the token request itself fails; the message is then the HTTP-layer
     * code and the exception text joined by a dot.
     */
    public static final int ERROR_CODE_GET_VIDEO_TOKEN = 500;

    private String mVideoPath;
    private String mImgPath;
    private String pcpopclub;
    /**
     * Written by whichever video route succeeds and read later by the image step's success
     * callback; it is null until a video route finishes.
     */
    private VideoUploadResultBean mVideoUploadResultBean;

    private VideoPublisher(IVideoUploadListener listener, String videoPath, String imgPath, String pcpopclub) {
        mIVideoUploadListener = listener;
        mVideoPath = videoPath;
        mImgPath = imgPath;
        this.pcpopclub = pcpopclub;
    }

    /**
     * build performs no checks, so any value never set reaches the publisher as null.
     */
    public static class Builder {
        private IVideoUploadListener mIVideoUploadListener;
        private String pcpopclub;
        private String mImgPath;
        private String mVideoPath;

        public Builder publishListener(IVideoUploadListener listener) {
            mIVideoUploadListener = listener;
            return this;
        }

        public Builder videoPath(String videoPath) {
            mVideoPath = videoPath;
            return this;
        }

        public Builder imgPath(String imgPath) {
            mImgPath = imgPath;
            return this;
        }

        public Builder pcpopclub(String pcpopclub) {
            this.pcpopclub = pcpopclub;
            return this;
        }

        public VideoPublisher build() {
            return new VideoPublisher(mIVideoUploadListener, mVideoPath, mImgPath, pcpopclub);
        }


    }

    /**
     * Returns at once; results and failures arrive only through the listener.
     */
    public void publish() {
        createVideoToken();
    }


    /**
     * Last step of the chain: uploads the cover image with the image token and, on success,
     * reports the stored video result together with the image URL.
     */
    private void uploadVideoImg(final VideoTokenBean videoTokenBean) {
        // Without an image token or an image path the chain ends here with code 4, even though the
        // video may already be on the server.
        if (videoTokenBean.image == null || ATCEmptyUtil.isEmpty(mImgPath)) {
            if (mIVideoUploadListener != null) {
                mIVideoUploadListener.onUploadFail(4, "Image information missed!");
            }
            return;
        }
        // Form fields sent with the file; exName comes from getExName, so "cover.jpg" gives "jpg".
        Map<String, String> map = new TreeMap<>();
        map.put("source", videoTokenBean.image.source);
        map.put("exName", getExName(mImgPath));
        map.put("token", videoTokenBean.image.token);

        // Derives a client from the shared one with 30-second connect, read and write timeouts
        // that apply to this upload only.
        OkHttpClient client = OkHttpClientProvider.okHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        UploadUitl.upload(mImgPath, client, map, videoTokenBean.image.upload_url, UploadUitl.ContentType.FILE, UploadUitl.FromDataName.FILE, new UploadUitl.UploadListener<Object>() {
            @Override
            public void progress(String url, long progress, long total) {
                // Fraction done, rounded up to two decimals: 1 of 3 bytes gives 0.333..., which
                // rounds up to 0.34.
                float f = new BigDecimal(progress).divide(new BigDecimal(total), 2, BigDecimal.ROUND_UP).floatValue();
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadImgIng(f);
                }
            }

            @Override
            public void fail(String url, String msg) {
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadFail(4, msg);
                }
            }

            @Override
            public void success(String url, String json) {
                // An empty body, a parse failure or a nonzero code ends the flow with failure
                // code 4.
                if (!EmptyUtil.isEmpty(json)) {
                    VideoImgUploadResultBean bean = GsonUtil.fromJson(json, new TypeToken<VideoImgUploadResultBean>() {
                    }.getType());
                    if (bean != null && bean.code == 0) {
                        if (mIVideoUploadListener != null) {
                            // The image URL is the token's show_url with the server's result
                            // appended, e.g. show_url "base/" and result "a.jpg" give
                            // "base/a.jpg".
                            String imgBaseUrl = "";
                            if (videoTokenBean.image != null) {
                                imgBaseUrl = videoTokenBean.image.show_url + bean.result;
                            }
                            mIVideoUploadListener.onUploadSuccess(mVideoUploadResultBean, imgBaseUrl);
                        }
                        return;
                    }
                }
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadFail(4, "Image upload result invalid!");
                }
            }
        });
    }

    /**
     * Returns the text after the last dot of the file name, or "" when there is none:
     * "clip.v1.mp4" gives "mp4" and "clip" gives "". "clip." also gives "" because split drops
     * trailing empty strings.
     */
    private String getExName(String path) {
        File file = new File(path);
        String fileName = file.getName();
        String[] parts = fileName.split("\\.");
        if (parts.length <= 1) return "";
        return parts[parts.length - 1];

    }

    /**
     * First step of the chain: requests a video upload token, and the token's type field then
     * selects the video route.
     */
    private void createVideoToken() {
        UploadModel.getVideoToken(mVideoPath, mVideoPath, pcpopclub, new UploadModel.ResponseCallback<VideoTokenBean>() {

            @Override
            public void success(VideoTokenBean videoTokenBean) {
                if (videoTokenBean != null) {
                    // Type 1 goes to doQiNiuUpload and type 2 to doAutoHomeUpload; any other type,
                    // or a null token, ends the chain with code 1.
                    if (videoTokenBean.type == 1) {
                        doQiNiuUpload(videoTokenBean);
                    } else if (videoTokenBean.type == 2) {
                        doAutoHomeUpload(videoTokenBean);
                    } else {
                        if (mIVideoUploadListener != null) {
                            mIVideoUploadListener.onUploadFail(1, "type is " + videoTokenBean.type);
                        }
                    }
                } else {
                    if (mIVideoUploadListener != null) {
                        mIVideoUploadListener.onUploadFail(1, "result is null");
                    }
                }
            }

            @Override
            public void failed(int code, BaseApiException e) {
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadFail(ERROR_CODE_GET_VIDEO_TOKEN, code + "." + e.toString());
                }
            }
        });
    }

    private void doQiNiuUpload(final VideoTokenBean videoTokenBean) {
        String url = "https://" + videoTokenBean.url;
        File f = new File(mVideoPath);
        String crc32 = "";
        // If the checksum cannot be read, the IOException is only printed and the crc32 field is
        // sent as an empty string.
        try {
            crc32 = String.valueOf(Crc32.file(f));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String name = f.getName();

        Map<String, String> map = new HashMap<>();
        map.put("crc32", crc32);
        map.put("token", videoTokenBean.token);
        map.put("key", name);
        UploadUitl.upload(mVideoPath, map, url, UploadUitl.ContentType.STREAM, UploadUitl.FromDataName.FILE, new UploadUitl.UploadListener<Object>() {
            @Override
            public void progress(String url, long progress, long total) {
                float f = new BigDecimal(progress).divide(new BigDecimal(total), 2, BigDecimal.ROUND_UP).floatValue();
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadVideoing(f);
                }
            }

            @Override
            public void fail(String url, String msg) {
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadFail(2, msg);
                }
            }

            @Override
            public void success(String url, String json) {
                // The upload counts as done only when the JSON response carries a non-empty "key";
                // unparsable JSON leaves key empty, and the chain then fails with code 2.
                String key = "";
                try {
                    JSONObject jo = new JSONObject(json);
                    key = jo.optString("key");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!EmptyUtil.isEmpty(key)) {
                    // The returned key is stored as the result's url, with type 1, before the
                    // image step starts, because that step reports this bean.
                    mVideoUploadResultBean = new VideoUploadResultBean();
                    mVideoUploadResultBean.url = key;
                    mVideoUploadResultBean.type = 1;
                    uploadVideoImg(videoTokenBean);
                } else {
                    if (mIVideoUploadListener != null) {
                        mIVideoUploadListener.onUploadFail(2, "url is null");
                    }
                }
            }
        });
    }

    /**
     * Type 2 route: first asks the server whether this file is already complete, sending the media
     * id, token and MD5, and uploads the video only if it is not.
     */
    private void doAutoHomeUpload(@NonNull final VideoTokenBean videoTokenBean) {
        final VideoCheckParams params = new VideoCheckParams();
        params.mediaid = videoTokenBean.id;
        params.token = videoTokenBean.token;
        params.userid = "YOUR_USER_ID";
        // fileMD5 reads the whole file before the check request is sent, and it returns null if
        // the file cannot be read.
        params.md5 = VideoUploadUtils.fileMD5(mVideoPath);
        UploadModel.checkVideo(mVideoPath, videoTokenBean.getHttpsUrl(), params, new UploadModel.ResponseCallback<VideoCheckBean>() {

            @Override
            public void success(VideoCheckBean bean) {
                //视频已经上传，跳过视频上传
                if (bean != null && !bean.finished) {
                    //上传视频到服务器
                    VideoUploadParams uploadParams = new VideoUploadParams(params);
                    OkHttpClient client = OkHttpClientProvider.okHttpClient().newBuilder()
                            .connectTimeout(30000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .build();
                    // Streams the file to the upload URL that VideoUploadParams builds from the
                    // token's https URL, with no extra form fields and the DATA form name.
                    UploadUitl.upload(mVideoPath, client, null, uploadParams.getUploadUrl(videoTokenBean.getHttpsUrl()), UploadUitl.ContentType.STREAM, UploadUitl.FromDataName.DATA, new UploadUitl.UploadListener<Object>() {
                        @Override
                        public void progress(String url, long progress, long total) {
                            float f = new BigDecimal(progress).divide(new BigDecimal(total), 2, BigDecimal.ROUND_UP).floatValue();
                            if (mIVideoUploadListener != null) {
                                mIVideoUploadListener.onUploadVideoing(f);
                            }
                        }

                        @Override
                        public void fail(String url, String msg) {
                            if (mIVideoUploadListener != null) {
                                mIVideoUploadListener.onUploadFail(3, msg);
                            }
                        }

                        @Override
                        public void success(String url, String json) {
                            BaseResult<VideoUploadResultBean> result = GsonUtil.fromJson(json, new TypeToken<BaseResult<VideoUploadResultBean>>() {
                            }.getType());
                            // A returncode of 0 means success; the server's result bean then gets
                            // type 2 and the media id before the image step starts. A failed
                            // transfer reports code 3 and a bad result reports code 2.
                            if (result != null && result.getReturncode() == 0) {
                                mVideoUploadResultBean = result.getResult();
                                mVideoUploadResultBean.type = 2;
                                mVideoUploadResultBean.mediaid = params.mediaid;
                                uploadVideoImg(videoTokenBean);
                            } else {
                                if (mIVideoUploadListener != null) {
                                    mIVideoUploadListener.onUploadFail(2, "result is null");
                                }
                            }
                        }
                    });
                } else if (bean != null) {
                    // When the check reports the file as finished, no video bytes are sent; a new
                    // bean marked finished and carrying the media id is built in place of an
                    // upload result.
                    mVideoUploadResultBean = new VideoUploadResultBean();
                    mVideoUploadResultBean.type = 2;
                    mVideoUploadResultBean.mediaid = params.mediaid;
                    mVideoUploadResultBean.finished = true;
                    uploadVideoImg(videoTokenBean);
                } else if (mIVideoUploadListener != null) {
                    // A null check result ends the chain with code 2, and so does a failed check
                    // request.
                    mIVideoUploadListener.onUploadFail(2, "result is null");
                }
            }

            @Override
            public void failed(int code, BaseApiException e) {
                if (mIVideoUploadListener != null) {
                    mIVideoUploadListener.onUploadFail(2, e.toString());
                }
            }
        });
    }

    /**
     * Callbacks read this field at the moment they fire, so responses already in flight report to
     * the new listener.
     */
    public void setIVideoUploadListener(IVideoUploadListener mIVideoUploadListener) {
        this.mIVideoUploadListener = mIVideoUploadListener;
    }

    /**
     * Cancels pending requests keyed by the video path and by the image path; this method does not
     * itself notify the listener.
     */
    public void cancelPublish() {
        HttpUtil.cancel(mVideoPath);
        HttpUtil.cancel(mImgPath);
    }

}
