/*
 * Static accessors over one SharedPreferences file named by PREFER_NAME, reached through a single
 * lazily created SharedPreferencesUtil that every method gets from getSpUtil. Simple values such
 * as ids, flags and timestamps are stored directly. Beans and lists are turned into JSON with
 * GsonUtil on save and parsed back with a TypeToken on read. An empty read gives null, an empty
 * list or a blank bean, depending on the method. The message center cache key carries the current
 * user's dealer id, so it relies on UserModel having a logged-in user. cleanAll wipes the whole
 * file, including the login user and every cached list.
 */
package com.melrilio.autotradercloud.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.SharedPreferencesUtil;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseBean;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SPUtils {
    private static final String PREFER_NAME = "autoTraderCloud_pre";//SharedPreferences文件名
    private static final String KEY_ADDRESSBOOK_UPDATE_TIME = "key_addressbook_update_time";
    private static final String KEY_LOGIN_USER_INFO = "loginUserInfo";
    private static final String KEY_HAS_UPDATE = "hasUpdate";
    private static final String KEY_CLIENT_ID = "KEY_CLIENT_ID";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_HOST_STATUS = "key_host_statis";
    private static final String KEY_SUB_CAR_STATUS = "key_stock_sub_car_status";
    private static final String KEY_CUSTOMER_PROCESS = "key_customer_process";//客户进度数据缓存
    private static final String KEY_CZY_DEALER_INFO = "key_czy_dealer_info";//车圈圈入驻商家数据缓存
    private static final String KEY_PUSH_RECORD = "push_record";//推送留档状态
    private static final String KEY_APP_GRAY_RELEASE = "key_app_gray_release";//应用灰度发布
    private static final String KEY_USER_PERMISSIONS_ENABLE = "user_permissions_enable";//全局-灰度用户权限开关
    private static final String KEY_MESSAGE_CENTER_LIST = "key_message_center_list";//消息中心列表缓存
    private static final String KEY_MESSAGE_CENTER_TIP_CLOSE_STATE = "key_message_center_tip_state";//消息中心列表红标关闭状态
    private static final String KEY_MESSAGE_CENTER_TIP_CLOSE_TIME = "key_message_center_tip_close_time";//消息中心列表红标关闭时间
    private static final String KEY_HAS_SHOWED_FINGER_PRINT_GUIDE = "key_has_showed_finger_print_guide";//是否弹出过指纹登录引导
    private static final String KEY_ACCOUNT_NAME = "key_account_name";

    /**
     * Created on first use by getSpUtil and reused by every later call; all keys in this class,
     * fixed or caller-supplied, live in this one preferences file.
     */
    private static SharedPreferencesUtil mConfigSP;

    /**
     * 获取SharedPreferencesUtil单例对象，做了一层封装
     */
    public static SharedPreferencesUtil getSpUtil() {
        // Lazy creation: the first caller builds the wrapper for PREFER_NAME, and later callers
        // get the same instance back.
        if (mConfigSP == null) {
            mConfigSP = SharedPreferencesUtil.create(PREFER_NAME);
        }
        return mConfigSP;
    }

    public static void saveClientId(String value) {
        getSpUtil().saveString(KEY_CLIENT_ID, value);
    }

    public static String getClientId() {
        return getSpUtil().getString(KEY_CLIENT_ID, "");
    }

    public static void saveDeviceId(String value) {
        getSpUtil().saveString(KEY_DEVICE_ID, value);
    }

    public static String getDeviceId() {
        return getSpUtil().getString(KEY_DEVICE_ID, "");
    }

    public static void saveABUpdateTime(long millis) {
        getSpUtil().saveLong(KEY_ADDRESSBOOK_UPDATE_TIME, millis);
    }

    public static long getABUpdateTime() {
        return getSpUtil().getLong(KEY_ADDRESSBOOK_UPDATE_TIME, 0l);
    }

    public static void saveIMEI(String value) {
        // Empty values are skipped, so an IMEI already stored is kept rather than overwritten with
        // an empty one; getIMEI returns an empty string until a non-empty value has been saved.
        if (!ATCEmptyUtil.isEmpty(value)) {
            getSpUtil().saveString(KEY_IMEI, value);
        }
    }

    public static String getIMEI(){
        return getSpUtil().getString(KEY_IMEI, "");
    }
    /**
     * 保存登录用户数据
     *
     * @param userBean
     */
    public static void saveUserInfo(@NonNull UserBean userBean) {
        // A null bean writes nothing and leaves any previously saved user in place; clearUserInfo
        // is the way to drop it.
        if (userBean != null)
            getSpUtil().saveString(KEY_LOGIN_USER_INFO, GsonUtil.toJson(userBean));
    }

    /**
     * 获得主页用户信息
     *
     * @return
     */
    public static UserBean getUserInfo() {
        // An empty string (the default) means no saved user, so callers get null instead of a
        // parse attempt on empty text.
        String json = getSpUtil().getString(KEY_LOGIN_USER_INFO, "");
        if (ATCEmptyUtil.isEmpty(json)) {
            return null;
        }
        UserBean userBean = GsonUtil.fromJson(json, new TypeToken<UserBean>() {
        }.getType());
        return userBean;
    }

    /**
     * 清空登录用户数据
     */
    public static void clearUserInfo() {
        getSpUtil().remove(KEY_LOGIN_USER_INFO);
    }

    public static void saveHasUpdate(boolean hasUpdate) {
        getSpUtil().saveBoolean(KEY_HAS_UPDATE, hasUpdate);
    }

    /**
     * 保存筛选表单json
     *
     * @param key
     * @param value
     */
    public static void saveFilterForm(String key, String value) {
        // The caller chooses the key, so filter forms share one namespace with the fixed keys
        // above; a key equal to one of them would overwrite that entry.
        getSpUtil().saveString(key, value);
    }

    /**
     * 取出筛选表单json
     *
     * @return
     */
    public static JSONObject getFilterForm(String key) {
        // The default here is null rather than empty. Any exception thrown by the JSONObject
        // constructor, for example on text that is not a JSON object, is caught and printed, so
        // callers must handle a null result.
        String str = getSpUtil().getString(key, null);
        JSONObject filterJsonObject = null;
        try {
            filterJsonObject = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterJsonObject;
    }

    /**
     * 清空缓存
     */
    public static void cleanAll() {
        // Clears the entire preferences file, not only cached forms: login user, client and device
        // ids, gray release config and the per-dealer message lists all go.
        getSpUtil().clear();
    }

    /**
     * 保存客户状态数据
     *
     * @param clueStateBeanList
     */
    public static void saveClueStatus(List<ClueStateBean> clueStateBeanList) {
        getSpUtil().saveString(KEY_CUSTOMER_PROCESS, GsonUtil.toJson(clueStateBeanList));
    }

    /**
     * 获得客户状态数据列表
     *
     * @return
     */
    public static List<ClueStateBean> getClueStatus() {
        // Starts as an empty list, so a missing cache returns an empty list instead of null; when
        // JSON is present, the Gson result replaces it.
        List<ClueStateBean> clueStateBeans = new ArrayList<>();
        String json = getSpUtil().getString(KEY_CUSTOMER_PROCESS, "");
        if (!ATCEmptyUtil.isEmpty(json)) {
            clueStateBeans = GsonUtil.fromJson(json, new TypeToken<List<ClueStateBean>>() {
            }.getType());
        }
        return clueStateBeans;
    }

    /**
     * 清除库存-关闭时存在的sp的subCar状态
     */
    public static void clearSubCarStatus() {
        getSpUtil().remove(KEY_SUB_CAR_STATUS);
    }

    public static void saveCYZDealerInfo(CZYDealerBean czyDealer) {
        getSpUtil().saveString(KEY_CZY_DEALER_INFO, GsonUtil.toJson(czyDealer));
    }

    public static CZYDealerBean getCZYDealerInfo() {
        // A freshly constructed, empty bean is returned when nothing is cached, so a missing entry
        // does not come back as null; saveCYZDealerInfo and clearDealerInfo write and remove the
        // same key.
        CZYDealerBean czyDealerBean = new CZYDealerBean();
        String json = getSpUtil().getString(KEY_CZY_DEALER_INFO, "");
        if (!ATCEmptyUtil.isEmpty(json)) {
            czyDealerBean = GsonUtil.fromJson(json, new TypeToken<CZYDealerBean>() {
            }.getType());
        }
        return czyDealerBean;
    }

    public static void clearDealerInfo() {
        getSpUtil().remove(KEY_CZY_DEALER_INFO);
    }

    /**
     * 保存host状态
     */
    public static void saveHostStatus(boolean show) {
        getSpUtil().saveBoolean(KEY_HOST_STATUS, show);
    }


    public static boolean isHostStatus() {
        // Defaults to true when no host status has been saved.
        return getSpUtil().getBoolean(KEY_HOST_STATUS, true);
    }

    /**
     * 设置全局权限校验是否是灰度用户；
     * @param enable true为灰度用户
     */
    public static void saveUserPermissionsEnable(boolean enable) {
        getSpUtil().saveBoolean(KEY_USER_PERMISSIONS_ENABLE, enable);
    }
    /**
     * 获取全局权限校验是否是灰度用户，是否显示 true 显示 false 不显示
     *
     * @return
     */
    public static boolean isUserPermissionsEnable() {
        // Defaults to true, so the user counts as enabled until saveUserPermissionsEnable(false)
        // has been stored.
        return getSpUtil().getBoolean(KEY_USER_PERMISSIONS_ENABLE, true);
    }
    /**
     * 保存应用推送留档状态(1可购买，0不可购买)
     *
     * @param state
     */
    public static void setPushRecordState(boolean state) {
        getSpUtil().saveBoolean(KEY_PUSH_RECORD, state);
    }

    /**
     * 获得应用推送留档状态(1可购买(true)，0不可购买(false))
     */
    public static boolean isPushRecordState() {
        // Defaults to false until setPushRecordState stores a value.
        return getSpUtil().getBoolean(KEY_PUSH_RECORD, false);
    }


    /**
     * APP灰度发布数据缓存
     *
     * @param appGrayReleaseBean
     */
    public static void saveAppGrayRelease(AppGrayReleaseBean appGrayReleaseBean) {
        // A null bean is ignored and the previous cache is kept; clearAppGrayRelease is what
        // removes it.
        if (appGrayReleaseBean != null) {
            getSpUtil().saveString(KEY_APP_GRAY_RELEASE, GsonUtil.toJson(appGrayReleaseBean));
        }
    }

    /**
     * 获取app灰度发布数据缓存
     *
     * @return
     */
    public static AppGrayReleaseBean getAppGrayRelease() {
        // Reads with a null default and checks with TextUtils.isEmpty, which covers both null and
        // empty text; either case returns null.
        String json = getSpUtil().getString(KEY_APP_GRAY_RELEASE, null);
        if (!TextUtils.isEmpty(json)) {
            AppGrayReleaseBean appGrayReleaseBean = GsonUtil
                    .fromJson(json, new TypeToken<AppGrayReleaseBean>() {
                    }.getType());
            return appGrayReleaseBean;
        }
        return null;
    }

    /**
     * 清除灰度发布配置信息缓存
     */
    public static void clearAppGrayRelease() {
        getSpUtil().remove(KEY_APP_GRAY_RELEASE);
    }

    /**
     * 保存消息中心列表上方滚动通知条显示状态（true为可见Gone）
     *
     * @param goneState
     */
    public static void saveMessageCenterTipCloseState(boolean goneState) {
        getSpUtil().saveBoolean(KEY_MESSAGE_CENTER_TIP_CLOSE_STATE, goneState);
    }

    /**
     * 获得消息中心列表上方滚动通知条显示状态（true为可见Gone）
     */
    public static boolean isMessageCenterTipCloseState() {
        // Defaults to false when no close state has been recorded.
        return getSpUtil().getBoolean(KEY_MESSAGE_CENTER_TIP_CLOSE_STATE, false);
    }

    /**
     * 保存消息中心列表上方滚动通知条关闭时间
     *
     * @param closeTime
     */
    public static void saveMessageCenterTipCloseTime(long closeTime) {
        getSpUtil().saveLong(KEY_MESSAGE_CENTER_TIP_CLOSE_TIME, closeTime);
    }

    /**
     * 获取消息中心列表上方滚动通知条关闭时间
     */
    public static long getMessageCenterTipCloseTime() {
        // Returns 0 when no close time has been saved.
        return getSpUtil().getLong(KEY_MESSAGE_CENTER_TIP_CLOSE_TIME, 0);
    }

    /**
     * 消息中心列表缓存
     */
    public static void saveMessageCenterList(List<MessageTypeBean> data) {
        // The cache is kept per dealer: the key is KEY_MESSAGE_CENTER_LIST with the logged-in
        // user's dealerid appended, so dealerid 1024 gives key_message_center_list1024. With no
        // logged-in user from UserModel, or with null data, nothing is written.
        UserBean userInfo = UserModel.getUserInfo();
        if (data == null || userInfo == null)
            return;
        getSpUtil().saveString(KEY_MESSAGE_CENTER_LIST + userInfo.dealerid, GsonUtil.toJson(data));
    }

    /**
     * 获得消息中心列表缓存
     *
     * @return
     */
    public static List<MessageTypeBean> getMessageCenterList() {
        List<MessageTypeBean> messageTypeBeans = new ArrayList<>();
        // Uses the same dealer-suffixed key as saveMessageCenterList; with no logged-in user or no
        // cached JSON, the empty list is returned.
        UserBean userInfo = UserModel.getUserInfo();
        if (userInfo == null)
            return messageTypeBeans;
        String json = getSpUtil().getString(KEY_MESSAGE_CENTER_LIST + userInfo.dealerid, "");
        if (!ATCEmptyUtil.isEmpty(json)) {
            messageTypeBeans = GsonUtil.fromJson(json, new TypeToken<List<MessageTypeBean>>() {
            }.getType());
        }
        return messageTypeBeans;
    }

    public static void setHasShowFingerPrintGuide(boolean hasShow) {
        // Stored as the string "1" or "0" rather than as a boolean; hasShowFingerPrintGuide reads
        // it back.
        getSpUtil().saveString(KEY_HAS_SHOWED_FINGER_PRINT_GUIDE, hasShow ? "1" : "0");
    }

    public static boolean hasShowFingerPrintGuide() {
        // Only "1" counts as shown; a missing value (the empty default) or "0" gives false.
        return "1".equals(getSpUtil().getString(KEY_HAS_SHOWED_FINGER_PRINT_GUIDE, ""));
    }

    public static void saveAccountName(String value){
        getSpUtil().saveString(KEY_ACCOUNT_NAME, value);
    }

    public static String getAccountName(){
        return  getSpUtil().getString(KEY_ACCOUNT_NAME, "");
    }

    /**
     * Generic string access under caller-supplied keys, sharing the file and namespace of the
     * fixed keys; get returns an empty string for a missing key.
     */
    public static void save(String key, String value) {
        SPUtils.getSpUtil().saveString(key, value);
    }

    public static String get(String key) {
        return SPUtils.getSpUtil().getString(key, "");
    }

    public static void remove(String key) {
        SPUtils.getSpUtil().remove(key);
    }
}
