/*
 * Sends GET requests to three OCR endpoints and turns each JSON reply into one callback on a
 * ResponseCallback. Each public request method fills an HttpUtil.Builder with a tag, a URL and one
 * query parameter. It then hands the builder and a Gson type to doRequest, which parses the body
 * as a BaseResult of that type and calls success with its result or failed with a code and
 * message. A login-expired return code also opens the login page through the router before failed
 * is called. The host is read from system properties on each request, so a property set later
 * changes later requests.
 */
package com.melrilio.ucocr.model;

import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.ucocr.bean.BaseResult;
import com.melrilio.ucocr.bean.VinBean;
import com.melrilio.ucocr.bean.VinSpecInfoBean;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.navigator.AppNavigator;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

import retrofit2.Response;

public class OcrModel {

    /**
     * Return code in a parsed BaseResult that leads to success; any other code leads to failed
     * with the server's own code and message.
     */
    public final static int SUCCESS_CODE = 0;//成功code
    /**
     * Code given to failed when the body cannot be parsed or the HTTP layer fails for any reason
     * other than cancellation, so callers can tell local failures from server codes.
     */
    public final static int REQUEST_FAILED_CODE = -2;//请求失败code


    private static final String OCR_VIN_URL = "/tradercloud/v101/ocr/ocrvehicle.ashx";
    private static final String OCR_VIN_SPEC_INFO_URL = "/tradercloud/v101/ocr/vinocrvehicle.ashx";
    private static final String OCR_VIN_RECOGNISE_URL = "/tradercloud/v199/ocr/marketocrvin.ashx";

    /**
     * Server return code that makes handleCommonErrorCode open the login page.
     */
    private static final int LOGIN_OUT = 2049005;//用户登录过期

    private static String HOST_DEALERCLOUD_API = "https://service.example";

    /**
     * doRequest calls at most one of these per request and none for a cancelled one; the callback
     * may be null.
     */
    public interface ResponseCallback<T> {
        void success(T data);

        void failed(int errorCode, String msg);
    }

    public static void initHost(boolean isTest) {
        if (isTest) {
            HOST_DEALERCLOUD_API = "https://service.example";
        } else {
            HOST_DEALERCLOUD_API = "https://service.example";
        }
    }

    /**
     * The system property "ucocr.host", when set, points the OCR requests at another host; else the
     * app's setting autotradercloud.host (the one HostHelp reads) points them at the app's server.
     */
    public static String getDealerCloudHost() {
        return System.getProperty("ucocr.host", System.getProperty("autotradercloud.host", HOST_DEALERCLOUD_API));
    }

    public static void getVinInfo(String tag, String imgUrl, ResponseCallback<VinBean> resultListener) {

        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder
                .tag(tag)
                .url(getDealerCloudHost() + OCR_VIN_URL)
                .method(HttpUtil.Method.GET)
                .param("imgurl", imgUrl);

        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build the nested result as a VinBean.
        Type type = new TypeToken<BaseResult<VinBean>>() {
        }.getType();
        doRequest(builder, resultListener, type);
    }

    public static void getSpecInfoByVINCode(String tag, String vin,
                                            ResponseCallback<VinSpecInfoBean> resultListener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder
                .tag(tag)
                .url(getDealerCloudHost() + OCR_VIN_SPEC_INFO_URL)
                .method(HttpUtil.Method.GET)
                .param("vin", vin);

        Type type = new TypeToken<BaseResult<VinSpecInfoBean>>() {
        }.getType();
        doRequest(builder, resultListener, type);
    }

    public static void getRecognizeImageVINCode(String tag, String imageUrl,
                                                ResponseCallback<JsonObject> resultListener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder
                .tag(tag)
                .url(getDealerCloudHost() + OCR_VIN_RECOGNISE_URL)
                .method(HttpUtil.Method.GET)
                .param("imgurl", imageUrl);

        // With JsonObject as the result type, the caller reads the recognised fields by name.
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(builder, resultListener, type);
    }


    @NonNull
    public static String getCacheVinImagePath() {
        String path = FilePathUtil.getFilePath("root_data", "image");
        // The file name is fixed, so every call returns the same path and each new image written
        // there replaces the previous one; this method does not create the file.
        File file = new File(path, "vin_tmp" + ".jpg");//固定相同的路径
        return file.getAbsolutePath();
    }

    private static <T> void doRequest(HttpUtil.Builder builder,
                                      final ResponseCallback<T> resultListener, final Type type) {
        builder
                .success(new Success() {
                    @Override
                    public void success(Response response, String result) {

                        BaseResult<T> obj = GsonUtil.fromJson(result, type);
                        // A null parse result is reported as a JSON parse failure, and no success
                        // or server-code path runs.
                        if (obj == null) {
                            if (resultListener != null) {
                                resultListener.failed(REQUEST_FAILED_CODE,
                                        BaseHttpException.TypeException.JSON_PARSE_FAILED.toString());
                            }
                            return;
                        }
                        if (obj.getReturncode() == SUCCESS_CODE) {
                            if (resultListener != null) {
                                resultListener.success(obj.result);
                            }
                        } else {
                            // This runs before the callback, so on an expired login the login page
                            // is already being opened when failed reaches the caller.
                            handleCommonErrorCode(obj);
                            if (resultListener != null) {
                                resultListener.failed(obj.returncode, obj.message);
                            }
                        }
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException exception) {
                        if (resultListener == null) {
                            return;
                        }
                        // Cancelled requests end here with no callback at all.
                        if (exception.getTypeException() != BaseHttpException.TypeException.CANCEL) {
                            resultListener.failed(REQUEST_FAILED_CODE, exception.getTypeException().toString());
                        }
                    }
                })
                .doRequest();
    }

    private static <T> void handleCommonErrorCode(BaseResult<T> obj) {
        if (obj.getReturncode() == LOGIN_OUT) {
            UCRouter.getRouter().create(AppNavigator.class).toLoginPage();
        }
    }
}
