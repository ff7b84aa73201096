/*
 * Builds the GET request for upgrade info and passes it to BaseModel.doRequest, which parses the
 * reply as BaseResult<UpgradeAppBean> and reports through the callback.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.content.Context;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class UpgradeAppModel extends BaseModel {

    private static final String UPDATE_URL = HostHelp.HOST_APPS_API + "/Phone/V57/app/getappparam.ashx";

    public static void checkUpdate(Context context, ResponseCallback<UpgradeAppBean> callback){
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The context serves as the request tag; the platform value joins a fixed prefix with the
        // channel id, and the app's version name and version code go as separate parameters.
        builder.tag(context)
                .method(HttpUtil.Method.GET)
                .param("plaform", "atc.android." + AppUtils.getChannelId(context))
                .param("version", SystemUtil.getAppVersionName(context))
                .param("buildcode", String.valueOf(SystemUtil.getAppVersionCode(context)))
                .url(UPDATE_URL);

        // The anonymous TypeToken subclass keeps the full generic type BaseResult<UpgradeAppBean>,
        // which a plain class literal would lose to erasure.
        doRequest(builder, callback, new TypeToken<BaseResult<UpgradeAppBean>>() {
        }.getType());
    }
}
