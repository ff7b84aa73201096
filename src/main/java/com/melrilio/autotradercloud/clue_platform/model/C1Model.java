/*
 * Static helpers that build HttpUtil requests and pass them to doRequest together with a Gson
 * TypeToken type, so each response is parsed into a BaseResult around the matching bean and handed
 * to the caller's ResponseCallback. The city list is also cached as JSON in SPUtils under one key.
 * updateClueCityList refreshes that cache and broadcasts a change. openClueCityListSelector reads
 * the cache, or fetches it when empty, groups the cities by province and opens the city selector.
 * The chosen city comes back only when the host activity forwards its result to
 * onActivityForResult, which hands it to the callback stored by the last openClueCityListSelector
 * call.
 */
package com.melrilio.autotradercloud.clue_platform.model;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueDetailsBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1DealerCreditInfoBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.CityStatus;
import com.melrilio.autotradercloud.clue_platform.bean.ClueFollowStatusBean;
import com.melrilio.autotradercloud.clue_platform.bean.ClueInfo;
import com.melrilio.autotradercloud.clue_platform.bean.GetClueListParams;
import com.melrilio.autotradercloud.clue_platform.bean.IGetClueCityCallback;
import com.melrilio.autotradercloud.clue_platform.bean.IOpenClueCityCallback;
import com.melrilio.autotradercloud.clue_platform.bean.params.C1HomeDataParams;
import com.melrilio.autotradercloud.clue_platform.bean.params.GetC1ClueDetailsListParams;
import com.melrilio.autotradercloud.clue_platform.bean.params.UpdateBidStatusParams;
import com.melrilio.autotradercloud.purchase_manage.bean.CluePackageConsumeBean;
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.selectcity.ICustomDataCallback;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.SelectCityManage;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.module.CityModel;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class C1Model extends BaseModel {
    /**
     * Preferences key holding the city list as JSON. updateClueCityList writes it;
     * getCacheClueCityList, openClueCityListSelector and getC1ClueCityInfoById read it.
     */
    private static final String KEY_CLUE_CITY_LIST = "key_clue_city_list";
    /**
     * Local broadcast action sent by updateClueCityList only when the fetched list serializes
     * differently from the cached JSON.
     */
    public static final String ACTION_CLUE_CITYLIST_CHANGE = "action_clue_citylist_change";
    /**
     * Request code used both when opening the selector and when matching the result in
     * onActivityForResult, so the two must stay equal.
     */
    private static final int CITY_REQUEST_CODE = 900;

    //获取车源列表
    public static final String GET_DEALER_CLUE_LIST = HostHelp.HOST_API_CLUE + "/private/statistics/getdealercluelist";
    //获取线索数据
    private static final String GET_C1_CLUE_DETAILS_LIST = HostHelp.HOST_API_CLUE + "/private/statistics/getcuestatisticslist";
    //获取主页总质量、数量、金豆消耗、金豆余额
    private static final String GET_C1_CLUE_STATISTICS_TOTAL = HostHelp.HOST_API_CLUE + "/private/statistics/getcuestatisticstotal";
    //获取线索图数据
    private static final String GET_CLUE_STATISTICS_CHAR = HostHelp.HOST_API_CLUE + "/private/statistics/getcuestatisticschar";
    //获取城市列表/竞价
    private static final String GET_C1_CITY_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/V1/COnePlatform/GetCOnePlatformDealerBidPriceList.ashx";
    //获取商家c1信任分
    private static final String GET_C1_DEALER_CREDIT_INFO_URL = HostHelp.HOST_TRANSACTION_API + "/V1/COnePlatform/GetDealerCreditInfo.ashx";
    //获取起拍价
    private static final String GET_CLUE_BASE_PRICE_LIST = HostHelp.HOST_API_CLUE + "/private/statistics/getcluebasepricelist";
    //保存竞价
    private static final String SAVE_DEALER_BID_PRICE = HostHelp.HOST_TRANSACTION_API + "/V1/COnePlatform/SaveDealerBidPrice.ashx";
    //修改竞价状态
    private static final String UPDATE_DEALER_BID_STATUS = HostHelp.HOST_TRANSACTION_API + "/V1/COnePlatform/UpdateDealerBidPriceSortStatus.ashx";
    //获取跟进状态
    private static final String GET_TRACE_STATUS = HostHelp.HOST_API_CLUE + "/private/statistics/gettracestatus";
    //线索排行榜说明
    public static final String C1_CLUE_SORT_EXPLAIN = HostHelp.HOST_APP_WEB+"/csy/web/v1933/protocol/rank.html";
    //C1用户协议
    public static final String C1_CLUE_AGREEMENT = HostHelp.HOST_APP_WEB+"/csy/web/v1933/protocol/clue.html";
    //C1规则同意
    private static final String C1_CLUE_RULE_AGREE = HostHelp.HOST_TRANSACTION_API + "/V1/COnePlatform/UpdateDealerAuth.ashx";
    //获取经营车辆列表POST车源数量
    private static final String GET_PERSON_CAR_CLUE = HostHelp.HOST_APIDEALER + "/private/addproducts/getpercarclue";

    /**
     * 获取经营车辆列表POST车源数量
     */
    public static void getPersonCarClue(String tag, ResponseCallback<CluePackageConsumeBean> callBack) {
        // Sends only the tag and url; no dealer or paging parameters are added here.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(GET_PERSON_CAR_CLUE).tag(tag);

        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested BaseResult<CluePackageConsumeBean> that doRequest receives.
        Type type = new TypeToken<BaseResult<CluePackageConsumeBean>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取线索列表-买车
     */
    public static void getDealerClueList(String tag, @NonNull GetClueListParams params, ResponseCallback<BaseWrapList> callBack) {
        // Delegates with isTmp false, so the request uses params.toMap().
        getDealerClueList(tag, params, false, callBack);
    }

    /**
     * isTmp picks between params.toTmpMap() and params.toMap(). The response is parsed as
     * BaseWrapList<C1ClueBean>, but the callback is declared with the raw BaseWrapList.
     */
    public static void getDealerClueList(String tag, @NonNull GetClueListParams params, boolean isTmp, ResponseCallback<BaseWrapList> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_DEALER_CLUE_LIST)
                .params(isTmp ? params.toTmpMap() : params.toMap());

        Type type = new TypeToken<BaseResult<BaseWrapList<C1ClueBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取线索列表-经营车辆
     */
    public static void getDealerClueList(String tag, @NonNull PersonalCarListParams params, ResponseCallback<BaseWrapList<C1ClueBean>> callBack) {
        // Same endpoint as the buy-car overloads; this overload differs only in taking its
        // parameter map from PersonalCarListParams.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_DEALER_CLUE_LIST)
                .params(params.toMap());

        Type type = new TypeToken<BaseResult<BaseWrapList<C1ClueBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取商家c1信任分
     */
    public static void getC1DealerCreditInfo(String tag, ResponseCallback<C1DealerCreditInfoBean> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_C1_DEALER_CREDIT_INFO_URL)
                .param("dealerid", String.valueOf(UserModel.getDealerInfo().dealerid));
        Type type = new TypeToken<BaseResult<C1DealerCreditInfoBean>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取C1城市列表
     */
    public static void getC1DealerCityList(String tag, int provinceId, @CityStatus int status, ResponseCallback<BaseWrapList<C1SetCityBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // pageindex is always sent as -1.
        builder.tag(tag).url(GET_C1_CITY_LIST_URL).param("pageindex", String.valueOf(-1));

        // A provinceId of zero or less omits the cid parameter. updateClueCityList passes 0, so
        // its request carries no province filter.
        if (provinceId > 0) {
            builder.param("cid", String.valueOf(provinceId));
        }

        // status is sent only when positive. With -1, as updateClueCityList passes, the request
        // has no status parameter.
        if (status > 0) {
            builder.param("status", String.valueOf(status));
        }

        Type type = new TypeToken<BaseResult<BaseWrapList<C1SetCityBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取线索数据
     */
    public static void getC1ClueDetailsList(String tag, @NonNull GetC1ClueDetailsListParams params, ResponseCallback<BaseWrapList<C1ClueDetailsBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_C1_CLUE_DETAILS_LIST).params(params.toMap());

        Type type = new TypeToken<BaseResult<BaseWrapList<C1ClueDetailsBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取线索数据数量
     */
    public static void getC1ClueDetailsListCount(String tag, @NonNull GetC1ClueDetailsListParams params, ResponseCallback<BaseWrapList> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Same endpoint and parse type as getC1ClueDetailsList, but the parameters come from
        // toTmpMap() and the callback receives a raw BaseWrapList.
        builder.tag(tag).url(GET_C1_CLUE_DETAILS_LIST).params(params.toTmpMap());

        Type type = new TypeToken<BaseResult<BaseWrapList<C1ClueDetailsBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取主页总质量、数量、金豆消耗、金豆余额
     */
    public static void getClueStatisticsTotal(String tag, @NonNull Map<String, String> params, ResponseCallback<C1HomeBean> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's map is passed through unchanged as the request parameters.
        builder.tag(tag).url(GET_C1_CLUE_STATISTICS_TOTAL).params(params);

        Type type = new TypeToken<BaseResult<C1HomeBean>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取线索图数据
     */
    public static void getCl1ClueChartData(String tag, @NonNull C1HomeDataParams params, ResponseCallback<BaseWrapList<C1HomeBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Only the chart subset of C1HomeDataParams is sent, via getChartParams().
        builder.tag(tag).url(GET_CLUE_STATISTICS_CHAR).params(params.getChartParams());

        Type type = new TypeToken<BaseResult<BaseWrapList<C1HomeBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取起拍价
     */
    public static void getClueBasePriceList(String tag, String cids, ResponseCallback<BaseWrapList<C1BasePriceBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // cids is sent exactly as the caller formats it.
        builder.tag(tag).url(GET_CLUE_BASE_PRICE_LIST).param("cids", cids);

        Type type = new TypeToken<BaseResult<BaseWrapList<C1BasePriceBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 保存竞价
     */
    public static void saveDealerBidPrice(String tag, long uid, String uname, String cids, ResponseCallback<Boolean> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // POST. uid is sent as dealerid and uname as memberid, each passed through String.valueOf.
        builder.tag(tag).method(HttpUtil.Method.POST)
                .url(SAVE_DEALER_BID_PRICE)
                .param("dealerid", String.valueOf(uid))
                .param("memberid", String.valueOf(uname))
                .param("cityids", cids);

        Type type = new TypeToken<BaseResult<Boolean>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取缓存的City列表
     */
    public static List<C1SetCityBean> getCacheClueCityList() {
        // Starting from an empty list means a missing or empty cache entry yields an empty list
        // rather than null.
        List<C1SetCityBean> list = new ArrayList<C1SetCityBean>();
        String cityListJson = SPUtils.getSpUtil().getString(KEY_CLUE_CITY_LIST, "");
        if (!ATCEmptyUtil.isEmpty(cityListJson)) {
            list = GsonUtil.fromJson(cityListJson, new TypeToken<List<C1SetCityBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 更新缓存的City列表
     */
    public static void updateClueCityList(String tag) {
        updateClueCityList(tag, null);
    }

    public static void updateClueCityList(String tag, final IGetClueCityCallback callback) {
        // Province 0 and status -1 leave out both filter parameters, so this request asks for the
        // unfiltered city list.
        getC1DealerCityList(tag, 0, -1, new ResponseCallback<BaseWrapList<C1SetCityBean>>() {
            @Override
            public void success(BaseWrapList<C1SetCityBean> result) {
                // A null result is reported to the callback as a failure with the text "result is
                // null", and the cache is left untouched.
                if (result != null) {
                    List<C1SetCityBean> list = result.data;
                    String cacheJson = SPUtils.getSpUtil().getString(KEY_CLUE_CITY_LIST, "");
                    String resultJson = GsonUtil.toJson(list);
                    // The new list's JSON is compared with the cached string. For example,
                    // fetching the same list twice rewrites and broadcasts only the first time.
                    // The callback's success runs in both cases.
                    if (!resultJson.equals(cacheJson)) {
                        // The old entry is removed before the new JSON is saved under the same
                        // key.
                        SPUtils.getSpUtil().remove(KEY_CLUE_CITY_LIST);
                        SPUtils.getSpUtil().saveString(KEY_CLUE_CITY_LIST, resultJson);
                        // Sent through the application context from ContextProvider, so receivers
                        // registered with LocalBroadcastManager on that context are told the
                        // cached list changed.
                        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(ACTION_CLUE_CITYLIST_CHANGE));
                    }
                    if (callback != null) {
                        callback.success(list);
                    }
                } else {
                    if (callback != null) {
                        callback.failed("result is null");
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // The failure is passed on as the exception's toString text; the errorCode is not
                // forwarded.
                if (callback != null) {
                    callback.failed(e.toString());
                }
            }
        });
    }

    /**
     * A single static slot. Each openClueCityListSelector call overwrites it, and it is not
     * cleared after delivery, so onActivityForResult always reports to the most recently
     * registered callback.
     */
    private static IOpenClueCityCallback sOpenClueCityCallback;

    /**
     * 打开城市列表选择
     */
    public static void openClueCityListSelector(final BaseActivity activity, BaseView baseView, IOpenClueCityCallback callBack) {
        // Stored before any branch, so the callback is registered even when the list has to be
        // fetched first.
        sOpenClueCityCallback = callBack;
        String cityListJson = SPUtils.getSpUtil().getString(KEY_CLUE_CITY_LIST, "");
        // Weak references let the asynchronous callback check whether the activity and view are
        // still alive before opening the selector or dismissing the loading indicator.
        final WeakReference<BaseActivity> activityWR = new WeakReference<>(activity);
        final WeakReference<BaseView> viewWR = new WeakReference<>(baseView);
        // With no cached JSON, the code shows loading, fetches the list and opens the selector on
        // success. Otherwise it parses the cache and opens the selector at once, with no network
        // call.
        if (ATCEmptyUtil.isEmpty(cityListJson)) {
            if (baseView != null) {
                baseView.showLoading();
            }
            // The fetch is tagged with the activity's request tag.
            updateClueCityList(activity.getRequestTag(), new IGetClueCityCallback() {
                @Override
                public void success(List<C1SetCityBean> list) {
                    if (activityWR.get() != null) {
                        openSelectCity(activity, list);
                    }
                    if (viewWR.get() != null) {
                        viewWR.get().dismissLoading();
                    }
                }

                @Override
                public void failed(String error) {
                    // On failure the error text is shown as a toast and the selector is not
                    // opened.
                    ToastUtil.show(error);
                    if (viewWR.get() != null) {
                        viewWR.get().dismissLoading();
                    }
                }
            });
        } else {
            List<C1SetCityBean> list = GsonUtil.fromJson(cityListJson, new TypeToken<List<C1SetCityBean>>() {
            }.getType());
            openSelectCity(activity, list);
        }
    }

    private static void openSelectCity(BaseActivity activity, List<C1SetCityBean> list) {
        // Grouping is done once here; both selector callbacks below read the same dataMap.
        final LinkedHashMap<Integer, List<ProvinceBean>> dataMap = handleData(list);

        SelectCityFragment.Builder builder = new SelectCityFragment.Builder();
        // The library's hot-area, history, location and search UI are turned off, and the province
        // and city data come from the custom callback instead of the library's own data.
        builder.setShowHotArea(false)
                .setAreaLevel(2311528)
                .setShowRecords(false)
                .setShowLocation(false)
                .setShowSearchBar(false)
                .setCustomDataCallback(new ICustomDataCallback() {
                    @Override
                    public List<ProvinceBean> getProvinceBeans() {
                        return getProvinceBeanList(dataMap);
                    }

                    @Override
                    public List<CityBean> getCitiesByProvinceId(boolean isHotCity, long provinceId) {
                        // The long provinceId is cast to int to match the Integer keys in dataMap.
                        return getCityBeanList(dataMap, (int) provinceId);
                    }
                });
        // The selection is delivered to the activity's result with CITY_REQUEST_CODE, which
        // onActivityForResult must receive.
        SelectCityManage.openSelectCityActivity(activity, CITY_REQUEST_CODE, builder);
    }

    /**
     * Walks the raw list from the end and groups each city, converted to a ProvinceBean, under its
     * pid. Key order follows first appearance from the end. For example, raw [A(p1), B(p2), C(p1)]
     * gives p1:[C, A] then p2:[B]. Both orders are later re-sorted by the getters.
     */
    private static LinkedHashMap<Integer, List<ProvinceBean>> handleData(List<C1SetCityBean> rawList) {
        LinkedHashMap<Integer, List<ProvinceBean>> dataMap = new LinkedHashMap<>();
        if (!ATCEmptyUtil.isEmpty(rawList)) {
            //倒序遍历，按省份分组
            for (int i = rawList.size() - 1; i >= 0; i--) {
                C1SetCityBean cityBean = rawList.get(i);
                List<ProvinceBean> provinceBeans = dataMap.get(cityBean.pid);
                // A null or empty bucket is replaced with a fresh list. The put below is what
                // stores a new bucket; for an existing one it just replaces the key with the same
                // list.
                if (ATCEmptyUtil.isEmpty(provinceBeans)) {
                    provinceBeans = new ArrayList<>();
                }
                provinceBeans.add(cityBean.convert());
                dataMap.put(cityBean.pid, provinceBeans);
            }
        }
        return dataMap;
    }

    /**
     * Builds one province's city list from the first CityBean of each grouped bean's getCL()
     * array. An unknown province or an empty map gives an empty list.
     */
    private static List<CityBean> getCityBeanList(LinkedHashMap<Integer, List<ProvinceBean>> dataMap, int provinceId) {
        List<CityBean> list = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(dataMap)) {
            List<ProvinceBean> provinceBeans = dataMap.get(provinceId);
            if (!ATCEmptyUtil.isEmpty(provinceBeans)) {
                for (ProvinceBean provinceBean : provinceBeans) {
                    // Relies on each converted bean carrying its city at index 0 of getCL().
                    list.add(provinceBean.getCL()[0]);
                }
            }
        }
        //城市是正序，确保一下
        Collections.sort(list, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return (int) (o1.getCI() - o2.getCI());
            }
        });
        return list;
    }

    /**
     * The list starts with CityModel.getCountry(), then adds the first bean of each non-empty pid
     * group as that province's representative.
     */
    private static List<ProvinceBean> getProvinceBeanList(LinkedHashMap<Integer, List<ProvinceBean>> dataMap) {
        List<ProvinceBean> list = new ArrayList<>();
        list.add(CityModel.getCountry());
        if (!ATCEmptyUtil.isEmpty(dataMap)) {
            for (Integer cacCode : dataMap.keySet()) {
                List<ProvinceBean> provinceBeanTemps = dataMap.get(cacCode);
                if (!ATCEmptyUtil.isEmpty(provinceBeanTemps)) {
                    list.add(provinceBeanTemps.get(0));
                }
            }
        }
        //服务端已按pindex正序，但不同省份存在乱序，需要修正一下
        Collections.sort(list, new Comparator<ProvinceBean>() {
            @Override
            public int compare(ProvinceBean o1, ProvinceBean o2) {
                return (int) (o1.getPI() - o2.getPI());
            }
        });
        return list;
    }

    public static void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Only the selector's request code with RESULT_OK is handled. Cancels and other codes
        // leave the stored callback uninvoked.
        if (requestCode == CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Reads the Serializable extra under "selectCity" that the selector returns.
            SelectCityBean selectCityBean = (SelectCityBean) data.getSerializableExtra("selectCity");
            if (sOpenClueCityCallback != null) {
                sOpenClueCityCallback.callBack(selectCityBean);
            }
        }
    }

    /**
     * 修改竞价状态
     */
    public static void updateDealerBidStatus(String tag, UpdateBidStatusParams params, ResponseCallback<Object> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // POST with the parameter map from UpdateBidStatusParams.
        builder.tag(tag).url(UPDATE_DEALER_BID_STATUS).method(HttpUtil.Method.POST).params(params.toMap());

        Type type = new TypeToken<BaseResult<Object>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取跟进状态List<ClueFollowStatusBean>
     */
    public static void getTraceStatus(String tag, ResponseCallback<BaseWrapList<ClueFollowStatusBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters beyond the tag, unlike getPersonClueTraceStatus, which calls the same
        // endpoint.
        builder.tag(tag).url(GET_TRACE_STATUS);

        Type type = new TypeToken<BaseResult<BaseWrapList<ClueFollowStatusBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取个人车源跟进状态List<ClueFollowStatusBean>
     */
    public static void getPersonClueTraceStatus(String tag, ResponseCallback<BaseWrapList<ClueFollowStatusBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Same endpoint as getTraceStatus; the only difference is the added bussinesstype
        // parameter of 600.
        builder.tag(tag).url(GET_TRACE_STATUS).param("bussinesstype","600");

        Type type = new TypeToken<BaseResult<BaseWrapList<ClueFollowStatusBean>>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 同意c1放客规则
     */
    public static void agreeC1ClueRules(String tag, ResponseCallback<Boolean> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // POST with no parameters, so the server has to identify the dealer from the request
        // context.
        builder.tag(tag).method(HttpUtil.Method.POST).url(C1_CLUE_RULE_AGREE);

        Type type = new TypeToken<BaseResult<Boolean>>() {
        }.getType();
        doRequest(builder, callBack, type);
    }

    /**
     * 获取城市信息
     */
    public static C1SetCityBean getC1ClueCityInfoById(int cid) {
        // Parses the cached JSON on each call and scans it in order. It returns the first bean
        // whose cid matches, or null when there is no match or the cache is empty.
        List<C1SetCityBean> list = getCacheClueCityList();
        if (!ATCEmptyUtil.isEmpty(list)) {
            for (C1SetCityBean bean : list) {
                if (bean.cid == cid) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * 是否执行后付费的逻辑
     */
    public static boolean isAfterPayType() {
        // True only when the dealer info has a clueinfo and its paytype equals 10.
        ClueInfo clueInfo = UserModel.getDealerInfo().clueinfo;
        return clueInfo != null && clueInfo.paytype == 10;
    }

    /**
     * 是否允许进行价格编辑
     */
    public static boolean isAfterPayEditEnable() {
        ClueInfo clueInfo = UserModel.getDealerInfo().clueinfo;
        // True only when clueinfo is present and iscanedit equals 1; any other value disables
        // editing.
        return clueInfo != null && clueInfo.iscanedit == 1;
    }

    /**
     * 获取放客后付费单位
     */
    public static String getPriceUnit() {
        // The unit label follows isAfterPayType(): "元" for after-pay dealers and "金豆" otherwise.
        return isAfterPayType() ? "元" : "金豆";
    }
}
