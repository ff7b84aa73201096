/*
 * Builds the HTTP requests for car-source sync: which sites a car is synced to, each car's sync
 * status, the bound accounts, the filtered sync list and its state counts, plus account bind,
 * unbind and default-contact saves. Query methods add the current dealer id (getSyncCarsList
 * instead takes a ready map) and pass BaseModel.doRequest a Gson type for BaseResult of the
 * expected payload. Bind, unbind and contact saves go straight through HttpUtil, parse the raw
 * body in handleSuccess and report through IBindResultCallback. Static helpers map status strings,
 * site ids to logo drawables, and bind result codes to error kinds.
 */
package com.melrilio.autotradercloud.car_sync.model;

import android.support.annotation.NonNull;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.bean.BindResult;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.bean.PlatFormBean;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.car_sync.bean.SyncStateCountBean;
import com.melrilio.autotradercloud.car_sync.bean.params.BindAccountParams;
import com.melrilio.autotradercloud.car_sync.bean.params.BindSaleParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CarSyncModel extends BaseModel {

    //根据车源信息 获取已同步平台以及是否有同步失败的
    private static final String SYNC_CAR_SITES = HostHelp.HOST_DAOHANG + "/api/synccarsites.ashx";
    //获取车源详情同步状态
    private static final String GET_SYNC_STATUS_URL = HostHelp.HOST_DAOHANG + "/api/postcarmanager.ashx";
    //车源同步详情重新同步
    private static final String GET_CAR_SYNC_AGAIN_URL = HostHelp.HOST_DAOHANG + "/Handler/Che168CarSyn/PostCarInfoModelHandler.ashx";
    //账号同步配置
    private static final String SYNC_ACCOUNT = HostHelp.HOST_DAOHANG + "/api/syncaccount.ashx";
    //解绑账户
    private static final String UNBIND_ACCOUNT = HostHelp.HOST_DAOHANG + "/api/unbindingaccount.ashx";
    //车源平台绑定账户
    private static final String BIND_ACCOUNT = HostHelp.HOST_DAOHANG + "/api/bindsiteaccount.ashx";
    //默认联系人
    private static final String SAVE_SALEMAN_INFO = HostHelp.HOST_DAOHANG + "/api/savesalemaninfo.ashx";
    //车源同步列表
    private static final String GET_SYNC_CARS = HostHelp.HOST_DAOHANG + "/api/quotesyncars.ashx";
    //车源同步统计
    private static final String GET_SYNC_CARS_COUNT = HostHelp.HOST_DAOHANG + "/api/quotessynccount.ashx";

    /**
     * Result codes compared with BindResult.result in handleSuccess and in the is... helpers
     * below.
     */
    @interface BINDRESULT {

        /**
         * 成功
         */
        int SUCCESS = 1;
        /**
         * 帐号或者密码有误
         */
        int ACCOUNT_OR_PASSWORD_ERROR = 10022;
        /**
         * 验证码错误
         */
        int IMG_VERIFICATION_CODE = 10024;
        /**
         * 需要短信验证码
         */
        int CAR_NOT_BUY_MATCH = 10031;

        /**
         * 需要短信验证码
         */
        int CAR_AUTH_CODE = 10081;

        /**
         * 此车品牌、车系、车型与平台车款不符，请重新选择
         */
        int CAR_MODEL_MISMATCH_10050 = 10050;
        /**
         * 10051 and 10052 share the model mismatch meaning of 10050 in isCarModelMismatch.
         */
        int CAR_MODEL_MISMATCH_10051 = 10051;
        int CAR_MODEL_MISMATCH_10052 = 10052;
    }

    /**
     * 同步车源平台
     */
    public static void getSyncCarSites(String tag, long carid, ResponseCallback<List<CarSyncStatesBean>> callback) {
        // The car id goes out as infoid, and the dealer id is read from UserModel on every call.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(SYNC_CAR_SITES)
                .tag(tag)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid))
                .param("infoid", String.valueOf(carid));

        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
        // BaseResult with a List of CarSyncStatesBean.
        doRequest(builder, callback, new TypeToken<BaseResult<List<CarSyncStatesBean>>>() {
        }.getType());
    }

    /**
     * 获取车源同步状态
     */
    public static void getSyncStatusList(String tag, int carid, ResponseCallback<List<SyncCarBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The int carid is sent under the categoryid parameter.
        builder.tag(tag)
                .url(GET_SYNC_STATUS_URL)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid))
                .param("categoryid", String.valueOf(carid));

        doRequest(builder, callback, new TypeToken<BaseResult<List<SyncCarBean>>>() {
        }.getType());
    }

    /**
     * 获取账号绑定列表
     */
    public static void getSyncAccount(String tag, ResponseCallback<List<PlatFormBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(SYNC_ACCOUNT)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid));

        doRequest(builder, callback, new TypeToken<BaseResult<List<PlatFormBean>>>() {
        }.getType());
    }

    /**
     * 获取车源同步列表
     */
    public static void getSyncCarsList(String tag, Map<String, String> params, ResponseCallback<BaseWrapList<CarSyncCardBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's map is used as given; CarSyncListParams.toMap supplies dealerid, paging and
        // filters.
        builder.tag(tag)
                .url(GET_SYNC_CARS)
                .params(params);

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<CarSyncCardBean>>>() {
        }.getType());
    }

    /**
     * 获取车源同步统计
     */
    public static void getSyncStateCount(String tag, ResponseCallback<SyncStateCountBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_SYNC_CARS_COUNT)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid));

        doRequest(builder, callback, new TypeToken<BaseResult<SyncStateCountBean>>() {
        }.getType());
    }

    /**
     * 保存默认联系人
     */
    public static void saveSaleManInfo(String tag, @NonNull BindSaleParams params, @NonNull IBindResultCallback resultCallback) {
        // Goes through HttpUtil directly rather than doRequest, so success is decided by the
        // result code that handleSuccess parses from the body.
        new HttpUtil.Builder()
                .tag(tag)
                .url(SAVE_SALEMAN_INFO)
                .method(HttpUtil.Method.POST)
                .params(params.toMap())
                .success(new Success() {
                    @Override
                    public void success(Response response, String result) {
                        handleSuccess(result, resultCallback);
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException e) {
                        // On a transport failure the callback gets the exception's string form as
                        // its message.
                        resultCallback.failed(e.toString());
                    }
                })
                .doRequest(false);
    }

    /**
     * 车源同步绑定平台账号
     */
    public static void bindAccount(String tag, @NonNull BindAccountParams params, @NonNull IBindResultCallback resultCallback) {
        // Posts the map from the account params; a server result other than 1 reaches failed with
        // the server's content text.
        new HttpUtil.Builder()
                .tag(tag)
                .method(HttpUtil.Method.POST)
                .params(params.toMap())
                .url(BIND_ACCOUNT)
                .success(new Success() {

                    @Override
                    public void success(Response response, String result) {
                        handleSuccess(result, resultCallback);
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException e) {
                        resultCallback.failed(e.toString());
                    }
                })
                .doRequest(false);
    }

    /**
     * 解绑账号
     */
    public static void unBindAccount(String tag, String siteid, @NonNull IBindResultCallback callback) {
        // No method is set here, unlike the two POST calls above, so HttpUtil's default is used;
        // siteid is passed through as given.
        new HttpUtil.Builder()
                .tag(tag)
                .url(UNBIND_ACCOUNT)
                .param("siteid", siteid)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid))
                .success(new Success() {
                    @Override
                    public void success(Response response, String result) {
                        handleSuccess(result, callback);
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException e) {
                        callback.failed(e.toString());
                    }
                })
                .doRequest(false);
    }

    /**
     * Parses the body as BindResult: result 1 calls success, and any other code passes content to
     * failed. An empty body calls neither method, so the caller gets no callback.
     */
    private static void handleSuccess(String result, @NonNull IBindResultCallback resultCallback) {
        if (!ATCEmptyUtil.isEmpty(result)) {
            BindResult bindResult = GsonUtil.fromJson(result, new TypeToken<BindResult>() {
            }.getType());
            if (bindResult.result == BINDRESULT.SUCCESS) {
                resultCallback.success();
            } else {
                resultCallback.failed(bindResult.content);
            }
        }
    }

    /**
     * 车源同步列表状态
     */
    public static boolean isSyncSuccess(String status) {
        // Calling equals on the literal means a null status returns false.
        return "Success".equals(status);
    }

    public static boolean isSyncFail(String status) {
        return "Error".equals(status);
    }

    /**
     * Any status other than exactly "Success" or "Error", including null, counts as still
     * synchronizing.
     */
    public static boolean isSynchronizing(String status) {
        return !"Success".equals(status) && !"Error".equals(status);
    }

    /**
     * 各平台的logo
     */
    public static int getLogoImg(int syncId) {
        // Ids other than 1 and 3 to 8 return 0, which is not a valid drawable resource id.
        int logoImg = 0;
        if (syncId == 1) {
            logoImg = R.drawable.logo_51;
        } else if (syncId == 3) {
            logoImg = R.drawable.logo_ganji;
        } else if (syncId == 4) {
            logoImg = R.drawable.logo_huaxiaershouche;
        } else if (syncId == 5) {
            logoImg = R.drawable.logo_souhuershouche;
        } else if (syncId == 6) {
            logoImg = R.drawable.logo_taoche;
        } else if (syncId == 7) {
            logoImg = R.drawable.logo_58;
        } else if (syncId == 8) {
            logoImg = R.drawable.logo_diyichewang;
        }

        return logoImg;
    }

    public static boolean isAccountPasswordError(int result) {
        return result == BINDRESULT.ACCOUNT_OR_PASSWORD_ERROR;
    }

    /**
     * Any of 10050, 10051 or 10052 means the car's brand, series or model does not match the
     * platform's.
     */
    public static boolean isCarModelMismatch(int result) {
        return result == BINDRESULT.CAR_MODEL_MISMATCH_10050
                || result == BINDRESULT.CAR_MODEL_MISMATCH_10051
                || result == BINDRESULT.CAR_MODEL_MISMATCH_10052;
    }

    public static boolean isImgVerificationCode(int result) {
        return result == BINDRESULT.IMG_VERIFICATION_CODE;
    }

    /**
     * Both 10031 and 10081 count as needing an SMS verification code.
     */
    public static boolean isSMSVerificationCode(int result) {
        return result == BINDRESULT.CAR_NOT_BUY_MATCH || result == BINDRESULT.CAR_AUTH_CODE;
    }

    /**
     * Receives the outcome of bind, unbind and contact saves; failed gets either the server's
     * content text or an exception string.
     */
    public interface IBindResultCallback {
        /**
         * 成功
         */
        void success();

        /**
         * 失败
         */
        void failed(String errorMsg);
    }

}
