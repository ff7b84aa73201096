/*
 * Wraps the dealer-app account endpoints and keeps the logged-in user's state on the device.
 * Static methods build HttpUtil requests and hand them to the inherited doRequest along with a
 * Gson result type; a few wrappers also write successful replies into SPUtils or UserConfigUtil.
 * Login state comes from the cached UserBean. The per-user directory, named by the MD5 of the
 * member id, holds the config file and the saved permission list. Permission GUIDs from the server
 * are turned into integer codes through a bundled SQLite table and kept in a shared set.
 * clearLocalLoginInfo must run while the user info is still stored.
 */
package com.melrilio.autotradercloud.user.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.db.AssetsDatabaseManager;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.manager.ImageManager;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.bean.DealerDiscountsInfo;
import com.melrilio.autotradercloud.user.bean.DealerSectionInfoBean;
import com.melrilio.autotradercloud.user.bean.GoldStoreBean;
import com.melrilio.autotradercloud.user.bean.IDealerInfoLoadCallback;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.bean.UserPermissionsBean;
import com.melrilio.autotradercloud.user.db.UserPermissionsDbHelp;
import com.melrilio.autotradercloud.util.DesUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserModel extends BaseModel {

    //登录
    public static final String LOGIN_URL = "/tradercloud/v120/login/login.ashx";
    //退出登录
    private static final String LOGOUT_URL = "/tradercloud/v100/login/logout.ashx";
    // 同步用户权限
    private static final String PERMISSIONS_SYNC_URL = "/tradercloud/v100/common/GetMemberAuth.ashx";
    //获取车易找经销商信息
    private static final String CZY_DEALER_INFO_URL = "/tradercloud/v1935/dealer/getdealerdetailinfo.ashx";

    //获取CPL经销商信息
    private static final String GET_CPL_DEALER_INFO = "/tradercloud/v199/cpl/GetCPL_DealersInfo.ashx";
    //获取经销折扣信息
    private static final String GET_DEALER_DICOUNTS_INFO = "/tradercloud/v190/dealer/GetDealerDisInfo.ashx";
    //获取商家信息
    private static final String GET_SHOP_BASE_INFO = HostHelp.HOST_APPS_API + "/phone/v54/shop/GetShopBaseInfo.ashx";
    //更新用户信息
    private static final String UPDATE_USER_INFO = HostHelp.HOST_APIDEALER + "/protected/v1912/dealer/checklogin";
    //发验证码
    private static final String SEND_CODE_FIND_PWD = "/tradercloud/v101/login/sendcodeforfindpwd.ashx";
    //验证验证码
    private static final String CHECK_CODE = "/tradercloud/v101/login/checkcode.ashx";
    //重置密码
    private static final String RESET_PWD = "/tradercloud/v101/login/resetpwd.ashx";
    //扫码登录确认
    private static final String SCAN_LOGIN = "/tradercloud/v101/login/scanlogin.ashx";
    //获取经销商欠费信息
    private static final String GET_CPL_ARREARS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v199/cpl/GetCPL_ArrearsInfoByDealerID.ashx ";
    private static final String GET_DEALER_INFO = "/tradercloud/v199/dealersection/getdealersectioninfo.ashx";

    /**
     * In-memory copy of the stored user; null means "not loaded yet", so getUserInfo reads SPUtils
     * again on next access.
     */
    private static UserBean mUserBean;

    /**
     * Name of the JSON permission list file, kept inside the per-user directory from getUserFile.
     */
    private static String UPFileName = "userPermissions.txt";
    /**
     * Stays null until the first getUserPermissionCodes or updatePermissions call. After that the
     * same set instance is cleared and refilled rather than replaced, so references handed out
     * earlier see later changes.
     */
    private static Set<Integer> userPermissions = null;

    /**
     * 定位上报
     */
    private static final String POST_CITY_INFO = HostHelp.HOST_APIDEALER + "/private/login/cityinfo";

    /**
     * Fire-and-forget: the request runs on a new thread with a null callback, so the caller never
     * learns whether the report succeeded.
     */
    public static void reportUserLocation(String tag, final String maplon, final String maplat, final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.Builder building = new HttpUtil.Builder();
                building.tag(tag)
                        .url(POST_CITY_INFO)
                        .method(HttpUtil.Method.POST)
                        .param("ip", SystemUtil.GetNetIp())
                        .param("maplon", maplon)
                        .param("maplat", maplat)
                        .param("address", address);
                doRequest(building, null, new TypeToken<BaseResult<Object>>() {
                }.getType());
            }
        }).start();
    }

    /**
     * 发送验证码
     *
     * @param tag
     * @param mobile
     * @param responseCallback
     */
    public static void getAuthCode(String tag, String mobile, final ResponseCallback<Object> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(SEND_CODE_FIND_PWD)
                .method(HttpUtil.Method.POST)
                .param("mobile", mobile);
        doRequest(builder, responseCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 验证码校验
     *
     * @param tag
     * @param mobile
     * @param authCode
     * @param responseCallback
     */
    public static void checkAuthCode(String tag, String mobile, String authCode, final ResponseCallback<Object> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(CHECK_CODE)
                .method(HttpUtil.Method.POST)
                .param("code", authCode)
                .param("mobile", mobile);

        doRequest(builder, responseCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 重置密码
     *
     * @param tag
     * @param mobile
     * @param pwd
     * @param responseCallback
     */
    public static void resetPwd(String tag, String mobile, String pwd, final ResponseCallback<Object> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(RESET_PWD)
                .method(HttpUtil.Method.POST)
                .param("pwd", pwd)
                .param("mobile", mobile);

        doRequest(builder, responseCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 扫码登录: confirms (status 1) or refuses (status 0) the login that the scanned code asks for.
     */
    public static void scanLogin(String tag, String clid, String c, int status, final ResponseCallback<Object> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Null clid or c is sent as an empty string, so both parameters are always present; status
        // is sent as its decimal text, e.g. 1 becomes "1".
        builder.tag(tag)
                .url(SCAN_LOGIN)
                .method(HttpUtil.Method.POST)
                .param("clid", clid == null ? "" : clid)
                .param("c", c == null ? "" : c)
                .param("status", String.valueOf(status));
        doRequest(builder, responseCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 登录
     *
     * @param userName
     * @param pwd
     */
    public static void login(String tag, String userName, String pwd, final ResponseCallback<UserBean> responseCallback) {
        // The password goes through SecurityUtil.encodeMD5 before it becomes the pwd parameter;
        // the user name is sent as given.
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(LOGIN_URL)
                .param("username", userName)
                .param("pwd", SecurityUtil.encodeMD5(pwd));
        doRequest(building, responseCallback, new TypeToken<BaseResult<UserBean>>() {
        }.getType());
    }

    /**
     * 退出登录
     */
    public static void logout(String tag, final ResponseCallback<Object> responseCallback) {

        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(LOGOUT_URL);

        doRequest(building, responseCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 获取商家信息（普通黄金展位和pc黄金展位）
     *
     * @param dealerId
     * @param responseCallback
     */
    public static void getGoldShopBaseInfo(String tag, long dealerId, final ResponseCallback<GoldStoreBean> responseCallback) {

        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag)
                .url(GET_SHOP_BASE_INFO)
                .param("dealerid", String.valueOf(dealerId));
        doRequest(building, responseCallback, new TypeToken<BaseResult<GoldStoreBean>>() {
        }.getType());
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(final ResponseCallback<UserBean> responseCallback) {
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.method(HttpUtil.Method.POST)
                .url(UPDATE_USER_INFO);
        doRequest(building, responseCallback, new TypeToken<BaseResult<UserBean>>() {
        }.getType());
    }

    /**
     * Besides storing the bean, copies its isvideoequity flag into UserConfigUtil, so the two stay
     * in step only when dealer info is saved through here.
     */
    public static void saveDealerInfo(CZYDealerBean czyDealerBean) {
        SPUtils.saveCYZDealerInfo(czyDealerBean);
        //更新视频权益到配置
        UserConfigUtil.setLastVideoRight(czyDealerBean.isvideoequity);
    }

    /**
     * Never returns null. When no dealer info is cached, it finishes every activity, opens the
     * login page and returns an empty CZYDealerBean. Callers in the middle of work still get an
     * object, but the app is already leaving the current screen.
     */
    public static CZYDealerBean getDealerInfo() {
        CZYDealerBean czyDealerBean = SPUtils.getCZYDealerInfo();
        if (czyDealerBean == null) {
            AppManager.getInstance().finishAll();
            JumpPageController.goLoginPage(ContextProvider.getContext());
            return new CZYDealerBean();
        }
        return czyDealerBean;
    }

    public static void clearDealerInfo() {
        SPUtils.clearDealerInfo();
    }

    private static void getCZYDealerInfo(ResponseCallback<CZYDealerBean> responseCallback) {
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.method(HttpUtil.Method.GET).url(CZY_DEALER_INFO_URL);
        doRequest(building, responseCallback, new TypeToken<BaseResult<CZYDealerBean>>() {
        }.getType());
    }

    public static void loadDealerInfo() {

        loadDealerInfo(null);
    }

    /**
     * Does nothing when not logged in, and the callback is not called in that case either. On
     * success an empty bean is not saved, but callback.success is still called.
     */
    public static void loadDealerInfo(final IDealerInfoLoadCallback callback) {
        if (!isLogin()) {
            return;
        }
        getCZYDealerInfo(new ResponseCallback<CZYDealerBean>() {
            @Override
            public void failed(int statusCode, ApiException exception) {
                LogUtil.e(exception.toString());
                if (callback != null) {
                    callback.failed(exception.toString());
                }
            }

            @Override
            public void success(CZYDealerBean czyDealerBean) {
                if (!ATCEmptyUtil.isEmpty(czyDealerBean)) {
                    saveDealerInfo(czyDealerBean);
                }
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    /**
     * A null user is ignored. Otherwise the bean is stored and the memory copy is dropped, so the
     * next getUserInfo reloads what SPUtils holds.
     */
    public static void saveUserInfo(UserBean user) {
        if (user != null) {
            SPUtils.saveUserInfo(user);
            mUserBean = null;
        }
    }

    public static UserBean getUserInfo() {
        if (mUserBean == null) {
            mUserBean = SPUtils.getUserInfo();
        }
        return mUserBean;
    }

    /**
     * The permission data has to be cleared before the user info: clearCacheUserPermission finds
     * the file through getUserFile, which returns null once isLogin sees no user, and the file
     * would then be left on disk.
     */
    public static void clearLocalLoginInfo() {
        // 清除缓存的权限数据
        clearUserPermissionCodes();
        //清除缓存的权限文件
        clearCacheUserPermission();
        mUserBean = null;
        SPUtils.clearUserInfo();
        //清除当前经销商信息
        clearDealerInfo();
        //清除登录cookie信息
        SystemUtil.clearCookies(ContextProvider.getContext());
        // 清除 AppGrayRelease 标志
        SPUtils.clearAppGrayRelease();
        //清除公开求购热门车系
        PurchaseModel.clearHotSeries();
        // 清除公共参数
        BaseAnalytics.resetCommonEventParams();
    }

    /**
     * 获取cpl经销商信息接口
     *
     * @param responseCallback
     */
    public static void getCPLDealerInfo(String tag, ResponseCallback<CplStatusBean> responseCallback) {
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag).url(GET_CPL_DEALER_INFO);
        doRequest(building, responseCallback, new TypeToken<BaseResult<CplStatusBean>>() {
        }.getType());
    }

    public static void loadCPLDealerInfo() {
        loadCPLDealerInfo(null, null);
    }

    /**
     * A success that carries a null bean is reported to the caller as failed(-2, null), so a
     * caller's failed handler must accept a null exception. Non-null results are saved to
     * UserConfigUtil before the caller is told.
     */
    public static void loadCPLDealerInfo(String tag, final ResponseCallback<CplStatusBean> responseCallback) {
        getCPLDealerInfo(tag, new ResponseCallback<CplStatusBean>() {
            @Override
            public void failed(int statusCode, ApiException exception) {
                LogUtil.e(exception.toString());
                if (responseCallback != null) {
                    responseCallback.failed(statusCode, exception);
                }
            }

            @Override
            public void success(CplStatusBean cplStatusBean) {
                if (cplStatusBean != null) {
                    UserConfigUtil.saveCPLDealerInfo(cplStatusBean);
                    if (responseCallback != null) {
                        responseCallback.success(cplStatusBean);
                    }
                    return;
                }
                if (responseCallback != null) {
                    responseCallback.failed(-2, null);
                }
            }
        });
    }

    /**
     * Status 10 marks a new CPL dealer, as distinct from isCPLDealer.
     */
    public static boolean isNewCPLDealer() {
        CplStatusBean cpl = getCplDealerStatus();
        return cpl != null && cpl.status == 10;
    }

    /**
     * Any status other than 0 or 10 counts. For example, status 3 gives true here and false from
     * isNewCPLDealer, while status 10 gives false here.
     */
    public static boolean isCPLDealer() {
        CplStatusBean cpl = getCplDealerStatus();
        return cpl != null && cpl.status != 0 && cpl.status != 10;
    }

    /**
     * 发布选车单权限
     *
     * @return
     */
    public static boolean isPulishCarDealer() {
        CplStatusBean cpl = getCplDealerStatus();
        return cpl != null && cpl.publiccarstatus == 1;
    }

    /**
     * If nothing is stored, a bean is seeded from the dealer info's CPL status and saved right
     * away, so later calls skip this branch. A background refresh through loadCPLDealerInfo then
     * replaces it when the server answers. Because getDealerInfo never returns null, the seeding
     * always runs.
     */
    public static CplStatusBean getCplDealerStatus() {
        CplStatusBean status = UserConfigUtil.getCPLDealerInfo();
        //兼容处理，补充异常情况下的CPL数据
        if (status == null) {
            status = new CplStatusBean();
            if (UserModel.getDealerInfo() != null) {
                status.status = UserModel.getDealerInfo().getCPLStatus();
            }
            UserConfigUtil.saveCPLDealerInfo(status);
            loadCPLDealerInfo();
        }
        return status;
    }

    public static boolean isLogin() {
        return !ATCEmptyUtil.isEmpty(getUserInfo());
    }

    public static boolean isAdmin() {
        UserBean user = getUserInfo();
        if (user != null) {
            return user.isadmin == 1;
        }
        return false;
    }

    public static boolean isFistOpen() {
        UserBean user = getUserInfo();
        if (user != null) {
            return user.isFirstOpen();
        }
        return false;
    }

    public static boolean isMcbOpen() {
        CZYDealerBean dealerBean = getDealerInfo();
        return dealerBean == null ? false : dealerBean.isMcbOpen();
    }

    /**
     * Reads SPUtils directly instead of the mUserBean cache, so it always reflects the stored
     * copy; returns null when no user is stored.
     */
    public static String getUserKey() {
        UserBean userBean = SPUtils.getUserInfo();
        if (userBean != null) {
            return userBean.userkey;
        }
        return null;
    }

    public static String getCacheLoginTime() {
        UserBean userBean = SPUtils.getUserInfo();
        if (userBean != null) {
            return userBean.currenttime;
        }
        return null;
    }

    /**
     * 创建用户目录
     *
     * @param memebreId
     */
    public static void createUserFile(String memebreId) {
        // The directory name is the MD5 of the member id. If hashing yields nothing, an error is
        // logged and no directory is created.
        String encodeStr = SecurityUtil.encodeMD5(memebreId);
        if (ATCEmptyUtil.isEmpty(encodeStr)) {
            LogUtil.e("create user error!");
            return;
        }
        try {
            File rootFile = new File(FilePathUtil.getRootDataFilePath(), encodeStr);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户文件夹
     *
     * @return
     */
    public static File getUserFile() {
        // Returns null when not logged in or when the member id cannot be hashed, and every file
        // helper below inherits that null.
        if (!isLogin()) {
            LogUtil.e("create user file error!");
            return null;
        }
        String encodeStr = SecurityUtil.encodeMD5(getUserInfo().memberid);
        if (encodeStr == null) {
            return null;
        }
        //兼容新老版本升级，data目录升级为file 文件
        File dataFile = new File(FilePathUtil.getRootDataPath(), encodeStr);
        File file = new File(FilePathUtil.getRootDataFilePath(), encodeStr);
        // When a same-named directory still exists under the root data path, its contents are
        // copied into the file-path directory and the source is deleted, so later calls find only
        // the new location. This check runs on every call.
        if (dataFile.exists()) {
            FileUtil.copyDir(dataFile.getAbsolutePath(), file.getAbsolutePath());
            FileUtil.deleteFiles(dataFile);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取用户配置文件
     *
     * @return
     */
    public static File getUserConfigFile() {
        // Returns null only when there is no user directory. A createNewFile failure is logged,
        // and the File is still returned even though it may not exist.
        File file = null;
        File mFile = getUserFile();
        if (mFile != null) {
            file = new File(mFile, "userConfig.properties");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 清理用户上传文件临时文件
     */
    public static void clearUserUploadTmpFile() {
        File file = getUserFile();
        if (file != null) {
            FileUtil.delete(new File(file, ImageManager.UPLOAD_PIC_TMP));
            FileUtil.delete(new File(FilePathUtil.getFilePath("sd_root_app", "image")));
        }
    }

    /**
     * 同步最新权限
     *
     * @param responseCallback
     */
    public static void userPermissionsSync(final ResponseCallback<List<UserPermissionsBean>> responseCallback, final UserPermissionsManage.UserPermissionsChangeInterface change) {
        // Returns silently with no callback call when no user is stored. The isadmin flag is sent
        // as its integer text.
        if (getUserInfo() == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(PERMISSIONS_SYNC_URL);
        builder.param("isadmin", getUserInfo().isadmin + "");
        doRequest(builder, new ResponseCallback<List<UserPermissionsBean>>() {
            @Override
            public void failed(int statusCode, ApiException exception) {
                if (responseCallback != null) {
                    responseCallback.failed(statusCode, exception);
                }
            }

            @Override
            public void success(List<UserPermissionsBean> permissionsBeen) {
                // The caller's callback sees the raw list before updatePermissions refreshes the
                // cached code set and fires the change listener.
                if (responseCallback != null) {
                    responseCallback.success(permissionsBeen);
                }

                updatePermissions(permissionsBeen, change);
            }
        }, new TypeToken<BaseResult<List<UserPermissionsBean>>>() {
        }.getType());
    }

    /**
     * Maps the server's permission GUIDs to integer codes and updates the shared set. It also
     * writes the list to the user's file first, so a later cold start can rebuild the set from it.
     * Returns false for a null list or when the database cannot be opened, and true otherwise,
     * whether or not anything changed.
     */
    private static boolean updatePermissions(List<UserPermissionsBean> uList, UserPermissionsManage.UserPermissionsChangeInterface userPermissionsChangeInterface) {
        // getUserPermissionCodes assigns the set before it calls back into this method, so this
        // lazy init does not recurse again.
        if (userPermissions == null) {
            getUserPermissionCodes();
        }
        // The lock is the set instance itself. That differs from the class lock on the
        // synchronized static methods, which therefore do not block this block.
        synchronized (userPermissions) {
            boolean isChange = false;
            Set<Integer> currentUserPers = new HashSet<Integer>();
            if (uList != null) {
                saveUserPermissions(uList);
                SQLiteDatabase database = openMemberAuthDb();

                if (database == null) {
                    return false;
                }
                // 权限 guid 作为查询参数绑定，不直接拼接进 SQL
                StringBuffer guidlist = new StringBuffer();
                List<String> guidArgs = new ArrayList<String>();

                // Builds one "?" per non-null entry and binds each GUID as an argument. For three
                // entries the clause reads "IN (?,?,?)" with three string arguments.
                for (int i = 0; i < uList.size(); ++i) {
                    UserPermissionsBean uPermission = uList.get(i);
                    if (uPermission != null) {
                        guidlist.append("?");
                        guidArgs.add(String.valueOf(uPermission.getAuthorityguid()));
                        if (i < uList.size() - 1) {
                            guidlist.append(",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(guidlist.toString())) {
                    Cursor cursor = database.rawQuery("SELECT DISTINCT appauthcode FROM baseauth WHERE isActive = 1 AND authorityguid IN ("
                            + guidlist.toString() + ")", guidArgs.toArray(new String[0]));

                    if (cursor != null) {
                        // Only active rows are selected and DISTINCT removes repeated codes, so
                        // several GUIDs that map to the same appauthcode add a single entry.
                        while (cursor.moveToNext()) {
                            Integer perCode = cursor.getInt(cursor.getColumnIndex("appauthcode"));
                            if (!currentUserPers.contains(perCode)) {
                                currentUserPers.add(perCode);
                            }
                        }
                    }
                }

                // When the sizes differ, the set is replaced and a change is reported. For
                // example, old {1} and new {1,5} leave the set as {1,5}.
                if (userPermissions.size() != currentUserPers.size()) {
                    userPermissions.clear();
                    userPermissions.addAll(currentUserPers);
                    LogUtil.d("userPermissions", "权限列表发生变化");
                    isChange = true;
                } else {
                    // With equal sizes, the new codes are intersected with the old. If the
                    // intersection keeps its full size the sets are equal: old {1,2} and new {2,1}
                    // give {1,2}, and no change is reported.
                    currentUserPers.retainAll(userPermissions);
                    if (userPermissions.size() == currentUserPers.size()) {
                        LogUtil.d("userPermissions", "权限列表没有发生变化！");
                    } else {
                        userPermissions.clear();
                        userPermissions.addAll(currentUserPers);
                        LogUtil.d("userPermissions", "权限列表发生变化");
                        isChange = true;
                    }
                }
                // The listener always receives the shared set, with isChange telling whether its
                // contents were replaced.
                if (userPermissionsChangeInterface != null) {
                    userPermissionsChangeInterface.userPermissionsChange(isChange, userPermissions);
                }
                closeDatabase();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有权限
     *
     * @return
     */
    public synchronized static Set<Integer> getUserPermissionCodes() {
        if (userPermissions == null) {
            userPermissions = new HashSet<Integer>();
            updatePermissions(getUserPermissions(), null);
        }
        return userPermissions;
    }

    /**
     * 清除权限码
     */
    public synchronized static void clearUserPermissionCodes() {
        if (userPermissions != null) {
            userPermissions.clear();
        }
    }

    /**
     * 清楚缓存的用户权限
     */
    public synchronized static void clearCacheUserPermission() {
        File file = getUPFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Overwrites the file with the whole list as JSON. A null list, or no user directory, leaves
     * the existing file untouched.
     */
    private synchronized static void saveUserPermissions(List<UserPermissionsBean> list) {
        if (list == null) return;
        String info = GsonUtil.toJson(list);
        File file = getUPFile();
        if (file == null) return;
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(info);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null when there is no user directory, when the file is empty (as it is right after
     * getUPFile creates it), or on any read error.
     */
    private synchronized static List<UserPermissionsBean> getUserPermissions() {
        File file = getUPFile();
        if (file == null) return null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String info = "";
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String temp = "";
            // readLine strips line breaks, so the lines are joined without separators; the file is
            // written as single-line JSON by saveUserPermissions.
            while ((temp = bufferedReader.readLine()) != null) {
                info += temp;
            }
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            List<UserPermissionsBean> array = GsonUtil.fromJson(info, new TypeToken<ArrayList<UserPermissionsBean>>() {
            }.getType());
            return array;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Creates an empty file on first access, so callers always get a File while a user is logged
     * in, even before any permissions were saved.
     */
    private static File getUPFile() {
        File parentFile = getUserFile();
        if (parentFile != null) {
            File file = new File(parentFile.getPath(), UPFileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }
        return null;
    }

    /**
     * Returns null when there is no context or no AssetsDatabaseManager instance, and
     * updatePermissions then gives up with false.
     */
    private static SQLiteDatabase openMemberAuthDb() {
        SQLiteDatabase db = null;
        AssetsDatabaseManager mg = null;
        if (ContextProvider.getContext() != null) {
            mg = AssetsDatabaseManager.getInstance(ContextProvider.getContext());
            if (mg != null) {
                db = mg.getDatabase(UserPermissionsDbHelp.DB_NAME);
            }
        }
        return db;
    }

    /**
     * 关闭权限数据库
     */
    private static void closeDatabase() {
        if (ContextProvider.getContext() != null) {
            AssetsDatabaseManager mg = AssetsDatabaseManager.getInstance(ContextProvider.getContext());
            if (mg != null) {
                mg.closeDatabase(UserPermissionsDbHelp.DB_NAME);
            }
        }
    }

    /**
     * 是否保险经销商
     *
     * @return
     */
    public static boolean isInsurance() {
        CZYDealerBean czyDealerBean = getDealerInfo();
        if (czyDealerBean != null) {
            return czyDealerBean.isInsurance();
        }
        return false;
    }

    /**
     * 获取经销商折扣信息
     *
     * @param tag
     * @param callback
     */
    public static void getDealerDiscountsInfo(String tag, final ResponseCallback<DealerDiscountsInfo> callback) {
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag)
                .url(GET_DEALER_DICOUNTS_INFO);
        doRequest(building, callback, new TypeToken<BaseResult<DealerDiscountsInfo>>() {
        }.getType());
    }

    /**
     * 获取经销商欠费信息
     *
     * @param callback
     */
    public static void getCPLArrearsInfo(String tag, final ResponseCallback<Double> callback) {
        // The dealer id comes from getDealerInfo, which never returns null. With nothing cached it
        // redirects to login and the request goes out with the empty bean's dealerid.
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag)
                .url(GET_CPL_ARREARS)
                .param("dealerid", UserModel.getDealerInfo().dealerid + "");
        doRequest(building, callback, new TypeToken<BaseResult<Double>>() {
        }.getType());
    }

    /**
     * UserConfigUtil key under which the dealer section info is stored as a JSON string.
     */
    private static final String KEY_DEALER_SECTION_INFO = "KEY_DEALER_SECTION_INFO";

    private static void getDealerSectionInfo(String tag, final ResponseCallback<DealerSectionInfoBean> callback) {
        HttpUtil.Builder building = new HttpUtil.Builder();
        building.tag(tag).url(GET_DEALER_INFO);
        doRequest(building, callback, new TypeToken<BaseResult<DealerSectionInfoBean>>() {
        }.getType());
    }

    /**
     * 添加loadDealer方法方便获取，不用写回调
     */
    public static void loadDealerSectionInfo() {
        // Failures are dropped silently and the previous cached value is kept. Only a non-null
        // result overwrites the stored JSON.
        getDealerSectionInfo(null, new ResponseCallback<DealerSectionInfoBean>() {
            @Override
            public void failed(int statusCode, ApiException exception) {

            }

            @Override
            public void success(DealerSectionInfoBean bean) {
                if (bean != null) {
                    String json = GsonUtil.toJson(bean);
                    UserConfigUtil.saveString(KEY_DEALER_SECTION_INFO, json);
                }
            }
        });
    }

    /**
     * Returns null when nothing has been cached yet, so callers must handle that before
     * loadDealerSectionInfo has succeeded once.
     */
    public static DealerSectionInfoBean getDealerSectionInfo() {
        String json = UserConfigUtil.getString(KEY_DEALER_SECTION_INFO);
        if (!ATCEmptyUtil.isEmpty(json)) {
            DealerSectionInfoBean bean = GsonUtil.fromJson(json, new TypeToken<DealerSectionInfoBean>() {
            }.getType());
            return bean;
        }
        return null;
    }

    public static boolean isPersonalManager() {
        return getDealerInfo().isPersonalManager();
    }

    /**
     * Returns an empty string when there is no user or no mobile number. Otherwise it returns the
     * mobile number encoded by DesUtils.encode3Des.
     */
    public static String getUserMobileEncode() {
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().mobile)) {
            return DesUtils.encode3Des("YOUR_3DES_KEY_PLACEHOLDER", "YOUR_IV", getUserInfo().mobile);
        }
        return "";
    }

}
