/*
 * Static helpers that build HTTP requests through HttpUtil and hand the parsed payload to a
 * ResponseCallback. getVideoToken collects metadata for a local video file, signs it and POSTs it
 * to a host read from a system property. checkVideo sends unsigned VideoCheckParams to a host the
 * caller supplies. Both pass a Gson Type to doRequest, which parses the reply as BaseResult<T> and
 * picks success or failure from its returncode. Parse errors and transport errors both report
 * REQUEST_FAILED_CODE, and a cancelled request produces no callback.
 */
package com.melrilio.atcvideokit.upload.model;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseApiException;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atcvideokit.base.NetConstant;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.atcvideokit.upload.bean.BaseResult;
import com.melrilio.atcvideokit.upload.bean.VideoCheckBean;
import com.melrilio.atcvideokit.upload.bean.VideoCheckParams;
import com.melrilio.atcvideokit.upload.bean.VideoTokenBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import retrofit2.Response;

public class UploadModel {
    //创建视频返回token的url; the system property "atcvideokit.upload.host" points it at another host
    public static final String KEY_UPLOAD_HOST = "atcvideokit.upload.host";
    private static final String DEFAULT_UPLOAD_HOST = "https://video-api.example";
    /**
     * Appended to the host with no separator; a host ending in '/' produces a double slash.
     */
    private static final String PATH_GET_VIDEO_TOKEN = "/100/video/getvideotoken";

    /**
     * Joined to the host passed to checkVideo, not to the property-based host.
     */
    public static final String PATH_VIDEO_CHECK = "/api/media/resume/check";

    //签名用的密钥，首尾各拼接一次
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * code is the server returncode, or REQUEST_FAILED_CODE when parsing or the transport failed;
     * doRequest calls at most one method per response.
     */
    public interface ResponseCallback<T> {
        void success(T result);

        void failed(int code, BaseApiException e);
    }

    /**
     * If the file path does not exist, the POST is still sent, but with an empty parameter map and
     * no _sign.
     */
    public static void getVideoToken(String tag, String file,
                                     String pcpopclub, ResponseCallback<VideoTokenBean>
                                                 callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(System.getProperty(KEY_UPLOAD_HOST, DEFAULT_UPLOAD_HOST) + PATH_GET_VIDEO_TOKEN)
                .method(HttpUtil.Method.POST)
                .params(getCreateVideoTokenParams(file, pcpopclub));
        // The anonymous TypeToken subclass keeps the full generic type BaseResult<VideoTokenBean>
        // at runtime, which erasure would otherwise lose, so Gson can build the nested result.
        doRequest(builder, callback, new TypeToken<BaseResult<VideoTokenBean>>() {
        }.getType());
    }

    /**
     * Sets no HTTP method, so the builder's default applies. A null params sends no parameters,
     * and nothing is signed.
     */
    public static void checkVideo(String tag, String host,
                                  VideoCheckParams params,
                                  final ResponseCallback<VideoCheckBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(host + PATH_VIDEO_CHECK);
        if (params != null) {
            builder.params(params.toMap());
        }
        doRequest(builder, callback, new TypeToken<BaseResult<VideoCheckBean>>() {
        }.getType());
    }

    /**
     * 创建视频token的请求参数，文件不存在时返回空参数
     */
    private static Map<String, String> getCreateVideoTokenParams(String filePath,
                                                                 String pcpopclub) {
        // A TreeMap keeps the keys sorted, and toSign concatenates entries in that order.
        TreeMap<String, String> accessParams = new TreeMap<>();
        File file = new File(filePath);
        if (!file.exists()) return accessParams;

        accessParams.put("pcpopclub", pcpopclub);
        accessParams.put("title", new File(filePath).getName());
        accessParams.put("filesize", String.valueOf(file.length()));
        accessParams.put("filename", file.getName());
        accessParams.put("duration", String.valueOf(VideoUploadUtils.getDuration(filePath)));
        accessParams.put("md5", VideoUploadUtils.fileMD5(filePath));

        accessParams.put("_appid", "YOUR_APP_ID");
        // The timestamp and random UUID change on every call, so two requests for the same file
        // get different signatures.
        accessParams.put("_timestamp", String.valueOf(System.currentTimeMillis()));
        accessParams.put("_random", UUID.randomUUID().toString());
        accessParams.put("netmode", NetworkUtil.getNetworkType(ContextProvider.getContext()));
        accessParams.put("imei", VideoUploadUtils.getIMEI(ContextProvider.getContext()));
        accessParams.put("autohomeua", NetConstant.USER_AGENT);

        // _sign is added after signing, so it is not part of the signed string.
        String sign = toSign(accessParams);
        accessParams.put("_sign", sign);
        return accessParams;
    }

    /**
     * 基于TreeMap排序后的签名
     */
    public static String toSign(TreeMap<String, String> params) {
        // When EmptyUtil reports the map empty, this returns "" instead of hashing the secret
        // alone.
        if (EmptyUtil.isEmpty(params)) return "";
        StringBuilder builder = new StringBuilder();
        // Example: {b=2, a=1} iterates as a, b, giving secret + "a1b2" + secret, which is
        // MD5-hashed and uppercased. A null value is appended by StringBuilder as the text "null".
        builder.append(SIGN_SECRET);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append(entry.getValue());
        }
        builder.append(SIGN_SECRET);
        return SecurityUtil.encodeMD5(builder.toString()).toUpperCase();
    }

    /**
     * Used for both JSON parse failures and transport failures, so a server returncode of -2 looks
     * the same to the caller.
     */
    public static final int REQUEST_FAILED_CODE = -2;

    private static <T> void doRequest(HttpUtil.Builder builder,
                                      final ResponseCallback<T> callback,
                                      final Type type) {
        builder.success(new Success() {
            @Override
            public void success(Response response, String data) {
                BaseResult<T> result = GsonUtil.fromJson(data, type);
                // A null parse result is reported as a JSON parse failure.
                if (result == null) {
                    if (callback != null)
                        callback.failed(REQUEST_FAILED_CODE, new BaseApiException(BaseHttpException.TypeException.JSON_PARSE_FAILED));
                    return;
                }
                // Only returncode 0 counts as success; result.result is passed on as-is, even if
                // null.
                if (result.getReturncode() == 0) {
                    if (callback != null) callback.success(result.result);
                    return;
                }
                if (callback != null)
                    callback.failed(result.returncode, new BaseApiException(result.message));
            }
        }).failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException e) {
                // Cancelled requests end silently; neither callback method runs.
                if (e.getTypeException() == BaseHttpException.TypeException.CANCEL) return;
                // A null callback still lets the request run; its outcome is simply dropped.
                if (callback != null)
                    callback.failed(REQUEST_FAILED_CODE,
                            new BaseApiException(e.getTypeException()));
            }
        }).doRequest(false);
    }


}
