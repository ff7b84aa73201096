/*
 * Fetches gray-release data for the logged-in dealer from the dealer cloud endpoint. The
 * no-argument form saves the result through SPUtils on a background thread and then sends the
 * local broadcast ACTION_APP_GRAY_CHANGE if the content changed. The two-argument form only sends
 * the request and leaves all handling to its callback; AppGrayReleaseManage uses it when it needs
 * the answer itself. No request is sent when UserModel has no dealer info.
 */
package com.melrilio.autotradercloud.grayrelease;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.google.gson.reflect.TypeToken;

/**
 * 获取应用灰度发布
 */

public class AppGrayReleaseModel extends BaseModel {
    private final static String GET_APP_GRAY_RELEASE = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/cpc/GetAppGrayRelease.ashx";
    /**
     * Local broadcast action that receivers register for to react to changed gray-release data.
     */
    public static final String ACTION_APP_GRAY_CHANGE = "ACTION_APP_GRAY_CHANGE";

    /**
     * 获取线上灰度发布信息
     */
    public static void GetAppGrayRelease() {
        AppGrayReleaseModel.GetAppGrayRelease("AppGrayReleaseModel", new ResponseCallback<AppGrayReleaseBean>() {
            @Override
            public void success(final AppGrayReleaseBean newBean) {
                // Captured before the save below replaces it, so the comparison after the save
                // still sees the previous data.
                final AppGrayReleaseBean oldBean = SPUtils.getAppGrayRelease();
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        SPUtils.saveAppGrayRelease(newBean);
                        return null;
                    }
                }, new ThreadPoolFactory.ThreadCallback() {
                    @Override
                    public void onThreadFinished(Object result) {
                        // Runs after the background save has finished, so receivers that read
                        // SPUtils find the new data.
                        if (diffGrayInfo(newBean, oldBean)) {//判断灰度内容有没有改变
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(ACTION_APP_GRAY_CHANGE));
                        }
                    }
                });
            }

            @Override
            public void failed(int code, ApiException error) {

            }
        });
    }

    /**
     * 判断灰度内容有没有改变
     *
     * @return true：内容变化；false：内容未变化
     */
    private static boolean diffGrayInfo(AppGrayReleaseBean newBean, AppGrayReleaseBean oldBean) {
        // Compares the serialized JSON, so any change to a module's field, or to the order or
        // count of modules, counts as a change; for example, one status going from 0 to 1 changes
        // the string.
        String json1 = GsonUtil.toJson(newBean);
        String json2 = GsonUtil.toJson(oldBean);
        return !json1.equals(json2);
    }

    /**
     * 获取应用灰度发布
     */
    public static void GetAppGrayRelease(String tag, ResponseCallback<AppGrayReleaseBean> callback) {
        // Without dealer info the method does nothing, and the callback is never called.
        if (UserModel.getDealerInfo() != null) {
            final int pid = UserModel.getDealerInfo().getPid();
            int cid = UserModel.getDealerInfo().getCid();
            // pid and cid are sent as decimal strings, and platform is always "20".
            doRequest(new HttpUtil.Builder()
                    .tag(tag)
                    .url(GET_APP_GRAY_RELEASE)
                    .param("pid", pid + "")
                    .param("cid", cid + "")
                    .param("platform", "20"), callback, new TypeToken<BaseResult<AppGrayReleaseBean>>() {
            }.getType());
        }
    }
}
