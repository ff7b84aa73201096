/*
 * Tells whether a gray-release switch is on for the running app, using data cached through
 * SPUtils, and refreshes that cache through AppGrayReleaseModel. The synchronous checks scan the
 * cached modules for the first one whose fieldname matches and whose build the app has reached.
 * The callback form fetches the data first when nothing is cached. The Rx form wraps the callback
 * form on an IO thread and delivers its result on the main thread. A status of 0 means on, and 10
 * comes back when the key is empty or nothing matches.
 */
package com.melrilio.autotradercloud.grayrelease;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.SPUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.util.List;

/**
 * app 灰度发布数据
 */

public class AppGrayReleaseManage {

    /**
     * 更新应用灰度信息
     */
    public static void updateAppGrayReleaseInfo() {
        // Does not wait for the answer: the model stores the server data and broadcasts
        // ACTION_APP_GRAY_CHANGE when it differs, and failures are ignored.
        AppGrayReleaseModel.GetAppGrayRelease();
    }

    /**
     * 获取模块灰度状态
     *
     * @param fieldName 模块关键字
     * @return 模块状态；未找到时返回10
     */
    public static int checkMoudelStatus(String fieldName) {
        if (TextUtils.isEmpty(fieldName)) {
            return 10;
        }
        // The version is compared as a numeric string: a longer build string is the newer one,
        // and strings of equal length compare character by character.
        String version = SystemUtil.getAppVersionCode(ContextProvider.getContext());
        AppGrayReleaseBean bean = SPUtils.getAppGrayRelease();
        if (bean != null && bean.getData() != null) {
            List<AppGrayReleaseBean.Module> modules = bean.getData();
            // The first matching module wins, so list order decides between entries with the same
            // fieldname; a match whose build is above the app's is skipped and the scan goes on.
            for (int i = 0; i < modules.size(); i++) {
                AppGrayReleaseBean.Module module = modules.get(i);
                if (module != null && fieldName.equals(module.getFieldname()) && compareBuild(version, module.getAppbuild()) >= 0) {
                    return module.getStatus();

                }
            }
        }
        return 10;
    }

    /**
     * Returns a positive, zero or negative value, like compareTo. For example, "1205" against
     * "985" has lengths 4 and 3 and gives 1, so the app is newer; "1205" against "1210" has equal
     * lengths, and compareTo gives '0' - '1' = -1, so the app is older.
     */
    private static int compareBuild(String version, String appbuild) {
        if (version.length() != appbuild.length()) {
            return version.length() - appbuild.length();
        }
        return version.compareTo(appbuild);
    }

    /**
     * 检查模块是否打开
     *
     * @param fieldName 模块关键字
     * @return true 打开；false 关闭
     */
    public static boolean checkModuleSwitch(String fieldName) {
        // Only status 0 counts as open, so the default of 10 reads as closed.
        return checkMoudelStatus(fieldName) == 0 ? true : false;
    }

    /**
     * 检查模块是否打开，本地无灰度数据时先请求
     *
     * @param fieldName 模块关键字
     * @param callBack  结果回调
     */
    @Deprecated
    public static void checkModuleSwitch(final String fieldName, final Callback callBack) {
        // With an empty key or no callback, the method returns without ever calling back.
        if (TextUtils.isEmpty(fieldName) || callBack == null) {
            return;
        }
        AppGrayReleaseBean bean = SPUtils.getAppGrayRelease();
        // When data is cached, the answer comes at once on the calling thread and no request is
        // made.
        if (bean != null && bean.getData() != null) {
            callBack.success(checkModuleSwitch(fieldName));
            return;
        }
        // If UserModel has no dealer info, no request is sent and callBack is never called.
        AppGrayReleaseModel.GetAppGrayRelease("AppGrayReleaseModel", new ResponseCallback<AppGrayReleaseBean>() {
            @Override
            public void success(AppGrayReleaseBean bean) {
                // Read before saving, so it tells whether this fetch is the first to fill the
                // cache.
                boolean first = SPUtils.getAppGrayRelease() == null;
                SPUtils.saveAppGrayRelease(bean);
                callBack.success(checkModuleSwitch(fieldName));
                // the first gray data cached here is a change too: AppGrayReleaseModel's own answer,
                // landing after it, finds nothing changed and tells the screens nothing
                if (first) {
                    LocalBroadcastManager.getInstance(ContextProvider.getContext())
                            .sendBroadcast(new Intent(AppGrayReleaseModel.ACTION_APP_GRAY_CHANGE));
                }
            }

            @Override
            public void failed(int code, ApiException error) {
                // A failed request gives neither an open nor a closed answer.
                callBack.checkFailed();
            }
        });
    }


    /**
     * 查询模块是否打开
     *
     * @param fieldName 模块关键字
     * @return 查询结果
     */
    public static SingleSubject<Boolean> checkModuleOpen(final String fieldName) {
        // Callers subscribe to this subject; it keeps the single result, so subscribers that
        // arrive late still receive it.
        SingleSubject<Boolean> subject = SingleSubject.create();
        // subscribe(subject) starts the work at once; the lookup, and any fetch it triggers,
        // starts on an IO thread, and the result is observed on the main thread.
        SingleSubject.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                if (EmptyUtil.isEmpty(fieldName)) {
                    // An empty key resolves to closed without a lookup.
                    emitter.onSuccess(false);
                    return;
                }
                checkModuleSwitch(fieldName, new Callback() {
                    @Override
                    public void success(boolean isOpen) {
                        emitter.onSuccess(isOpen);
                    }

                    @Override
                    public void checkFailed() {
                        // A failed fetch reaches subscribers as false.
                        emitter.onSuccess(false);
                        emitter.tryOnError(new NetworkErrorException("返回异常"));
                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        return subject;
    }

    public interface Callback {
        /**
         * 是否打开
         *
         * @param isOpen 模块是否打开
         */
        void success(boolean isOpen);

        /**
         * 请求失败
         */
        void checkFailed();
    }
}
