/*
 * Resolves a video id to a play URL through a request to a preset address, then hands that URL to
 * SimpleFileDownLoadManager for download, cached under the id itself. setProtectUrl must be called
 * before downLoadWithVID; while the address is empty, the call does nothing.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFileDownLoadManager {

    /**
     * Holder class; class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static final class SINGLETON {
        private static final VideoFileDownLoadManager INSTANCE = new VideoFileDownLoadManager();
    }

    private String mProtectUrl;

    public static VideoFileDownLoadManager getInstance() {
        return SINGLETON.INSTANCE;
    }

    public void setProtectUrl(String mProtectUrl) {
        this.mProtectUrl = mProtectUrl;
    }

    public void downLoadWithVID(final String vid) {
        if (TextUtils.isEmpty(mProtectUrl) || TextUtils.isEmpty(vid)) {
            return;
        }
        // The id is appended as "&mids=" plus vid, so the preset address must already carry a
        // query string: one ending in "?a=1" with vid "9" ends in "?a=1&mids=9".
        final String url = mProtectUrl + "&mids=" + vid;
        AdvertRequester requester = new AdvertRequester(AdvertSDKConfig.sUserAgent) {
            @Override
            protected String getURL() {
                return url;
            }

            @Override
            protected Object parseData(String responseString) throws Exception {
                // Reads result[0].copieslist[0].playurl, so
                // {"result":[{"copieslist":[{"playurl":"u"}]}]} yields "u". Any missing level
                // leaves playUrl empty.
                String playUrl = "";
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        JSONObject jsonObj = new JSONObject(responseString);
                        if (jsonObj.has("result")) {
                            JSONArray resultArr = jsonObj.optJSONArray("result");
                            if (null != resultArr && resultArr.length() > 0) {
                                JSONObject result0 = resultArr.getJSONObject(0);
                                if (null != result0 && result0.has("copieslist")) {
                                    JSONArray copieslistArr = result0.optJSONArray("copieslist");
                                    if (null != copieslistArr && copieslistArr.length() > 0) {
                                        JSONObject copieslist0 = copieslistArr.getJSONObject(0);
                                        if (null != copieslist0 && copieslist0.has("playurl")) {
                                            playUrl = copieslist0.optString("playurl");
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body or a non-object array element ends up here, leaving playUrl
                    // empty so nothing is downloaded.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(playUrl)) {
                    // Started with no listener and with vid as the cache key, so the file is later
                    // found with SimpleFileDownLoadManager.getLocalFile(vid).
                    SimpleFileDownLoadManager.getInstance().getFile(vid, playUrl, null);
                }
                return null;
            }
        };
        // Both callbacks are empty and parseData returns null, so the download started inside
        // parseData is the request's only effect.
        requester.setResponseDeliver(new AdvertRequester.ResponseDeliver() {// 数据返回回调

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }

            @Override
            public void onReceive(Object obj) {

            }

        });

        requester.doGet();
    }

}
