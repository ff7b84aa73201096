/*
 * Keeps the logged-in user's settings in one static Properties object in memory, loaded from and
 * written back to the file that UserModel gives for that user. initUserConfig must run first:
 * until it has created the store, saves and removes do nothing and every read returns "". Changes
 * stay in memory until store() rewrites the whole file. On top of plain string get and save, the
 * helpers store flags as "1"/"0", and today's date string for once-per-day checks. Lists and
 * objects are stored as JSON through Gson, with search histories kept in deques of fixed capacity.
 */
package com.melrilio.autotradercloud.util;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按用户存储的sp工具类
 */
public class UserConfigUtil {

    /**
     * Shared in-memory copy of the current user's settings. It stays null until the first
     * initUserConfig made while a user is logged in; after that the same object is reused and
     * cleared on each later init. Properties is a Hashtable, so each single get or set call is
     * synchronized even when made from the background writers below.
     */
    private static Properties sUserSp;

    /**
     * 初始化用户配置
     */
    public static void initUserConfig() {
        // With no user logged in the method returns at once and keeps whatever values were loaded
        // before.
        if (!UserModel.isLogin()) {
            return;
        }

        if (sUserSp == null) {
            sUserSp = new Properties();
        }

        // load only adds or overwrites entries, so clearing first stops keys from an earlier user
        // or an earlier load from surviving.
        sUserSp.clear();

        try {
            // A missing or unreadable file is only printed. The store is then left empty but
            // non-null, so later saves still work and store() can write a new file.
            sUserSp.load(new FileInputStream(UserModel.getUserConfigFile()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存String类型的值
     *
     * @param key   键名
     * @param value 键值
     */
    public static void saveString(String key, String value) {
        // Before initUserConfig has created the store, a save is silently dropped.
        if (sUserSp == null) {
            return;
        }

        // Properties is backed by a Hashtable, so a null key or value throws NullPointerException
        // here.
        sUserSp.setProperty(key, value);
    }


    /**
     * 获取String类型的值
     *
     * @param key 键名
     * @return 键值，如果key对应的键值不存在或临时配置sUserSp 为null，则返回空文本。
     */
    public static String getString(String key) {
        if (sUserSp == null) {
            return "";
        }

        // The "" default means callers cannot tell a missing key from a stored empty string.
        return sUserSp.getProperty(key, "");
    }

    /**
     * 移除sp中的键值。
     *
     * @param key 键名
     */
    public static void remove(String key) {
        if (sUserSp == null) {
            return;
        }

        // This changes memory only; the entry leaves the file at the next store().
        sUserSp.remove(key);
    }

    /**
     * 保存配置到本地文件
     */
    public static void store() {
        // Both checks are needed: without a login there is no target file, and a null store means
        // nothing was ever loaded.
        if (!UserModel.isLogin() || sUserSp == null) {
            return;
        }

        File userConfigFile = UserModel.getUserConfigFile();

        try {
            // FileOutputStream truncates the file, so the file is replaced by the full in-memory
            // set, and removed keys disappear from disk.
            FileOutputStream fileOutputStream = new FileOutputStream(userConfigFile);
            try {
                // The finally block closes the stream even when writing fails; the IOException is
                // then only printed.
                sUserSp.store(fileOutputStream, "");
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String KEY_LITTLE_VIDEO_GUIDE_DATE = "key_little_video_guide_date";//小视频引导上次显示日期

    public static void setVideoGuideDate() {
        // Records today's date, as formatted by DateFormatUtils.getCurDate, so the check below can
        // tell whether the guide was shown on this date.
        saveString(KEY_LITTLE_VIDEO_GUIDE_DATE, DateFormatUtils.getCurDate());
    }

    public static boolean isShowVideoGuideToday() {
        // True only when the stored string equals today's string. For example, a date stored
        // yesterday no longer matches today, so the guide counts as not shown.
        return DateFormatUtils.getCurDate().equals(getString(KEY_LITTLE_VIDEO_GUIDE_DATE));
    }

    /**
     * 在后台线程中把当天日期记为该引导的显示日期
     *
     * @param key 引导对应的键名
     */
    public static void setGuideDate(final String key) {
        // The save runs on a background IO thread. A call to isShowGuideToday right after this may
        // still see the old date, and the value reaches disk only at a later store().
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<Object>() {
            @Override
            public Object run() {
                saveString(key, DateFormatUtils.getCurDate());
                return null;
            }
        });
    }

    /**
     * 当前引导是否在今天显示过，显示过就不显示了
     *
     * @param key 引导对应的键名
     */
    public static boolean isShowGuideToday(String key) {
        // A missing key yields "", which is compared as is with today's date string.
        return DateFormatUtils.getCurDate().equals(getString(key));
    }

    //  视频小库上次权限
    private static final String KEY_LAST_V_STORE_RIGHT = "key_last_v_store_right";
    private static final String KEY_LITE_VIDEO_HOME_GUIDE = "key_lite_video_home_guide";

    //存储视频小库上次权限
    public static void setLastVideoRight(int isRight) {
        // The right is kept as its decimal text, for example 1 becomes "1", so videoRightHasChange
        // can compare strings.
        saveString(KEY_LAST_V_STORE_RIGHT, String.valueOf(isRight));
    }

    //当前权限与上次不一致时，重置引导显示状态
    public static boolean videoRightHasChange(int currentRight) {
        // Example: stored "1" and currentRight 0 gives "0" against "1", so hasChange is true and
        // the home guide flag is reset to "0". When nothing is stored yet, "" never equals
        // String.valueOf of an int, so a change is reported. The new right is not saved here;
        // setLastVideoRight must be called for that.
        boolean hasChange = !String.valueOf(currentRight).equals(getString(KEY_LAST_V_STORE_RIGHT));
        if (hasChange)
            setShowLiteVideoGuide(false);
        return hasChange;
    }

    //  视频小库引导是否显示过
    public static void setShowLiteVideoGuide(boolean hasShow) {
        // Shown is stored as "1" and not shown as "0"; getHasShowVideoGuide treats anything other
        // than "1", missing included, as not shown.
        saveString(KEY_LITE_VIDEO_HOME_GUIDE, hasShow ? "1" : "0");
    }

    public static boolean getHasShowVideoGuide() {
        return "1".equals(getString(KEY_LITE_VIDEO_HOME_GUIDE));
    }

    // 新人引导展示
    public static void setShowGuide(final String key, final boolean hasShow) {
        // Like setGuideDate, this write is asynchronous, so hasShowGuide may return the old value
        // right after the call.
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<Object>() {
            @Override
            public Object run() {
                saveString(key, hasShow ? "1" : "0");
                return null;
            }
        });
    }
    /**
     * Stores any marker string, for example a version, that hasShowGuide(key, value) later
     * compares against.
     */
    public static void setShowGuide(final String key, final String value) {
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<Object>() {
            @Override
            public Object run() {
                saveString(key, value);
                return null;
            }
        });
    }

    public static boolean hasShowGuide(String key) {
        // Only "1" counts as shown; a missing key or "0" gives false.
        return "1".equals(getString(key));
    }
    public static boolean hasShowGuide(String key, String value) {
        // A null or empty value gives false before any comparison, so an empty stored value can
        // never count as a match.
        if (EmptyUtil.isEmpty(value)) {
            return false;
        }
        // Example: stored "v2" and value "v2" gives true; value "v3" gives false, so the guide
        // shows again for the new marker.
        return value.equals(getString(key));
    }

    // 库存列表是否引导车辆卡片每天展示一次：
    public static final String KEY_CAR_LIST_GUIDE = "key_car_List_guide";

    // 信息提升引导视频版本信息

    public static final String KEY_PROMOTE_GUIDE_VERSION = "key_promote_guide_version";

    //指纹登录开关
    private final static String KEY_OPEN_FINGER_PRINT = "key_open_finger_print";

    /**
     * 设置指纹开启状态
     *
     * @param isOpen 是否开启
     */
    public static void setFingerPrintStatus(boolean isOpen) {
        // Same "1"/"0" encoding as the guide flags; a missing key reads as off in
        // getFingerPrintStatus.
        saveString(KEY_OPEN_FINGER_PRINT, isOpen ? "1" : "0");
    }

    /**
     * 是否开启指纹登录
     */
    public static boolean getFingerPrintStatus() {
        return "1".equals(getString(KEY_OPEN_FINGER_PRINT));
    }

    //  线索标题右上角淘汰引导每天显示一次
    public static final String KEY_CHANCE_FAIL_HEAD_GUIDE_DATE = "key_chance_fail_head_guide_date";

    //  key_bench_grid_guide://进入工作台加车宝提示，每天展示一次(判断上次展示是否同一天)
    public static final String KEY_BENCH_GRID_GUIDE = "key_bench_grid_guide";

    //  进入车宝活动弹窗的显示时间
    public static final String KEY_BENCH_ACTIVITY_POP_TIME = "key_bench_acitivty_pop_time";

    //  视频首页活动排行弹窗的显示时间
    public static final String KEY_VIDEOHOME_ACITIVTY_RANKING_POP_TIME = "key_videohome_acitivty_ranking_pop_time";

    public static final String KEY_VIDEOHOME_AUDITRULES_GUIDE_CLOSE = "key_videohome_auditrules_guide_close";

    public static final String KEY_VIDEOHOME_AUDITRULES_GUIDE_CLOSE_TIME = "key_videohome_auditrules_guide_close_time";

    public static final String KEY_BENCH_JINGYINGBAO_GUIDE_TIME = "key_bench_jingyingbao_guide_time";

    public static final String KEY_BENCH_JINGYINGBAO_GUIDE_CLOSE = "key_bench_jingyingbao_guide_close";

    //  业务日报上次关闭的自然月
    public static final String KEY_BUSINESS_REPORT_CLOSE_TIME = "key_business_report_close_time";

    //  业务日报引导下次展示时间信息
    public static final String KEY_BUSINESS_REPORT_LIST = "key_business_report_list";

    //  搜索记录
    //客户管理搜索记录
    public static final String KEY_CUSTOMER_SEARCH_RECORD = "key_customer_search_record";
    //视频列表搜索记录
    public static final String KEY_VIDEO_LIST_SEARCH_RECORD = "key_video_list_search_record";
    //机会管理搜索记录
    public static final String KEY_CHANCE_MANAGE_SEARCH_RECORED = "key_chance_manage_search_record";
    //业务日报开关
    private static final String KEY_BUSINESS_REPORT = "key_business_report";
    //转化公示车辆评估申诉规则
    public static final String KEY_STORE_EVALUATE_APPEAL_RULE_SHOW = "key_store_evaluate_appeal_rule_show";
    //限行查询搜索记录
    public static final String KEY_LIMIT_USE_RECORD_SEARCH_RECORD = "key_limit_use_record_search_record";

    //可控性广告每天显示一次
    public static final String KEY_LAST_AD_SHOW_TIME = "key_last_ad_time";
    public static final String KEY_LAST_AD_ID = "key_last_ad_id";
    public static final String KEY_READ_AD_ID = "key_read_ad_id";
    //车辆列表分享文案缓存
    public static final String KEY_SHARE_POP_TEXT = "key_share_pop_text";
    //车辆列表分享版本号
    public static final String KEY_SHARE_VERSION = "key_share_version";
    public static final String KEY_CAR_MORTGAGE_SEARCH_RECORD = "key_car_mortgage_search_record";
    public static final String KEY_WAITING_BINDING_CAR_VIDEOS_RECORD = "key_waiting_binding_car_videos_record";
    public static final String KEY_WAITING_BINDING_STORE_VIDEOS_RECORD = "key_waiting_binding_store_videos_record";
    public static final String KEY_SHOW_SHARE_COPY_GUIDE = "key_show_share_copy_guide";

    public static final String KEY_SHOW_MARKET_DEATAIL_SHARE_CLICK = "key_show_market_deatail_share_click";

    public static final String KEY_SHOW_CAR_DEATAIL_SHARE_CLICK = "key_show_car_deatail_share_click";

    //客户草稿箱
    private static final String KEY_CUSTOMER_DRAFT = "key_customer_draft";
    //车辆分享弹窗自动关闭时间
    public static final String KEY_SHARE_MARKET_AUTO_DISMISS_TIME = "key_share_market_auto_dismiss_time";
    public static final String KEY_SHARE_CAR_AUTO_DISMISS_TIME = "key_share_car_auto_dismiss_time";
    //商城商品更新提示
    public static final String KEY_STORE_TEMPLATE_AUTO_DISMISS_TIME = "key_store_template_auto_dismiss_time";
    //车辆详情拷贝浮窗自动关闭时间
    public static final String KEY_SHARE_COPY_AUTO_DISMISS_TIME = "key_share_copy_auto_dismiss_time";

    //    评估记录
    public static final String KEY_VALUATION_QUERY_HISTORY = "key_valuation_query_history";
    //通讯录搜索记录
    private static final String KEY_SEARCH_RECORD = "key_search_record";
    //最近联系人
    private static final String KEY_RECENT_LINK_MAN = "key_recent_link_man";
    //车宝搜索记录
    private static final String KEY_BENCH_SEARCH_RECORD = "key_bench_search_record";
    //帮助中心搜索记录
    private static final String KEY_CENTER_HELP_SEARCH_RECORD = "key_center_help_search_record";
    private static final String KEY_CUSTOMER_FOLLOW_DRAFT = "key_customer_follow_draft";
    //云店详情模版点击状态
    public static final String KEY_STORE_TEMPLATE_CLICK = "key_store_template_click";
    private static final String KEY_READ_APPROVAL = "key_read_approval";
    private static final String KEY_CAR_APPEAL_STATUS = "key_car_appeal_status";
    public static final String KEY_CXLM_LETTER = "key_cxlm_letter";
    /**
     * 客户草稿箱列表
     */
    public static LinkedList<CustomerDraftBean> getCustomerDraft() {
        String spCustomerDraft = UserConfigUtil.getString(KEY_CUSTOMER_DRAFT);
        // A missing key gives a new empty list. Otherwise the JSON is parsed into a LinkedList of
        // CustomerDraftBean and cast to that type.
        return ATCEmptyUtil.isEmpty(spCustomerDraft) ? new LinkedList<CustomerDraftBean>() : (LinkedList<CustomerDraftBean>) GsonUtil.fromJson(spCustomerDraft, new TypeToken<LinkedList<CustomerDraftBean>>() {
        }.getType());
    }

    public static void saveCustomerDraftList(List<CustomerDraftBean> customerDraftList) {
        // The whole list is serialized in one go, replacing the previous draft list under this
        // key.
        UserConfigUtil.saveString(KEY_CUSTOMER_DRAFT, GsonUtil.toJson(customerDraftList));
    }

    /**
     * 跟进草稿箱
     */

    public static LinkedList<CustomerOperateDraftBean> getCustomerFollow() {
        String str = UserConfigUtil.getString(KEY_CUSTOMER_FOLLOW_DRAFT);
        LinkedList<CustomerOperateDraftBean> lists = ATCEmptyUtil.isEmpty(str) ? new LinkedList<CustomerOperateDraftBean>() : (LinkedList<CustomerOperateDraftBean>) GsonUtil.fromJson(str, new TypeToken<LinkedList<CustomerOperateDraftBean>>() {
        }.getType());
        // This also guards against the parser returning null, so callers always get a list.
        return lists == null ? new LinkedList<CustomerOperateDraftBean>() : lists;
    }

    public static void saveCustomerFollowList(List<CustomerOperateDraftBean> lists) {
        UserConfigUtil.saveString(KEY_CUSTOMER_FOLLOW_DRAFT, GsonUtil.toJson(lists));
    }

    /**
     * 已读审批
     *
     * @param list 已读审批列表
     */
    public static void saveReadApproval(LinkedBlockingDeque<Integer> list) {
        // The deque is written as a JSON array in head-to-tail order.
        UserConfigUtil.saveString(KEY_READ_APPROVAL, GsonUtil.toJson(list));
    }

    public static LinkedBlockingDeque<Integer> getReadApproval() {
        // Capacity 100 bounds the deque. addAll throws IllegalStateException if the stored list
        // holds more than 100 ids, so saved lists must stay within that size.
        LinkedBlockingDeque<Integer> linkedBlockingDeque = new LinkedBlockingDeque<>(100);
        String s = UserConfigUtil.getString(KEY_READ_APPROVAL);
        if (!ATCEmptyUtil.isEmpty(s)) {
            linkedBlockingDeque.addAll((LinkedBlockingDeque<Integer>) GsonUtil.fromJson(s
                    , new TypeToken<LinkedBlockingDeque<Integer>>() {
                    }.getType()));
        }
        return linkedBlockingDeque;
    }

    /**
     * 保存搜索记录
     *
     * @param key     保存的key
     * @param history 保存的数据
     */
    @Deprecated
    public static void saveSearchRecord(String key, LinkedBlockingDeque<String> history) {
        // A null or empty history is not saved and the old record stays; use clearSearchRecords to
        // empty it.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(key, GsonUtil.toJson(history));
        }
    }

    /**
     * 保存搜索记录
     *
     * @param key     保存的key
     * @param size    记录数
     * @param history 保存的数据
     */
    public static void saveSearchRecord(String key, int size, String history) {
        // size must be at least 1, because a LinkedBlockingDeque with capacity 0 throws
        // IllegalArgumentException.
        LinkedBlockingDeque<String> searchHistory = getSearchHistory(key, size);
        // Removing an existing copy first moves a repeated search to the newest end instead of
        // duplicating it. Example with size 3: [a,b,c] plus "b" becomes [a,c] and then [a,c,b].
        searchHistory.remove(history);
        // offer fails only when the deque is full. The oldest entry at the head is then dropped,
        // so [a,b,c] plus "d" becomes [b,c,d].
        if (!searchHistory.offer(history)) {
            searchHistory.poll();
            searchHistory.offer(history);
        }
        // Goes through the deprecated saver, so the history is saved only if it is non-empty,
        // which it always is after the offer.
        saveSearchRecord(key, searchHistory);
    }

    /**
     * @param key  搜索记录key
     * @param size 容器容量
     * @return 保存对应的key搜索记录
     */
    public static LinkedBlockingDeque<String> getSearchHistory(String key, int size) {
        // The capacity is the requested size, so the returned deque enforces the limit on later
        // offers by callers.
        LinkedBlockingDeque<String> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(key);
        if (!ATCEmptyUtil.isEmpty(s)) {
            // The parsed deque has no capacity limit, so it can hold more entries than size.
            LinkedBlockingDeque<String> localData = GsonUtil.fromJson(s, new TypeToken<LinkedBlockingDeque<String>>() {
            }.getType());
            // Drops the oldest entries from the head until the data fits; for example 12 stored
            // entries with size 10 lose the first two. Without this, addAll would throw
            // IllegalStateException.
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    public static void clearSearchRecords(String key) {
        // Removes the key from memory only; store() is needed to drop it from the file.
        remove(key);
    }

    /**
     * 通讯录搜索记录
     */

    /**
     * 添加搜索记录
     *
     * @param history 搜索记录
     */
    public static void addAddressBookSearchRecord(LinkedBlockingDeque<String> history) {
        // An empty deque is ignored, so clearing needs delAddressBookSearchRecords.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(KEY_SEARCH_RECORD, GsonUtil.toJson(history));
        }
    }

    /**
     * 获取搜索记录
     */
    public static LinkedBlockingDeque<String> getAddressBookSearchHistory() {
        // The address book history is fixed at 10 entries. Older stored entries are trimmed from
        // the head as in getSearchHistory.
        int size = 10;
        LinkedBlockingDeque<String> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(KEY_SEARCH_RECORD);
        if (!ATCEmptyUtil.isEmpty(s)) {
            LinkedBlockingDeque<String> localData = GsonUtil.fromJson(s, new TypeToken<LinkedBlockingDeque<String>>() {
            }.getType());
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    /**
     * 删除通讯录搜索记录
     */
    public static void delAddressBookSearchRecords() {
        UserConfigUtil.remove(KEY_SEARCH_RECORD);
    }


    /**
     * 最近联系人
     */

    /**
     * 添加最近联系人
     *
     * @param history 最近联系人
     */
    public static void addLinkManList(LinkedBlockingDeque<Employee> history) {
        // An empty deque is not saved; clearLinkedManList is the way to empty the list.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(KEY_RECENT_LINK_MAN, GsonUtil.toJson(history));
        }
    }

    /**
     * 获取最近联系人
     */
    public static LinkedBlockingDeque<Employee> getLinkManList() {
        // Recent contacts are capped at 5, and extra stored entries are dropped oldest first
        // before copying.
        int size = 5;
        LinkedBlockingDeque<Employee> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(KEY_RECENT_LINK_MAN);
        if (!ATCEmptyUtil.isEmpty(s)) {
            // Each Employee is rebuilt from its JSON fields by Gson.
            LinkedBlockingDeque<Employee> localData = GsonUtil.fromJson(s, new TypeToken<LinkedBlockingDeque<Employee>>() {
            }.getType());
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    /**
     * 删除最近联系人
     */
    public static void clearLinkedManList() {
        UserConfigUtil.remove(KEY_RECENT_LINK_MAN);
    }


    /**
     * 车宝搜索记录
     */

    /**
     * 设置车宝搜索记录
     */
    public static void addBenchSearchHistory(LinkedBlockingDeque<String> history) {
        // Empty input leaves the stored history untouched.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(KEY_BENCH_SEARCH_RECORD, GsonUtil.toJson(history));
        }
    }

    /**
     * 获取车宝搜索历史记录
     */
    public static LinkedBlockingDeque<String> getBenchSearchHistory() {
        // Capacity 10 with head trimming, the same scheme as the other history readers.
        int size = 10;
        LinkedBlockingDeque<String> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(KEY_BENCH_SEARCH_RECORD);
        if (!ATCEmptyUtil.isEmpty(s)) {
            LinkedBlockingDeque<String> localData = GsonUtil.fromJson(s,
                    new TypeToken<LinkedBlockingDeque<String>>() {
                    }.getType());
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    /**
     * 删除车宝搜索记录
     */
    public static void delBenchSearchHistory() {
        UserConfigUtil.remove(KEY_BENCH_SEARCH_RECORD);
    }

    /**
     * 设置搜索记录
     */
    @Deprecated
    public static void addSearchHistory(LinkedBlockingDeque<String> history, String key) {
        // Note the parameter order, history before key, which is the reverse of saveSearchRecord.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(key, GsonUtil.toJson(history));
        }
    }

    /**
     * 获取设置搜索历史记录
     */
    @Deprecated
    public static LinkedBlockingDeque<String> getSearchHistory(String key) {
        // Behaves like getSearchHistory(key, 10).
        int size = 10;
        LinkedBlockingDeque<String> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(key);
        if (!ATCEmptyUtil.isEmpty(s)) {
            LinkedBlockingDeque<String> localData = GsonUtil.fromJson(s,
                    new TypeToken<LinkedBlockingDeque<String>>() {
                    }.getType());
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    /**
     * 删除设置搜索记录
     */
    @Deprecated
    public static void delSearchHistory(String key) {
        UserConfigUtil.remove(key);
    }


    /**
     * 帮助中心搜索记录
     */

    public static void addHelpCenterSearchHistory(LinkedBlockingDeque<String> history) {
        // Empty input is skipped, so delHelpCenterSearchHistory is the way to clear.
        if (!ATCEmptyUtil.isEmpty(history)) {
            UserConfigUtil.saveString(KEY_CENTER_HELP_SEARCH_RECORD, GsonUtil.toJson(history));
        }
    }

    public static LinkedBlockingDeque<String> getHelpCenterSearchHistory() {
        // Help centre history also keeps at most 10 entries, dropping the oldest first.
        int size = 10;
        LinkedBlockingDeque<String> linkedBlockingDeque = new LinkedBlockingDeque<>(size);
        String s = UserConfigUtil.getString(KEY_CENTER_HELP_SEARCH_RECORD);
        if (!ATCEmptyUtil.isEmpty(s)) {
            LinkedBlockingDeque<String> localData = GsonUtil.fromJson(s, new TypeToken<LinkedBlockingDeque<String>>() {
            }.getType());
            while (localData.size() > size) {
                localData.poll();
            }
            linkedBlockingDeque.addAll(localData);
        }
        return linkedBlockingDeque;
    }

    /**
     * 删除帮助中心搜索记录
     */
    public static void delHelpCenterSearchHistory() {
        UserConfigUtil.remove(KEY_CENTER_HELP_SEARCH_RECORD);
    }

    //    业务日报
    public static void saveBusinessReportList(ReportQuarterList list) {
        // Nothing is saved when EmptyUtil reports the object empty, so the previous value remains.
        if (!EmptyUtil.isEmpty(list)) {
            UserConfigUtil.saveString(KEY_BUSINESS_REPORT_LIST, GsonUtil.toJson(list));
        }
    }

    public static ReportQuarterList getBusinessReportList() {
        String s = UserConfigUtil.getString(KEY_BUSINESS_REPORT_LIST);
        if (!EmptyUtil.isEmpty(s)) {
            // The whole ReportQuarterList is rebuilt from the stored JSON.
            return GsonUtil.fromJson(s, new TypeToken<ReportQuarterList>() {
            }.getType());
        }
        // Returns null when nothing is stored; callers must check for it.
        return null;
    }

    //业务日报开关
    public static void setBusinessReportOpen(boolean open) {
        UserConfigUtil.saveString(KEY_BUSINESS_REPORT, open ? "1" : "0");
    }

    //业务日报开关，未设置时默认开启
    public static boolean isBusinessReportOpen() {
        String open = UserConfigUtil.getString(KEY_BUSINESS_REPORT);
        // A missing setting defaults to on, unlike the other flags here. After that only "1" means
        // on; "0" or any other text means off.
        if (EmptyUtil.isEmpty(open)) {
            return true;
        }
        return "1".equals(open);
    }

    public static void setCarAppealStatus(long id, String status) {
        try {
            // Reads the whole JSON object, puts the id as a string key and writes the object back.
            // Example: {"12":"pass"} with id 7 and "wait" becomes {"12":"pass","7":"wait"}. In
            // org.json, a null status removes that id.
            saveString(KEY_CAR_APPEAL_STATUS, getCarAppealStatus().put("" + id, status).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getCarAppealStatus(long id) {
        // optString gives "" when the id has no entry.
        return getCarAppealStatus().optString("" + id);
    }

    public static JSONObject getCarAppealStatus() {
        try {
            // A missing key reads as "", which JSONObject rejects, so the catch returns an empty
            // object. Unparsable stored text is handled the same way.
            return new JSONObject(getString(KEY_CAR_APPEAL_STATUS));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    //    车商拼车经销商信息
    private static final String KEY_CPL_DEALER_INFO = "key_cpl_dealer_info";

    public static void saveCPLDealerInfo(CplStatusBean statusBean) {
        try {
            // Any exception from serialization is printed, and nothing is saved in that case.
            UserConfigUtil.saveString(KEY_CPL_DEALER_INFO, GsonUtil.toJson(statusBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CplStatusBean getCPLDealerInfo() {
        CplStatusBean status = null;
        String str = UserConfigUtil.getString(KEY_CPL_DEALER_INFO);
        try {
            // If parsing throws, the error is printed and null is returned, so callers must check
            // the result before use.
            status = GsonUtil.fromJson(str, new TypeToken<CplStatusBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static final String KEY_NEW_CPL_DEALER = "key_new_cpl_dealer";

    /**
     * @param show 是否开启新拼车
     */
    public static void saveNewCPLDealerSate(boolean show) {
        UserConfigUtil.saveString(KEY_NEW_CPL_DEALER, show ? "1" : "0");
    }

    public static boolean getNewCPLDealerSate() {
        String show = UserConfigUtil.getString(KEY_NEW_CPL_DEALER);
        // A missing key reads as "", so the default is off; only "1" turns the new mode on.
        return show != null && "1".equals(show);
    }

    /**
     * @param show 是否展示车转管理系统线索邀请函
     */
    public static void saveCXLMLetter(boolean show) {
        UserConfigUtil.saveString(KEY_CXLM_LETTER, show ? "1" : "0");
    }

    public static boolean getCXLMLetter() {
        String show = UserConfigUtil.getString(KEY_CXLM_LETTER);
        // Same encoding: the letter is flagged only when "1" is stored, so it is off by default.
        return show != null && "1".equals(show);
    }
}
