/*
 * Copies the filter-form JSON shipped in assets into storage through SPUtils, keyed by the
 * FilterType strings, and reads those forms back as JSON. init starts one background thread that
 * reads each asset and saves its text when it is non-empty. getFilterForm loads the stored form
 * for a type and extracts a named sub-object, and getFilterParams goes one level further to an
 * array under a given key. Readers do not wait for the loader thread, so a read made before a form
 * has been saved gets whatever SPUtils returns at that moment.
 */
package com.melrilio.autotradercloud.provider;

import android.content.Context;

import com.melrilio.atclibrary.utils.ATCAssetsUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.util.SPUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态替换筛选条件Provider
 */
public class FilterFormProvider {
    private static final String TAG = "FilterFormProvider";

    /**
     * 读取所有筛选表单配置JSON存储到sp中
     *
     * @param context
     */
    public static void init(Context context) {
        // Returns as soon as the loader thread has started, before any form has been saved.
        loadAllFilterForm(context);
    }

    /**
     * 加载所有筛选配置
     */
    private static void loadAllFilterForm(final Context context) {
        // The thread is started without keeping a reference, so callers cannot join or cancel it;
        // assets are processed one at a time in the order listed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addFilterForm(context, "MarketFilterForm.json", FilterType.TYPE_MARKET);
                addFilterForm(context, "CustomerFilterForm.json", FilterType.TYPE_CUSTOMER);
                addFilterForm(context, "CarFilterForm.json", FilterType.TYPE_CAR);
                addFilterForm(context, "CarBuyFilterFrom.json", FilterType.TYPE_CAR_BUY);
                addFilterForm(context, "MyPayPriceFilterFrom.json", FilterType.TYPE_MY_PAY_PRICE);
                addFilterForm(context, "NewClueFilterForm.json", FilterType.TYPE_NEW_CLUE);
                addFilterForm(context, "ChanceBuyDetailListFilterForm.json", FilterType.TYPE_CHANCE_BUY_DETAIL);
                addFilterForm(context, "OrderListFilterForm.json", FilterType.TYPE_ORDER);
                addFilterForm(context, "VideoListFilterForm.json", FilterType.TYPE_VIDEO);
                addFilterForm(context, "C1ClueDetailsListForm.json", FilterType.TYPE_C1_CLUE_DETAILS);
                addFilterForm(context, "C1ClueManageListForm.json", FilterType.TYPE_C1_CLUE_MANAGE);
                addFilterForm(context, "C1ClueHomeForm.json", FilterType.TYPE_C1_CLUE_HOME);
                addFilterForm(context, "CpdManageListFilterForm.json", FilterType.TYPE_CPD_MANAGE_LIST);
                addFilterForm(context, "VStoreActiveFilterForm.json", FilterType.TYPE_V_STORE_ACTIVE_LIST);
                addFilterForm(context, "VWinPromotionFilterForm.json", FilterType.TYPE_V_WIN_PROMOTION_LIST);
                addFilterForm(context, "SmartArticleFilterForm.json", FilterType.TYPE_SMART_ARTICLE_LIST);
                // This reuses the asset also saved under TYPE_V_STORE_ACTIVE_LIST, so both keys
                // hold identical content.
                addFilterForm(context, "VStoreActiveFilterForm.json", FilterType.TYPE_STORE_ACTIVE_LIST);
                addFilterForm(context, "OptimumClueFilterForm.json", FilterType.TYPE_OPTIMUM_CLUE_LIST);
                addFilterForm(context, "PHDealerCarFilterForm.json", FilterType.TYPE_PH_DEALER_CAR_LIST);
                addFilterForm(context, "SCBMarketOnlineFilterForm.json", FilterType.TYPE_SCB_MARKET_ONLINE_CAR_LIST);
                addFilterForm(context, "CarRecommendListFilterForm.json", FilterType.TYPE_CAR_RECOMMEND_LIST);
                addFilterForm(context, "SCBPersonalCarFilterForm.json", FilterType.TYPE_SCB_PERSONAL_CAR_LIST);
            }
        }).start();
    }

    /**
     * Nothing is written for an empty or unreadable asset, which leaves any value already stored
     * under that type untouched. Exceptions are printed and swallowed so that one failing file
     * does not stop the calls after it in the loop.
     */
    private static void addFilterForm(Context context, String assetFileName, String type) {
        try {
            String JSON = ATCAssetsUtil.getString(context, assetFileName);
            if (!ATCEmptyUtil.isEmpty(JSON)) {
                SPUtils.saveFilterForm(type, JSON);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @return 获取商情的筛选表单JSON
     * @deprecated 用通用的方法代替 {@link FilterFormProvider#getFilterForm(String, String)}
     */
    @Deprecated
    public static JSONObject getMarketFilter() {
        // Each deprecated getter returns the "filter" object of one fixed form type.
        return getFilterForm("filter", FilterType.TYPE_MARKET);
    }

    /**
     * @return 获取客户的筛选表单JSON
     * @deprecated 用通用的方法代替 {@link FilterFormProvider#getFilterForm(String, String)}
     */
    @Deprecated
    public static JSONObject getCustomerFilter() {
        return getFilterForm("filter", FilterType.TYPE_CUSTOMER);
    }

    /**
     * @return 获取车源的筛选表单JSON
     * @deprecated 用通用的方法代替 {@link FilterFormProvider#getFilterForm(String, String)}
     */
    @Deprecated
    public static JSONObject getCarFilter() {
        return getFilterForm("filter", FilterType.TYPE_CAR);
    }

    /**
     * @return 获取收车的筛选表单JSON
     * @deprecated 用通用的方法代替 {@link FilterFormProvider#getFilterForm(String, String)}
     */
    @Deprecated
    public static JSONObject getCarBuyFilter() {
        return getFilterForm("filter", FilterType.TYPE_CAR_BUY);
    }

    /**
     * @return 获取我的议价的筛选表单JSON
     * @deprecated 用通用的方法代替 {@link FilterFormProvider#getFilterForm(String, String)}
     */
    @Deprecated
    public static JSONObject getMyPayPriceFilter() {
        return getFilterForm("filter", FilterType.TYPE_MY_PAY_PRICE);
    }

    /**
     * 通用获取筛选条件的方法
     *
     * @param filterType 表单类型
     * @param key        筛选参数的key
     * @return 返回对应key的筛选项JSON
     */
    public static JSONArray getFilterParams(String filterType, String key) {
        // Example: getFilterParams(TYPE_CAR, "x") loads the stored "carFilterForm" form, takes its
        // "filter" object, then returns the array under "x". No stored form, a missing "filter"
        // object, or a missing or non-array "x" all give null.
        JSONObject filterForm = getFilterForm("filter", filterType);
        if (filterForm == null) {
            return null;
        }
        try {
            // getJSONArray throws rather than returning null when the key is absent or not an
            // array, so that case lands in the catch and yields null without a toast.
            return filterForm.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If nothing is stored for the type, this returns null silently. If the stored form lacks key,
     * or key is not an object, it shows a toast before returning null.
     */
    private static JSONObject getFilterForm(String key, String type) {
        JSONObject form = SPUtils.getFilterForm(type);
        if (form != null) {
            try {
                return form.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("筛选表单加载失败");
            }
        }
        return null;
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it serves only to hold
     * these constants. Their string values are what both the save path and the read path pass to
     * SPUtils, so the loader and readers must use the same constant.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        String TYPE_MARKET = "marketFilterForm";
        String TYPE_CUSTOMER = "customerFilterForm";
        String TYPE_CAR = "carFilterForm";
        String TYPE_CAR_BUY = "carBuyFilterForm";
        String TYPE_MY_PAY_PRICE = "myPayPriceFilterForm";
        String TYPE_NEW_CLUE = "newClueFilterForm";
        String TYPE_CHANCE_BUY_DETAIL = "chanceBuyDetailListFilterForm";
        String TYPE_ORDER = "orderListFilterForm";
        String TYPE_VIDEO = "videoListFilterForm";
        String TYPE_C1_CLUE_DETAILS = "c1ClueDetailsList";
        String TYPE_C1_CLUE_MANAGE = "c1ClueManageList";
        String TYPE_C1_CLUE_HOME = "c1ClueHome";
        String TYPE_CPD_MANAGE_LIST = "cpdManageList";
        String TYPE_V_STORE_ACTIVE_LIST = "vStoreActiveList";
        String TYPE_V_WIN_PROMOTION_LIST = "vWinPromotionList";
        String TYPE_SMART_ARTICLE_LIST = "SmartArticleList";
        String TYPE_STORE_ACTIVE_LIST = "storeActiveList";
        String TYPE_OPTIMUM_CLUE_LIST = "optimumClueList";
        String TYPE_PH_DEALER_CAR_LIST = "dealerCarList";
        String TYPE_SCB_MARKET_ONLINE_CAR_LIST = "marketOnline";
        String TYPE_CAR_RECOMMEND_LIST = "carRecommendList";
        String TYPE_SCB_PERSONAL_CAR_LIST = "type_scb_personal_car_list";
    }
}
