/*
 * Talks to the media server in two ways. getPlayUrl goes through BaseModel's doRequest and parses
 * into BaseResult<MediaResult>. uploadAudio builds its own multipart POST on a lazily created
 * OkHttpClient and parses the JSON itself. Upload results arrive on OkHttp's thread and are posted
 * to the main looper through sMainHandler, so every listener call, success or failure, runs on the
 * main thread.
 */
package com.melrilio.autotradercloud.base.audio;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.audio.bean.MediaResult;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Audio of the follow-up records: upload of a recorded file to the media server (which answers
 * its address and media id), and the play address of a media id.
 */
public class AudioModel extends BaseModel {
    private static final String URL_UPLOAD_AUDIO = HostHelp.HOST_API_VIDEO + "/api/media/audio/upload";
    private static final String URL_GET_PLAY_URL = HostHelp.HOST_API_VIDEO + "/api/media/audio/getplayurl";
    /**
     * The file part is always sent with this type, whatever the file really holds.
     */
    private static final MediaType AUDIO_TYPE = MediaType.parse("audio/mp4");

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient sClient;

    /**
     * synchronized so that two first uploads at the same time build only one client; the longer
     * write timeout leaves time to send the file body.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * The play addresses of the media id.
     */
    public static void getPlayUrl(String tag, String mid, ResponseCallback<MediaResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // A null mid is sent as an empty parameter instead of being left out.
        builder.tag(tag).url(URL_GET_PLAY_URL).param("mid", mid == null ? "" : mid);
        // The anonymous TypeToken subclass keeps the full generic type so the answer can be parsed
        // into MediaResult.
        doRequest(builder, callback, new TypeToken<BaseResult<MediaResult>>() {
        }.getType());
    }

    /**
     * Uploads the audio file; the listener is told on the main thread.
     */
    public static void uploadAudio(String path, final IUploadAudioListener listener) {
        File file = path == null ? null : new File(path);
        // A null path or a missing file fails at once with a fixed message, and no request is
        // made.
        if (file == null || !file.exists()) {
            notifyFail(listener, REQUEST_FAILED_CODE, "语音文件不存在");
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(AUDIO_TYPE, file));
        // The userkey part is added only when UserModel has a key.
        String userKey = UserModel.getUserKey();
        if (userKey != null) {
            body.addFormDataPart("userkey", userKey);
        }
        Request request = new Request.Builder().url(URL_UPLOAD_AUDIO).post(body.build()).build();
        // enqueue sends the request in the background, so the callbacks below do not run on the
        // main thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception is dropped; the listener gets REQUEST_FAILED_CODE and a null
                // message.
                notifyFail(listener, REQUEST_FAILED_CODE, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into a string before the response is closed.
                String text = response.body() == null ? null : response.body().string();
                response.close();
                final BaseResult<UploadAudioResult> result = text == null ? null
                        : GsonUtil.<BaseResult<UploadAudioResult>>fromJson(text, new TypeToken<BaseResult<UploadAudioResult>>() {
                }.getType());
                // Three cases count as failure: nothing parsed, a code other than SUCCESS_CODE, or
                // no result. The code and message come from the answer when there is one,
                // otherwise REQUEST_FAILED_CODE and null.
                if (result == null || result.returncode != SUCCESS_CODE || result.result == null) {
                    notifyFail(listener, result == null ? REQUEST_FAILED_CODE : result.returncode,
                            result == null ? null : result.message);
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Progress is reported only once, as 1, just before success; no
                            // partial progress is ever sent.
                            listener.onUploadIng(1f);
                            listener.onUploadSuccess(result.result.url, result.result.mid);
                        }
                    }
                });
            }
        });
    }

    private static void notifyFail(final IUploadAudioListener listener, final int code, final String message) {
        // Always posted, even when called on the main thread, so the listener never runs inside
        // uploadAudio itself.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadFail(code, message);
                }
            }
        });
    }

    /**
     * The server's answer to an upload.
     */
    static class UploadAudioResult {
        /**
         * Filled by Gson from the answer's JSON field names.
         */
        String url;
        String mid;
    }
}
