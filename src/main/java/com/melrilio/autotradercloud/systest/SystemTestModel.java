/*
 * Runs the network and data checks behind a system test screen: a two-step DNS probe, a fixed
 * image download, an image upload and car-model library requests. DNS and download results go
 * straight back through the caller's Success, Progress and Failed callbacks. The car-model calls
 * go through BaseModel.doRequest with a TypeToken that fixes how the BaseResult body is parsed.
 * requestBrandIncrementUpdate reads the highest car id in the local brand-series-spec database,
 * sends it as specid and passes the response to that database's updateCarsDb.
 */
package com.melrilio.autotradercloud.systest;

import android.content.Context;
import android.text.TextUtils;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.FileUploadCallback;
import com.melrilio.ahnetwork.http.callback.Progress;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.ucselectcar.bean.CarModelBean;
import com.melrilio.ucselectcar.db.BrandSeriesSpecDb;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 修复车词库 包含 dns 测试 以及下载图片 增量更新车词库
 */
public class SystemTestModel extends BaseModel {

    private static String DNS_DETECTOR_URL = "http://nstool.netease.com";

    private static String DOWNLOAD_IMAGE_TEST_URL = "https://app.calbedor.com.cn/download/appspeed/1.jpg";
    /**
     * Both endpoint URLs are built from HostHelp hosts once, when the class loads.
     */
    public static String UPLOAD_IMAGE_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v100/common/uploadimage.ashx";
    public static String UPDATE_CAR_MODEL_URL = HostHelp.HOST_APPS_API + "/czg/v15/product/getnewcars.ashx";

    /**
     * dns 测试 不过没有url 需要自己去调接口获得
     *
     * @param success
     * @param failed
     */
    public static void requestDNSDetector(final Success success, final Failed failed){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(DNS_DETECTOR_URL);
        builder.success(new Success() {
            @Override
            public void success(Response response, String result) {
                if( !TextUtils.isEmpty (result) ){
                    // The first response must contain a detector address. The first substring
                    // matching this pattern becomes the second request's URL, and only that second
                    // request's result or failure reaches the caller.
                    Pattern p =  Pattern.compile("http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com");
                    Matcher m = p.matcher(result);
                    if (m.find()) {
                        String DETECTOR_URL = m.group(0);
                        HttpUtil.Builder builder2 = new HttpUtil.Builder();
                        builder2.url(DETECTOR_URL);
                        builder2.header("Accept-Language", "zh-cn");
                        builder2.success(new Success() {
                            @Override
                            public void success(Response response, String result) {
                                if( success != null ){
                                    success.success (response, result);
                                }
                            }
                        });
                        builder2.failed(new Failed() {
                            @Override
                            public void failed(Response response, BaseHttpException exception) {
                                if( failed != null ){
                                    failed.failed (response, exception);
                                }
                            }
                        });
                        builder2.doRequest();
                    }
                    else {
                        // A body with no match is reported as a parse failure that carries the
                        // first response.
                        if( failed != null ){
                            failed.failed (response, new BaseHttpException(BaseHttpException.TypeException.JSON_PARSE_FAILED));
                        }
                    }
                }
                else {
                    // An empty body is reported the same way.
                    if( failed != null ){
                        failed.failed (response, new BaseHttpException(BaseHttpException.TypeException.JSON_PARSE_FAILED));
                    }
                }

            }
        });
        builder.failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                // Callbacks may be null, and in that case failures are dropped.
                if(failed != null){
                    failed.failed(response,exception);
                }
            }
        });
        builder.doRequest ();
    }

    /***
     * 下载一张固定图片 测试下载和上传
     *
     * @param success
     * @param progress
     * @param failed
     */
    public static void downloadImage(Success success, Progress progress, Failed failed) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The save path must be set before download. If the URL or the root data path is empty, it
        // is an empty string.
        builder.savePath(getFilePath(DOWNLOAD_IMAGE_TEST_URL));
        builder.url(DOWNLOAD_IMAGE_TEST_URL);
        builder.success(success);
        builder.progress(progress);
        builder.failed(failed);

        builder.download(false);
    }

    /**
     * Appends the URL's last path segment, slash included, to the root data path. For example, a
     * root of /data/x and a URL ending in /pics/a.jpg give /data/x/a.jpg.
     */
    private static String getFilePath(String url) {
        String savePath = FilePathUtil.getRootDataPath();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            savePath += url.substring(url.lastIndexOf("/"), url.length());
        } else {
            savePath = "";
        }
        return savePath;
    }

    /**
     * 上传图片
     *
     * @param savePath
     * @param fileCallback
     */
    public static void uploadImage(String savePath, FileUploadCallback fileCallback) {
        // Posts the local file at savePath to the upload endpoint with serialnum set to 1, and
        // passes the JPEG MIME type and the name imagefile to upload. Progress and outcome arrive
        // through fileCallback.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST);
        builder.savePath(savePath);
        builder.url(UPLOAD_IMAGE_URL);
        builder.param("serialnum", "1");
        builder.fileUploadCallback(fileCallback);
        builder.upload("image/pjpeg", "imagefile");
    }

    /***
     * 下载车型库
     * <p>
     * TODO 这里返回的类不一定为CarModelBean？ 待修改
     *
     * @param responseIF
     */
    public static void updateCarModel(ResponseCallback<CarModelBean> responseIF) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(UPDATE_CAR_MODEL_URL);
        // specid is fixed here, unlike the incremental update, which sends the stored maximum car
        // id.
        builder.param("specid", "1,1,1");
        // The anonymous TypeToken subclass keeps the generic type at runtime, so doRequest can
        // parse the body as BaseResult of CarModelBean.
        doRequest(builder, responseIF, new TypeToken<BaseResult<CarModelBean>>() {
        }.getType());
    }

    public static void requestBrandIncrementUpdate(final Context context) {
        BrandSeriesSpecDb brandSeriesSpecDb = BrandSeriesSpecDb.getInstance(context);
        if (brandSeriesSpecDb != null) {
            // An empty result, such as from an empty database, means no request is sent.
            String carId = brandSeriesSpecDb.querryMaxCarId();
            if (!TextUtils.isEmpty(carId)) {
                HttpUtil.Builder builder = new HttpUtil.Builder();
                builder.url(UPDATE_CAR_MODEL_URL);
                builder.param("specid", carId);
                doRequest(builder, new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject result) {
                        if (result != null) {
                            // The database instance is fetched again inside the callback, which
                            // runs after the request completes. If it is null, the update is
                            // skipped.
                            BrandSeriesSpecDb brandSeriesSpecDb = BrandSeriesSpecDb.getInstance(context);
                            if (brandSeriesSpecDb != null) {
                                try {
                                    // The Gson JsonObject is turned into an org.json JSONObject by
                                    // round-tripping through its JSON text, because updateCarsDb
                                    // takes the org.json type. A parse error is only printed.
                                    brandSeriesSpecDb.updateCarsDb(new JSONObject(result.toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(int errorNo, ApiException e) {

                    }
                }, new TypeToken<BaseResult<JsonObject>>() {
                }.getType());
            }
        }
    }
}
