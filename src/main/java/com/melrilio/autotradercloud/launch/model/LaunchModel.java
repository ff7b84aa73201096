package com.melrilio.autotradercloud.launch.model;

import com.google.gson.reflect.TypeToken;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.launch.bean.AppImageBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the app loads as it starts: the online settings (key and value pairs the server sends,
 * kept for the next start) and the launch pictures; and the signing of request parameters.
 */
public class LaunchModel extends BaseModel {
    private static final String URL_ONLINE_CONFIG = HostHelp.HOST_APPS_API + "/Phone/V57/app/getonlineparams.ashx";
    private static final String URL_APP_IMAGE = HostHelp.HOST_APPS_API + "/Phone/V57/app/getappimage.ashx";
    private static final String KEY_ONLINE_CONFIG = "KEY_ONLINE_CONFIG";
    private static final String APP_ID = "atc.android";
    /** The secret of the signature, read from a setting; a placeholder by default. */
    private static final String SIGN_SECRET = System.getProperty("autotradercloud.sign.secret", "YOUR_SIGN_SECRET");

    private static Map<String, String> sOnlineParams;

    /**
     * Loads the online settings from the server and keeps them.
     */
    public static void initConfig() {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(URL_ONLINE_CONFIG).params(getRequestParams(new TreeMap<String, String>()));
        doRequest(builder, new ResponseCallback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> data) {
                if (data == null) {
                    return;
                }
                synchronized (LaunchModel.class) {
                    sOnlineParams = new HashMap<>(data);
                }
                SPUtils.getSpUtil().saveString(KEY_ONLINE_CONFIG, GsonUtil.toJson(data));
            }

            @Override
            public void failed(int code, ApiException exception) {
            }
        }, new TypeToken<BaseResult<Map<String, String>>>() {
        }.getType());
    }

    /**
     * @return the online setting of that key, or "" when there is none
     */
    public static synchronized String getOnlineParam(String key) {
        if (sOnlineParams == null) {
            sOnlineParams = new HashMap<>();
            String saved = SPUtils.getSpUtil().getString(KEY_ONLINE_CONFIG, "");
            if (!ATCEmptyUtil.isEmpty(saved)) {
                Map<String, String> map = GsonUtil.fromJson(saved, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null) {
                    sOnlineParams.putAll(map);
                }
            }
        }
        String value = key == null ? null : sOnlineParams.get(key);
        return value == null ? "" : value;
    }

    /**
     * The picture of a place of the app.
     *
     * @param type 1 - the launch page, 5 - the work bench pop-up
     */
    public static void getAppImage(String tag, int type, ResponseCallback<AppImageBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", String.valueOf(type));
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(URL_APP_IMAGE).params(getRequestParams(params));
        doRequest(builder, callback, new TypeToken<BaseResult<AppImageBean>>() {
        }.getType());
    }

    /**
     * The parameters with the app id, a time stamp and their signature added.
     */
    public static TreeMap<String, String> getRequestParams(TreeMap<String, String> params) {
        TreeMap<String, String> result = params == null ? new TreeMap<String, String>() : new TreeMap<>(params);
        result.put("_appid", APP_ID);
        result.put("_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.remove("_sign");
        result.put("_sign", toSign(result));
        return result;
    }

    public static String toSign(Map<String, String> params) {
        return toSign(params, SIGN_SECRET);
    }

    /**
     * The signature of the parameters: the upper case MD5 of the secret, each key and value in
     * key order, and the secret again. "_sign" itself is left out.
     */
    public static String toSign(Map<String, String> params, String secret) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        String key = secret == null ? "" : secret;
        StringBuilder builder = new StringBuilder(key);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("_sign".equals(entry.getKey())) {
                continue;
            }
            builder.append(entry.getKey());
            builder.append(entry.getValue() == null ? "" : entry.getValue());
        }
        builder.append(key);
        return SecurityUtil.encodeMD5(builder.toString()).toUpperCase();
    }
}
