/*
 * Gives the workbench its data and helpers, all as static methods. Network calls build an HttpUtil
 * request and hand it to doRequest with the result type. Search history and chosen display items
 * are kept through UserConfigUtil. Auth-code checks and item sorting, counting and tip text are
 * worked out locally. A block refresh is announced with a local broadcast whose action is the
 * block type.
 */
package com.melrilio.autotradercloud.bench.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.bean.BenchBlock;
import com.melrilio.autotradercloud.bench.bean.BenchCommonDataBean;
import com.melrilio.autotradercloud.bench.bean.BenchNumberBean;
import com.melrilio.autotradercloud.bench.bean.CommonDataItem;
import com.melrilio.autotradercloud.bench.bean.CommonShowBean;
import com.melrilio.autotradercloud.bench.bean.RecommendArticleBean;
import com.melrilio.autotradercloud.bench.bean.TimeRangeItem;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 描述：交易助手数据model
 */
public class BenchModel extends BaseModel {

    /**
     * 业务请求url
     */
    private static final String ADD_CXLM_LETTER = "/cpl/carshowprotocol/AddCXLMLetter.ashx";
    public static String BENCH_NUMBER_URL = "/tradercloud/v199/workstudio/getindexcount.ashx";
    private static final String GET_RECOMMEND_ARTICLE_LIST = "/tradercloud/v1922/workstudio/getrecommendarticlelist.ashx";
    //获取数据宝数据
    private static final String GET_WORK_BENCH_SJB_DATE = HostHelp.HOST_SHUJUBAO_API + "/private/datahoney/workbench/v2";

    /**
     * 请求数据key
     */
    private static final String KEY_COMMON_DATA_SHOW = "key_common_data_show";


    /**
     * 获取工作台数字数据
     */
    public static void getBenchNumber(String tag, ResponseCallback<BenchNumberBean> callback) {
        // When logged out no request is made and the callback is never called.
        if (UserModel.isLogin()) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .method(HttpUtil.Method.GET)
                    .url(BENCH_NUMBER_URL)
                    .param("dealerroleid", UserModel.getUserInfo().roleids)
                    .param("cid", String.valueOf(UserModel.getDealerInfo().getCid()))
                    .param("kindid", String.valueOf(UserModel.getDealerInfo().kindid));
            doRequest(builder, callback, new TypeToken<BaseResult<BenchNumberBean>>() {
            }.getType());
        }
    }

    /**
     * 获取搜索历史记录
     *
     * @return
     */
    public static LinkedBlockingDeque<String> getBenchSearchHistory() {
        return UserConfigUtil.getBenchSearchHistory();
    }

    /**
     * 增加搜索历史记录
     */
    public static void addBenchSearchHistory(String key) {
        // Empty keys are not stored.
        if (ATCEmptyUtil.isEmpty(key)) {
            return;
        }
        // Removing the key first moves a repeated search to the tail instead of storing it twice;
        // if offer fails because the deque is at capacity, the oldest head entry is dropped and
        // the key is added.
        LinkedBlockingDeque<String> history = UserConfigUtil.getBenchSearchHistory();
        //相同历史记录去重 更新位置
        history.remove(key);
        if (!history.offer(key)) {
            history.poll();
            history.offer(key);
        }
        // The whole updated deque is written back to storage.
        UserConfigUtil.addBenchSearchHistory(history);
    }

    /**
     * 清空搜索历史记录
     */
    public static void clearBenchSearchHistory() {
        UserConfigUtil.delBenchSearchHistory();
    }

    /**
     * 获取本地缓存显示项
     *
     * @return
     */
    public static CommonShowBean getShowData() {
        // Returns a default CommonShowBean when nothing is stored or parsing yields null, so
        // callers never get null.
        String json = UserConfigUtil.getString(KEY_COMMON_DATA_SHOW);
        CommonShowBean showBean = null;
        if (!ATCEmptyUtil.isEmpty(json)) {
            showBean = GsonUtil.fromJson(json, new TypeToken<CommonShowBean>() {
            }.getType());
        }
        return showBean == null ? new CommonShowBean() : showBean;
    }

    /**
     * 本地缓存本地缓存显示项
     *
     * @param showBean
     */
    public static void saveCommonShowBean(CommonShowBean showBean) {
        // A null bean is ignored, leaving the stored value unchanged.
        if (showBean != null) {
            UserConfigUtil.saveString(KEY_COMMON_DATA_SHOW, GsonUtil.toJson(showBean));
        }
    }

    /**
     * 获取显示项名称
     *
     * @param commonDataItem
     * @param timeRangeItem
     * @return
     */
    public static String getCommonDataName(CommonDataItem commonDataItem, TimeRangeItem timeRangeItem) {
        // The five stock items have fixed names; any other item is prefixed with the time range
        // name, so range name R and item name N give "RN", and only that case reads timeRangeItem.
        switch (commonDataItem) {

            case CURRENT_STOCK:
                return commonDataItem.getBenchShowName();
            case STOCK_MONEY:
                return commonDataItem.getBenchShowName();
            case CYCLE_30:
                return commonDataItem.getBenchShowName();
            case AVG_STOCK_AGE:
                return commonDataItem.getBenchShowName();
            case LONG_STOCK_CAR:
                return commonDataItem.getBenchShowName();
            default:
                return timeRangeItem.getName() + commonDataItem.getBenchShowName();
        }
    }

    /**
     * 获取数据宝内容
     *
     * @param tag
     * @param callback
     */
    public static void getCommonShowData(String tag, ResponseCallback<BenchCommonDataBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder
                .tag(tag)
                .url(GET_WORK_BENCH_SJB_DATE);
        doRequest(builder, callback, new TypeToken<BaseResult<BenchCommonDataBean>>() {
        }.getType());
    }

    /**
     * 获取常用数据钻石icon气泡提示
     *
     * @param context
     * @param commonShowBean
     * @return
     */
    public static String getCommonDataTip(Context context, @NonNull CommonShowBean commonShowBean) {
        // Builds a tip from the three chosen items, each written as "name：", a line break and a
        // description, with a blank line between items; items without a case add nothing.
        StringBuilder msg = new StringBuilder();
        List<CommonDataItem> itemList = new ArrayList<>();
        itemList.add(commonShowBean.first);
        itemList.add(commonShowBean.second);
        itemList.add(commonShowBean.third);
        for (CommonDataItem item : itemList) {
            // The separator is skipped when the text already ends in a line break, so an item that
            // added nothing does not cause doubled blank lines.
            if (msg.length() > 0 && !msg.toString().endsWith("\r\n")) {
                msg.append("\r\n");
                msg.append("\r\n");
            }
            switch (item) {
                // Car flow is the only case that puts the time range name before both the heading
                // and the description.
                case CAR_FLOW:
                    msg.append(commonShowBean.timeRange.getName());
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(commonShowBean.timeRange.getName());
                    msg.append(context.getString(R.string.total_views_description));
                    break;
                case TOTAL_FEE:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.total_fee_description));
                    break;
                case STOCK_MONEY:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.stock_money_description));
                    break;
                case CYCLE_30:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.cycle_30_description));
                    break;
                case AVG_STOCK_AGE:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.avg_stock_age_description));
                    break;
                case LONG_STOCK_CAR:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.long_stock_age_car_description));
                    break;
                case TOTAL_GROSS_PROFIT:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.total_gross_profit_description));
                    break;
                case NEW_ADD_CUSTOMER:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.new_add_customer_description));
                    break;
                case PROMOTION_CAR_FEE:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.promotion_car_fee_description));
                    break;
                case RETAINED_PROFIT:
                    msg.append(item.getName());
                    msg.append("：");
                    msg.append("\r\n");
                    msg.append(context.getString(R.string.retained_profit_description));
                    break;
                default:
                    break;
            }
        }
        // Trims the separator left behind when the last items added no text.
        if (msg.toString().endsWith("\r\n\r\n")) {
            int index = msg.lastIndexOf("\r\n\r\n");
            msg.delete(index, msg.length());
        }
        return msg.toString();
    }

    /**
     * 权限判断
     *
     * @param authcode
     */
    public static boolean checkPermissionByAuthCode(String authcode) {
        return checkPermissionByAuthCode(authcode, false);
    }


    /**
     * 权限判断
     *
     * @param authcode
     */
    public static boolean checkPermissionByAuthCode(String authcode, boolean isHide) {
        // 1, 有 || , 任意一个即可；
        // 2, 有 && , 都有才可以；
        // 3, 基础权限则忽略判断

        if (EmptyUtil.isEmpty(authcode) || "-1".equals(authcode)) {
            // An empty code or "-1" means no restriction, so access is granted.
            return false;
        }

        if (authcode.contains("|")) {// 任意一个即可
            for (String auth : authcode.split("\\|")) {
                if (UserPermissionsManage.hasPermission(Integer.valueOf(auth), isHide)) {
                    return false;
                }
            }
            return true;
        } else if (authcode.contains("&")) { // 都有才可以
            for (String auth : authcode.split("&")) {
                if (!UserPermissionsManage.hasPermission(Integer.valueOf(auth), isHide)) {
                    return true;
                }
            }
            return false;
        } else {
            return !UserPermissionsManage.hasPermission(Integer.valueOf(authcode), isHide);
        }
    }

    /**
     * 添加常用数据说明弹窗
     *
     * @param tag
     */
    public static void addCXLMLetter(String tag, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(ADD_CXLM_LETTER);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 是否统计用户弹窗
     */
    public static boolean isConsentCXLMLetter() {
        return UserConfigUtil.getCXLMLetter();
    }

    /**
     * bench block列表宽度
     */
    public static int getBenchBlockListWidth(Context context) {
        // Width is (screen width − 30dp) / 2.3, truncated; for example, a 1080px screen at 3x
        // density gives (1080 − 90) / 2.3 = 430.4, so 430.
        double contentWidth = UIUtil.getScreenWidth(context) - UIUtil.dip2px(30.0F);
        return (int) (contentWidth / 2.3);
    }

    /**
     * 通知工作台刷新数据
     */
    public static void notifyBenchRefresh(@BenchBlock String type) {
        // The block type is the intent action, so only receivers registered on
        // LocalBroadcastManager for that action are told to refresh.
        Intent intent = new Intent(type);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
    }

    /**
     * 工作台今日日程排序
     *
     * @param dataList
     * @param hasNumSchemes
     */
    public static void todayScheduleSort(final List<ATCBenchItemBean> dataList, final List<String> hasNumSchemes) {
        // A null list or null scheme list leaves dataList unsorted.
        if (dataList == null || hasNumSchemes == null) {
            return;
        }
        Collections.sort(dataList, new Comparator<ATCBenchItemBean>() {
            @Override
            public int compare(ATCBenchItemBean o1, ATCBenchItemBean o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                // With no numbered schemes the list keeps its configured order, ascending by
                // index.
                if (ATCEmptyUtil.isEmpty(hasNumSchemes)) {
                    return o1.index - o2.index;
                } else {
                    // Two items that both have numbers compare equal, and since Collections.sort
                    // is stable they keep their relative order.
                    if (isContainsScheme(hasNumSchemes, o1.scheme) &&
                            isContainsScheme(hasNumSchemes, o2.scheme)) {
                        return 0; //都有数字不排序
                    }
                    // Otherwise higher numbers come first; for example, numbers 5 and 2 give 2 − 5
                    // = −3, so the item with 5 sorts ahead.
                    return o2.number - o1.number;//任意一个有数字，按数字排序
                }
            }
        });
    }

    /**
     * 判断hasNumSchemes中是否包含scheme
     *
     * @param hasNumSchemes
     * @param scheme
     * @return
     */
    public static boolean isContainsScheme(List<String> hasNumSchemes, String scheme) {
        if (hasNumSchemes == null) {
            return false;
        }
        for (String item : hasNumSchemes) {
            if (item.equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 今日日程显示数量，排除不显示的
     *
     * @param itemBeans
     * @return
     */
    public static int getTodayScheduleShowNum(List<ATCBenchItemBean> itemBeans) {
        // Counts only non-null items marked isshow; an empty or null list gives 0.
        if (ATCEmptyUtil.isEmpty(itemBeans)) {
            return 0;
        } else {
            int num = 0;
            for (ATCBenchItemBean itemBean : itemBeans) {
                if (itemBean != null && itemBean.isshow) {
                    num++;
                }
            }
            return num;
        }
    }

    /**
     * 跳转
     *
     * @param context
     * @param moreUrl
     */
    public static void jumpUrlScheme(Context context, String moreUrl) {
        if (EmptyUtil.isEmpty(moreUrl)) {
            return;
        }
        // A URL containing the app's scheme string opens in-app; anything else opens as a web
        // page.
        if (moreUrl.contains(context.getString(R.string.scheme))) {
            String scheme = moreUrl;
            SchemeUtil.startScheme(context, scheme, null);

        } else {
            if (!moreUrl.startsWith("http")) {
                moreUrl = "http://" + moreUrl;
            }
            JumpPageController.goPosterWebActivity(context, moreUrl, "", 0);
        }
    }

    public static void getRecommendArticleList(String tag, ResponseCallback<List<RecommendArticleBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_RECOMMEND_ARTICLE_LIST);
        doRequest(builder, callback, new TypeToken<BaseResult<List<RecommendArticleBean>>>() {
        }.getType());
    }
}
