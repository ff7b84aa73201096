/*
 * Turns a video id into a playable URL by querying the video source service, then hands that URL
 * to PreloadSimpleFileDownLoadManager for download. The request URL is the protect URL from
 * setProtectUrl plus "&mids=" and the id. parseData takes "playurl" from the first copy of the
 * first result and passes it to getFile with the video id as cache key. Failed requests and
 * unusable replies end silently.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载视频下载管理器
 */
public class PreloadVideoFileDownLoadManager {

    /**
     * Public and mutable; AdvertPreloadRequest copies it into the singleton before each video
     * download.
     */
    public static String PROTECT_URL = "https://video.ad-service.example/news_v7.8.5/newspf/npgetvideoaudiosource.ashx?pm=2&network=wifi&mt=1&dw=&dh=&ua=Androidclient&getall=true";

    /**
     * Must be set before downLoadWithVID; while it is empty, downloads are skipped.
     */
    private String mProtectUrl;

    /**
     * Holder class: the instance is built when getInstance first touches SINGLETON, and JVM class
     * initialization runs that only once.
     */
    private final static class SINGLETON {
        private final static PreloadVideoFileDownLoadManager INSTANCE = new PreloadVideoFileDownLoadManager();
    }

    public static PreloadVideoFileDownLoadManager getInstance() {
        return SINGLETON.INSTANCE;
    }

    public void setProtectUrl(String protectUrl) {
        this.mProtectUrl = protectUrl;
    }

    public void downLoadWithVID(final String vID) {
        // Defaults to enforcing the cache size limit.
        downLoadWithVID(vID, true);
    }

    public void downLoadWithVID(final String vID, final boolean checkExceedMaxCache) {
        if (TextUtils.isEmpty(mProtectUrl) || TextUtils.isEmpty(vID)) {
            return;
        }

        // Example: vID "abc" yields the protect URL followed by "&mids=abc".
        final String url = mProtectUrl + "&mids=" + vID;
        AdvertRequester advertRequester = new AdvertRequester(AdvertSDKConfig.sUserAgent) {
            @Override
            protected String getURL() {
                return url;
            }

            @Override
            protected Object parseData(String responseStr) throws Exception {
                // Stays "" unless the result array is non-empty, its first element has a non-empty
                // copieslist, and that list's first element has playurl; only index 0 is read at
                // each level.
                String videoUrl = "";
                try {
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject responseJson = new JSONObject(responseStr);
                        if (responseJson.has("result")) {
                            JSONArray resultJsonArray = responseJson.optJSONArray("result");
                            if (resultJsonArray != null && resultJsonArray.length() > 0) {
                                JSONObject resultJsonObject = resultJsonArray.getJSONObject(0);
                                if (resultJsonObject != null && resultJsonObject.has("copieslist")) {
                                    JSONArray copiesListJsonArray = resultJsonObject.optJSONArray("copieslist");
                                    if (copiesListJsonArray != null && copiesListJsonArray.length() > 0) {
                                        JSONObject copiesListJsonObject = copiesListJsonArray.getJSONObject(0);
                                        if (copiesListJsonObject != null && copiesListJsonObject.has("playurl")) {
                                            videoUrl = copiesListJsonObject.optString("playurl");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(videoUrl)) {
                    // Keyed by vID rather than the play URL, so the cached file is later found
                    // with getLocalFile(vID); no listener is attached.
                    PreloadSimpleFileDownLoadManager.getInstance().getFile(vID, videoUrl, null, checkExceedMaxCache);
                }
                return null;
            }
        };
        // Both callbacks are empty, so a failed lookup leaves no log and is not retried.
        advertRequester.setResponseDeliver(new AdvertRequester.ResponseDeliver() {
            @Override
            public void onReceive(Object response) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        advertRequester.doGet();
    }

}
