/*
 * Asks the preload service for the list of ad creatives and starts background downloads for those
 * not yet stored locally. preloadRequest sends a GET whose parseData callback turns the JSON reply
 * into an AdvertPreloadBean and hands it straight to allocationDownload. That method first calls
 * AdvertPreloadFileUtil.clearNotMatchedFile with the list. Then, while isExceedMaxCache is false
 * and isWifi is true, it routes each creative by its type code to the video, H5 zip or simple file
 * manager, skipping entries that already have a local file.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.bean.AdvertPreloadBean;
import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.util.AdvertNetUtil;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告预加载请求
 */
class AdvertPreloadRequest {

    /**
     * Base endpoint; preloadRequest appends the whole query string to it, starting with
     * "?requestId=".
     */
    private static String preloadUrl = "https://preload.ad-service.example/queryCreativeList";

    /**
     * Sent as the v query parameter of every preload request.
     */
    private static String version = "1.0";


    /**
     * Type codes read from each creative's "type" field; the switch in allocationDownload acts
     * only on 10 (video), 11 (H5 zip) and 4 (simple file download) and ignores any other code.
     */
    private static final int MATERIAL_TYPE_IMAGE = 4;
    private static final int MATERIAL_TYPE_GIF = 4;
    private static final int MATERIAL_TYPE_VIDEO = 10;
    private static final int MATERIAL_TYPE_H5FILE = 11;

    /**
     * 预加载请求
     */
    public static void preloadRequest() {
        //拼装预加载请求URL
        final String url = new StringBuilder(preloadUrl)
                .append("?requestId=")
                .append(UUID.randomUUID().toString())
                .append("&requestType=1")
                .append("&timestamp=")
                .append(getCurrentTimestamp())
                .append("&a=2").append("&pm=2")
                .append("&v=")
                .append(version)
                .toString();
        // The URL carries a random UUID as requestId, so each call is a distinct request, plus the
        // fourteen-digit local timestamp and fixed requestType, a, pm and v values.
        L.v(L.TAG, "==preloadRequest==url=" + url);
        // The creative list is consumed inside parseData itself, which returns null; the delivered
        // response object is not used for anything.
        AdvertRequester advertRequester = new AdvertRequester(AdvertSDKConfig.sUserAgent) {
            @Override
            protected String getURL() {
                return url;
            }

            @Override
            protected Object parseData(String responseStr) throws Exception {
                // Creatives are appended as they are parsed, so if a later array element throws
                // JSONException the ones already added are still passed to allocationDownload.
                AdvertPreloadBean preloadBean = new AdvertPreloadBean();
                L.v(L.TAG, "====预加载接口调用成功==json=" + responseStr);
                try {
                    // An empty body, or a reply without "result" or "creative", leaves the bean
                    // with no creatives, and allocationDownload then does nothing.
                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject jsonObject = new JSONObject(responseStr);

                        if (jsonObject.has("result")) {
                            JSONObject resultJsonObject = jsonObject.optJSONObject("result");
                            if (resultJsonObject.has("creative")) {
                                JSONArray creativeJsonArray = resultJsonObject.optJSONArray("creative");
                                if (creativeJsonArray != null && creativeJsonArray.length() > 0) {
                                    for (int i = 0; i < creativeJsonArray.length(); i++) {
                                        AdvertPreloadBean.ResultBean.CreativeBean creativeBean = new AdvertPreloadBean.ResultBean.CreativeBean();
                                        JSONObject creativeJsonObject = creativeJsonArray.getJSONObject(i);
                                        creativeBean.setId(creativeJsonObject.optString("id"));
                                        creativeBean.setMd5(creativeJsonObject.optString("md5"));
                                        creativeBean.setPath(creativeJsonObject.optString("path"));
                                        // optInt gives 0 for a missing field, so a creative
                                        // without "type" matches no case in the switch and is
                                        // skipped.
                                        creativeBean.setType(creativeJsonObject.optInt("type"));
                                        preloadBean.getResult().getCreative().add(creativeBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; execution still continues to
                    // allocationDownload with whatever was parsed.
                    e.printStackTrace();
                }

                //分配下载任务
                allocationDownload(preloadBean);
                return null;
            }
        };
        // Neither callback starts downloads; a failed request is only logged and nothing retries
        // it here.
        advertRequester.setResponseDeliver(new AdvertRequester.ResponseDeliver() {
            @Override
            public void onReceive(Object response) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                L.v(L.TAG, "==ADPreload===预加载接口失败===errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            }
        });
        advertRequester.doGet();
    }

    /**
     * 获取当前时间戳
     */
    private static String getCurrentTimestamp() {
        // SimpleDateFormat uses the device's default time zone, and the pattern yields fourteen
        // digits from year down to seconds.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date);
    }

    private static void allocationDownload(AdvertPreloadBean advertPreloadBean) {
        // Nothing is pruned or downloaded for an empty list, so an empty reply leaves existing
        // cache files in place and clearNotMatchedFile is not called.
        if(advertPreloadBean.getResult() != null && advertPreloadBean.getResult().getCreative().size() > 0) {
            AdvertPreloadFileUtil.clearNotMatchedFile(advertPreloadBean);
            // The cache limit and isWifi are checked once for the whole list; isWifi is checked
            // again before each video and H5 download but not before image downloads, and the
            // simple manager applies its own cache-limit check per file.
            if (!AdvertPreloadFileUtil.isExceedMaxCache() && AdvertNetUtil.isWifi()) {//控制缓存空间
                int size = advertPreloadBean.getResult().getCreative().size();
                List<AdvertPreloadBean.ResultBean.CreativeBean> creatives = advertPreloadBean.getResult().getCreative();
                for (int i = 0; i < size; i++) {
                    AdvertPreloadBean.ResultBean.CreativeBean creativeBean = creatives.get(i);
                    String resourceUrl = creativeBean.getPath();
                    int type = creativeBean.getType();
                    switch (type) {
                        // For video the creative path is a video id, not a file URL; it is looked
                        // up in the simple cache under that id, the same key
                        // PreloadVideoFileDownLoadManager stores the downloaded file under.
                        case MATERIAL_TYPE_VIDEO:
                            String vid = resourceUrl;
                            String videoFilePath = PreloadSimpleFileDownLoadManager.getInstance().getLocalFile(vid);
                            if (TextUtils.isEmpty(videoFilePath) && AdvertNetUtil.isWifi()) {
                                // downLoadWithVID returns at once while no protect URL is set, so
                                // it is set on the shared singleton before each call.
                                PreloadVideoFileDownLoadManager.getInstance().setProtectUrl(PreloadVideoFileDownLoadManager.PROTECT_URL);
                                PreloadVideoFileDownLoadManager.getInstance().downLoadWithVID(vid);
                            }
                            break;

                        case MATERIAL_TYPE_H5FILE:
                            String h5FileUrl = resourceUrl;
                            // Non-empty only when the unzipped folder for this URL already exists,
                            // in which case nothing is fetched.
                            String h5FilePath = PreloadZipFileDownloadManager.getInstance().getLocalPath(h5FileUrl);
                            L.i("ad-h5", "==>get local h5 file path:" + h5FilePath);
                            // A missing md5 becomes "" and is passed on as the expected checksum
                            // of the zip.
                            String md5 = creativeBean.getMd5() != null ? creativeBean.getMd5() : "";
                            if (TextUtils.isEmpty(h5FilePath) && AdvertNetUtil.isWifi()) {
                                PreloadZipFileDownloadManager.getInstance().downloadZipFile(h5FileUrl, md5);
                            }
                            break;

                        case MATERIAL_TYPE_IMAGE:
                            String imageUrl = resourceUrl;
                            String imageFilePath = PreloadSimpleFileDownLoadManager.getInstance().getLocalFile(imageUrl);
                            if (TextUtils.isEmpty(imageFilePath)) {
                                // With a null listener the download runs with no callback; the URL
                                // itself is the cache key.
                                PreloadSimpleFileDownLoadManager.getInstance().getFile(imageUrl, null);
                            }
                            break;
                    }
                }
            }
        }
    }
}
