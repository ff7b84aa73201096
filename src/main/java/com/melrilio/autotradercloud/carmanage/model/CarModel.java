/*
 * Builds the filter and sort options for the car inventory screens, sends HTTP requests for car
 * lists, details, model data, reports and appeals, and computes share URLs, masked prices and the
 * display order of detail sections. Every request method follows one pattern: fill an
 * HttpUtil.Builder with a tag, a URL and parameters, then hand it, the caller's ResponseCallback
 * and a Gson TypeToken for BaseResult around the expected payload to the inherited doRequest. Two
 * pieces of state live in UserConfigUtil: a search history and a JSON copy of the car status list.
 * getCarStatusList reads that copy first and falls back to syncCarStatusList, which fetches the
 * list, stores it and notifies the callback.
 */
package com.melrilio.autotradercloud.carmanage.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.Car2scInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarBaseInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarPromiseBean;
import com.melrilio.autotradercloud.carmanage.bean.CarSpecConfigBean;
import com.melrilio.autotradercloud.carmanage.bean.CarStatus;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.KouBeiScoreBean;
import com.melrilio.autotradercloud.carmanage.bean.KouBeiSpecTagsBean;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.model.params.AllCarListParams;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.carmanage.model.params.GetCarTipOffsListParams;
import com.melrilio.autotradercloud.carmanage.model.params.PostCarAppealParams;
import com.melrilio.autotradercloud.customer.bean.RecentOrderCarBean;
import com.melrilio.autotradercloud.customer.bean.params.PostChanceAppealParams;
import com.melrilio.autotradercloud.customer.bean.params.RecentOrderCarListParams;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Every member is static, so callers never create an instance. Extending BaseModel is what lets
 * the static methods call doRequest without qualification.
 */
public class CarModel extends BaseModel {

    /**
     * Some URLs are bare paths and are passed to the builder unchanged. The others are prefixed
     * with a host constant from HostHelp, which is fixed when the class is initialised.
     */
    private static final String UPDATE_APPEAL_READED_URL = "/tradercloud/v190/carmanager/UpdateAppealReaded.ashx";
    public static final String CAR_LIST_URL = "/cpl/carmanage/GetQuoteRepertoryCarList.ashx";
    private static String CAR2SC_LIST_URL = HostHelp.HOST_APPS_API + "/phone/v50/cars/search.ashx";
    private static String MCB_RECENT_CAR_LIST_URL = HostHelp.HOST_MCB_API + "/private/getcustomercarlist";
    private static final String GET_CAR_DETAIL = "/cpl/carmanage/GetQuoteRepertoryCarInfo.ashx";
    /*微信分享说明文章id*/
    public static final String WECHART_SHARE_EXPLAIN_ID = "20181030141843";
    private static final String GET_NEW_CAR_PRICE_IN_TAX = HostHelp.HOST_ASSESS_API + "/api/NewCarPriceInTax.ashx";
    private static final String GET_KOUBEI_SPEC_SCORE_DETAIL = HostHelp.HOST_RNAPPOT_API + "/Api/V1/Car/GetKoubeiSpecScoreDetail.ashx";
    private static final String GET_CAR_PROMISE = HostHelp.HOST_RNAPPDT_API + "/Api/V1/Car/GetCarPromise.ashx";
    private static final String GET_CAR_OPTION = HostHelp.HOST_RNAPPDT_API + "/Api/V1/Car/GetCarOption.ashx";
    private static final String GET_KOUBEI_SPEC_TAGS = HostHelp.HOST_RNAPPOT_API + "/Api/V1/Car/GetKoubeiSpecTags.ashx";
    private static final String GET_SPEC_CONFIG = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Assess/getspecconfig.ashx";
    private static final String GET_CAR_INFO = HostHelp.HOST_RNAPPDT_API + "/Api/V1/Car/GetCarInfo.ashx";
    //电话线索追问
    private static final String ADD_CUSTOMER_CHANCE_APPEAL = "/cpl/crm/CreateAppealForDealer.ashx";
    //车源追问
    private static final String ADD_QUOTE_PRICE_APPEAL = "/tradercloud/v198/carmanager/AddQuotePriceAppeal.ashx";
    //车架号追问
    private static final String ADD_QUOTE_PRICE_VINCODE_APPEAL = "/tradercloud/v199/carmanage/AddQuotePriceVincodeAppeal.ashx";
    private static final String GET_CAR_TIP_OFFS_LIST = HostHelp.HOST_APIDEALER + "/private/v199/car/inform/list";
    /**
     * SharedPreferences-style key under which UserConfigUtil keeps the search history. All three
     * history methods use it, so they work on the same stored record.
     */
    private static final String KEY_SEARCH_HISTORY = "key_search_car_list_history";
    /**
     * The same cap of 10 is passed on both read and save, so the reader and the writer agree on
     * the history size.
     */
    private static final int SEARCH_KEY_MAXSIZE = 10;
    private static final String GET_CAR_STATUS_LIST = "/tradercloud/v190/carmanager/GetQuoteInventoryCarStatueList.ashx";
    /**
     * Stores the JSON written by saveCarStatus. getCarStatusList treats an empty value here as
     * "not cached yet".
     */
    private static final String KEY_CAR_STATUS_LIST = "key_car_status_list";
    //检测报告模板接口
    private static final String GET_CHECKREPORT_TEMPLATE = HostHelp.HOST_APIDEALER + "/private/v199/integrityunion/report/template";
    //检测报告错误项接口
    private static final String GET_CHECKREPORT_ERRORINFO = HostHelp.HOST_APIDEALER + "/private/v199/integrityunion/report/errorinfo";

    /**
     * Receives the car status list. When the cached JSON fails to parse, getCarStatusList delivers
     * null, so implementations must handle a null list.
     */
    public interface ICarStatusResultCallback {
        void getCarStatus(List<CarStatus> statusList);
    }

    /**
     * 车源列表车源状态筛选数据，false和下面接口调用结果合并即可
     *
     * @return
     */
    public static MultiSection getCarListType() {
        // The values 2, 1, 3 and 0 are the list-type codes sent as the filter value. "0" goes with
        // the all-cars label, and the items keep the order in which they are added.
        MultiSection section = new MultiSection();
        section.addItem(new MultiItem("网络车源", String.valueOf(2)));
        section.addItem(new MultiItem("非网络车", String.valueOf(1)));
        section.addItem(new MultiItem("已售车源", String.valueOf(3)));
        section.addItem(new MultiItem("全部车源", String.valueOf(0)));
        return section;
    }

    /**
     * 网络车源状态
     *
     * @return
     */
    public static MultiSection getCarOnlineStatus() {
        MultiSection section = new MultiSection();
        // The unrestricted first item uses the four-argument constructor so that it also carries
        // the subtitle "网络状态". getSectionFromSubCarStatus gives its own first item a subtitle in
        // the same way.
        section.addItem(new MultiItem("不限", "网络状态", "0", false));
        section.addItem(new MultiItem("网络在售", String.valueOf(1)));
        section.addItem(new MultiItem("审核中", String.valueOf(2)));
        section.addItem(new MultiItem("手动下架", String.valueOf(5)));
        section.addItem(new MultiItem("系统下架", String.valueOf(4)));
        section.addItem(new MultiItem("审核未通过", String.valueOf(3)));
        // Because this is an else-if, a dealer for whom both checks hold gets only the option with
        // code 9, never the one with code 7. A dealer matching neither check gets neither extra
        // option.
        if (UserModel.isNewCPLDealer()) {
            section.addItem(new MultiItem("金豆不足下架", String.valueOf(9)));
        } else if (UserModel.isCPLDealer()) {
            section.addItem(new MultiItem("冻结中", String.valueOf(7)));
        }
        return section;
    }

    /**
     * 全部车源排序
     *
     * @return
     */
    public static MultiSection getCarALLOrder() {
        MultiSection section = new MultiSection();
        // Every sort section starts with default code "6", and each one offers its own subset of
        // codes. All cars offers 2, 1, 0 and 5; online cars offer 0, 5, 8 and 7; sold cars offer
        // 0, 5, 300 and 400; offline cars offer 2 and 1. The four-argument items add a shorter
        // second label.
        section.addItem(new MultiItem("默认排序", "6"));
        section.addItem(new MultiItem("在库时长 长到短", "在库长-短", "2", false));
        section.addItem(new MultiItem("在库时长 短到长", "在库短-长", "1", false));
        section.addItem(new MultiItem("网络发布时间由 近到远", "发布近-远", "0", false));
        section.addItem(new MultiItem("网络发布时间由 远到近", "发布远-近", "5", false));
        return section;
    }

    /**
     * 网络车源排序
     *
     * @return
     */
    public static MultiSection getCarOnlineOrder() {
        MultiSection section = new MultiSection();
        section.addItem(new MultiItem("默认排序", "6"));
        section.addItem(new MultiItem("网络发布时间由 近到远", "发布近-远", "0", false));
        section.addItem(new MultiItem("网络发布时间由 远到近", "发布远-近", "5", false));
        section.addItem(new MultiItem("车源浏览量由低到高", "浏览低-高", "8", false));
        section.addItem(new MultiItem("车源浏览量由高到低", "浏览高-低", "7", false));
        return section;
    }

    /**
     * 已售车源排序
     *
     * @return
     */
    public static MultiSection getCarSoldOrder() {
        MultiSection section = new MultiSection();
        section.addItem(new MultiItem("默认排序", "6"));
        section.addItem(new MultiItem("网络发布时间由 近到远", "发布近-远", "0", false));
        section.addItem(new MultiItem("网络发布时间由 远到近", "发布远-近", "5", false));
        section.addItem(new MultiItem("最新成交", "300"));
        section.addItem(new MultiItem("最早成交", "400"));
        return section;
    }

    /**
     * 非网络车源排序
     *
     * @return
     */
    public static MultiSection getCarNotOnlineOrder() {
        MultiSection section = new MultiSection();
        section.addItem(new MultiItem("默认排序", "6"));
        section.addItem(new MultiItem("在库时长 长到短", "在库长-短", "2", false));
        section.addItem(new MultiItem("在库时长 短到长", "在库短-长", "1", false));
        return section;
    }

    /**
     * 车源推广状态筛选
     *
     * @return
     */
    public static MultiSection getCarRecommendStateFilter() {
        MultiSection section = new MultiSection();
        // The empty value marks "no restriction", so no promotion code is chosen for that item.
        section.addItem(new MultiItem("不限", ""));
        // For dealers in the business-products gray group, codes 30 and 31 get top-recommendation
        // labels and codes 20 and 21 are added. Otherwise 30 and 31 keep generic recommendation
        // labels and 20 and 21 are absent. Codes 5, 6, 10 and 14 follow in both cases.
        if (UserModel.getDealerInfo().isBusinessProductsGrayDealer()) {
            section.addItem(new MultiItem("置顶推荐中", "30"));
            section.addItem(new MultiItem("待置顶推荐", "31"));
            section.addItem(new MultiItem("优先推荐中", "20"));
            section.addItem(new MultiItem("待优先推荐", "21"));
        } else {
            section.addItem(new MultiItem("车源推荐中", "30"));
            section.addItem(new MultiItem("待车源推荐", "31"));
        }
        section.addItem(new MultiItem("精准推广中", "5"));
        section.addItem(new MultiItem("优先置顶中", "6"));
        section.addItem(new MultiItem("快捷推荐中", "10"));
        section.addItem(new MultiItem("未推广", "14"));
        return section;
    }

    public static void getCarList(String tag, CarListParams params, ResponseCallback<BaseWrapList<CarInfoBean>> callback) {
        // Converts the typed parameters with toMap and delegates, so both overloads send the same
        // request.
        getCarList(tag, params.toMap(), callback);
    }

    /**
     * @param tag
     * @param params
     * @param callback
     */
    public static void getCarList(String tag, Map<String, String> params, ResponseCallback<BaseWrapList<CarInfoBean>> callback) {
        // No HTTP method is set here, so the builder's default applies. The appeal calls below set
        // POST explicitly.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .url(CAR_LIST_URL)
                .params(params);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<CarInfoBean>> at runtime. Gson can then deserialise the nested
        // items, which it could not do from an erased class.
        Type type = new TypeToken<BaseResult<BaseWrapList<CarInfoBean>>>() {
        }.getType();
        doRequest(build, callback, type);
    }

    /**
     * 获取车源数量
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getCarListCount(String tag, CarListParams params, ResponseCallback<BaseWrapList> callback) {
        // Uses the same endpoint as getCarList but sends toTmpMap parameters. It parses a raw
        // BaseWrapList with no item type, so the result is meant for counts rather than typed car
        // items.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .url(CAR_LIST_URL)
                .params(params.toTmpMap());
        Type type = new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType();
        doRequest(build, callback, type);
    }

    public static void postAppealRead(String tag, String infoid, ResponseCallback<Object> callback) {
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .url(UPDATE_APPEAL_READED_URL)
                .method(HttpUtil.Method.POST)
                .param("infoid", infoid);
        // The payload type is Object, so any data in the response is not mapped to a bean; success
        // or failure is what the caller gets.
        Type type = new TypeToken<BaseResult<Object>>() {
        }.getType();
        doRequest(build, callback, type);
    }

    /**
     * 获取全部车源列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getAllCallList(String tag, AllCarListParams params, ResponseCallback<BaseWrapList<Car2scInfoBean>> callback) {
        // Unlike getCarList, this URL already includes its host, HOST_APPS_API, and the items are
        // parsed as Car2scInfoBean.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .url(CAR2SC_LIST_URL)
                .params(params.toMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<Car2scInfoBean>>>() {
        }.getType();
        doRequest(build, callback, type);
    }

    /**
     * 获取最近下单车源列表
     *
     * @param tag      标记
     * @param params   请求参数
     * @param callBack 回调
     */
    public static void getRecentCarListList(String tag, RecentOrderCarListParams params, ResponseCallback<BaseWrapList<RecentOrderCarBean>> callBack) {
        // The URL is on the HOST_MCB_API host, and the items are parsed as RecentOrderCarBean.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .url(MCB_RECENT_CAR_LIST_URL)
                .params(params.toMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<RecentOrderCarBean>>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    public static LinkedBlockingDeque<String> getSearchHistory() {
        // Returns a deque read back through UserConfigUtil using the shared key and the cap of 10.
        return UserConfigUtil.getSearchHistory(KEY_SEARCH_HISTORY, SEARCH_KEY_MAXSIZE);
    }

    public static void addSearchHistory(String key) {
        UserConfigUtil.saveSearchRecord(KEY_SEARCH_HISTORY, SEARCH_KEY_MAXSIZE, key);
    }

    public static void clearSearchHistory() {
        UserConfigUtil.clearSearchRecords(KEY_SEARCH_HISTORY);
    }

    /**
     * 获取车源状态列表
     *
     * @param needRetry 获取失败是否需要重试
     * @param callback
     */
    public static void syncCarStatusList(boolean needRetry, final ICarStatusResultCallback callback) {
        // No tag is set, so this request is not tied to a caller's tag the way the other requests
        // are.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.url(GET_CAR_STATUS_LIST);
        doRequest(build, new ResponseCallback<BaseWrapList<CarStatus>>() {
            @Override
            public void success(BaseWrapList<CarStatus> data) {
                // A null response or an empty list is ignored. In that case nothing is cached and
                // the callback is never called, so a caller waiting on it gets no answer.
                if (data != null && !ATCEmptyUtil.isEmpty(data.data)) {
                    // The list is saved before the callback runs. A callback that calls
                    // getCarStatusList will therefore see the cached copy and not start another
                    // request.
                    saveCarStatus(data.data);
                    if (callback != null) {
                        callback.getCarStatus(data.data);
                    }
                    LogUtil.d(getClass().getSimpleName(), "car status update success");
                }
            }

            @Override
            public void failed(int errcode, ApiException apiException) {
                LogUtil.d(getClass().getSimpleName(), "car status update failed");
                // Retries only for error code -2, and only once, because the retry passes
                // needRetry=false. The retry also passes a null callback, so it only refreshes the
                // cache and the original callback is never called on this path.
                if (errcode == -2 && needRetry) {
                    syncCarStatusList(false, null);
                }
            }
        }, new TypeToken<BaseResult<BaseWrapList<CarStatus>>>() {
        }.getType());
    }

    /**
     * 保存车源状态
     *
     * @param statusList
     */
    private static void saveCarStatus(List<CarStatus> statusList) {
        // Serialises the list with GsonUtil and overwrites any earlier copy under the same key.
        UserConfigUtil.saveString(KEY_CAR_STATUS_LIST, GsonUtil.toJson(statusList));
    }

    /**
     * 获取车源状态列表
     *
     * @param callback
     */
    public static void getCarStatusList(ICarStatusResultCallback callback) {
        // Cache first: an empty stored value triggers a network sync with one retry allowed. A
        // stored value is used as it is, and this method never refreshes it; only
        // syncCarStatusList does.
        String carStatusStr = UserConfigUtil.getString(KEY_CAR_STATUS_LIST);
        if (ATCEmptyUtil.isEmpty(carStatusStr)) {
            syncCarStatusList(true, callback);
        } else {
            // With a cached value and a null callback, nothing happens at all, not even parsing.
            if (callback != null) {
                List<CarStatus> data = null;
                // A parse failure is caught and only printed. data stays null, and the callback is
                // still called with that null.
                try {
                    data = GsonUtil.fromJson(carStatusStr, new TypeToken<List<CarStatus>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.getCarStatus(data);
            }
        }
    }

    /**
     * 根据车源状态生成筛选section
     *
     * @param carStatusList
     * @return
     */
    public static MultiSection getSectionFromSubCarStatus(List<CarStatus> carStatusList) {
        // Returns null for a null or empty list, so callers must check the result before using it.
        if (!ATCEmptyUtil.isEmpty(carStatusList)) {
            MultiSection section = new MultiSection();
            for (CarStatus item : carStatusList) {
                section.addItem(new MultiItem(item.statuename, String.valueOf(item.csid)));
            }
            // The first server status becomes the "no filter" option whatever its csid, because
            // its value is reset to "" and it is given the subtitle. For example, statuses with
            // csid 0 and 1 produce the values "" and "1".
            section.getItem(0).value = "";
            section.getItem(0).subTitle = "车辆状态";
            return section;
        }
        return null;
    }

    /**
     * 获取车源详情
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void getCarDetail(String tag, long infoId, ResponseCallback<CarInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CAR_DETAIL)
                .param("infoid", String.valueOf(infoId));
        Type type = new TypeToken<BaseResult<CarInfoBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * 获取参考价
     *
     * @param tag
     * @param specId
     * @param callback
     */
    public static void getGetNewCarPriceInTax(String tag, int specId, ResponseCallback<CarInfoBean> callback) {
        // Without dealer info, the method returns before any request is made and the callback is
        // never called. pid and cid come from the dealer record.
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_NEW_CAR_PRICE_IN_TAX)
                .param("specid", String.valueOf(specId))
                .param("pid", String.valueOf(dealerInfo.pid))
                .param("cid", String.valueOf(dealerInfo.cid));
        Type type = new TypeToken<BaseResult<CarInfoBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * 口碑动力信息
     *
     * @param tag
     * @param specId
     * @param callback
     */
    public static void getKoubeiSpecScoreDetail(String tag, int specId, ResponseCallback<KouBeiScoreBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This URL and GET_KOUBEI_SPEC_TAGS share HOST_RNAPPOT_API. Promise, option and base-info
        // calls use HOST_RNAPPDT_API.
        builder.tag(tag)
                .url(GET_KOUBEI_SPEC_SCORE_DETAIL)
                .param("specid", String.valueOf(specId));
        Type type = new TypeToken<BaseResult<KouBeiScoreBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getCarPromise(String tag, long infoId, ResponseCallback<CarPromiseBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CAR_PROMISE)
                .param("infoid", String.valueOf(infoId));
        Type type = new TypeToken<BaseResult<CarPromiseBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getCarOption(String tag, long infoId, ResponseCallback<String[]> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CAR_OPTION)
                .param("infoid", String.valueOf(infoId));
        // The payload is a plain String array, which getModelIndexs reads later as caroption.
        Type type = new TypeToken<BaseResult<String[]>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getKoubeiSpecTags(String tag, int specId, ResponseCallback<KouBeiSpecTagsBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_KOUBEI_SPEC_TAGS)
                .param("specid", String.valueOf(specId));
        Type type = new TypeToken<BaseResult<KouBeiSpecTagsBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getSpecConfig(String tag, int specId, ResponseCallback<CarSpecConfigBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This is the only lookup here that also sends the current user key from UserModel.
        builder.tag(tag)
                .url(GET_SPEC_CONFIG)
                .param("userkey", UserModel.getUserKey())
                .param("specid", String.valueOf(specId));
        Type type = new TypeToken<BaseResult<CarSpecConfigBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getCarBaseInfo(String tag, long infoId, ResponseCallback<CarBaseInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CAR_INFO)
                .param("infoid", String.valueOf(infoId));
        Type type = new TypeToken<BaseResult<CarBaseInfoBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * 获取车源详情地址，用于内部webview查看
     *
     * @param infoId
     * @return
     */
    public static String getCarInfoDetails(long infoId) {
        if (UserModel.getDealerInfo() != null) {
            // Builds host + "/dealer/" + dealerid + "/" + infoId + ".html" with a fixed pvareaid.
            // For example, dealerid 12 and infoId 345 give
            // ".../dealer/12/345.html?pvareaid=105927". Without dealer info, the method returns
            // null.
            return HostHelp.HOST_M_CHE168 + "/dealer/" + UserModel.getDealerInfo().dealerid + "/" + infoId + ".html?pvareaid=105927";
        } else
            return null;
    }

    /**
     * 获取车源分享地址，用于外部分享
     *
     * @param infoId
     * @return
     */
    public static String getCarInfoShareUrl(long infoId) {
        if (UserModel.getDealerInfo() != null) {
            // Same path as getCarInfoDetails but on the share host constant and with pvareaid
            // 106272. It also returns null when there is no dealer info.
            return HostHelp.HOST_S_CHE168 + "/dealer/" + UserModel.getDealerInfo().dealerid + "/" + infoId + ".html?pvareaid=106272";
        } else {
            return null;
        }
    }

    /**
     * 价格模糊化
     * @param price
     * @return
     */
    public static String getFuzzyPrice(double price) {
        String priceStr = StringFormatUtils.moneyFormat(price);
        // i is the position of the dot in the formatted price. When there is no dot (i is -1) or
        // the dot is first (i is 0), the string is returned unchanged.
        int i = priceStr.indexOf(".");
        // With one digit before the dot, a leading "0" hides the first decimal instead: a
        // formatted "0.85" becomes "0.?5". Any other digit is hidden itself: "5.30" becomes
        // "?.30". The "0" case needs at least one character after the dot, or substring throws.
        if (i == 1) {
            String s = priceStr.substring(i - 1, i);
            if ("0".equals(s)) {
                priceStr = priceStr.replace(priceStr.substring(i, i + 2), ".?");
            } else {
                // String.replace swaps every occurrence of the two-character piece, not only the
                // one at index i.
                priceStr = priceStr.replace(priceStr.substring(i - 1, i + 1), "?.");
            }
        } else if (i > 1) {
            // With several digits before the dot, the digit just before it is hidden. For example,
            // a formatted "12.50" has i=2, so "2." becomes "?." and the result is "1?.50".
            priceStr = priceStr.replace(priceStr.substring(i - 1, i + 1), "?.");
        }
        return priceStr;
    }

    /**
     * 根据车源详情信息设置需要展示的富文本车型index
     *
     * @param mIndexs
     * @param carDetail
     */
    public static void getModelIndexs(List<Integer> mIndexs, CarInfoBean carDetail) {
        if (mIndexs == null) {
            mIndexs = new ArrayList<>();
        }
        // A null detail leaves the list as it is.
        if (carDetail == null) {
            return;
        }
        // Indices are appended in display order, not in numeric order, and the list is never
        // cleared. Calling this twice on the same list adds the indices again. For example, no
        // options, a promise present and no model data give [0, 3, 1].
        mIndexs.add(0);
        if (carDetail.caroption != null && carDetail.caroption.length > 0) {
            mIndexs.add(2);
        }
        mIndexs.add(3);
        if (!EmptyUtil.isEmpty(carDetail.carpromise)) {
            mIndexs.add(1);
        }
        // DimModelPRCTypes must be non-empty before get(0) runs, and only the first entry's
        // Summary is checked. Indices 4 and 5 are added together or not at all.
        if (carDetail.koubeispectagsbean != null && !EmptyUtil.isEmpty(carDetail.koubeispectagsbean.DimModelPRCTypes)
                && !EmptyUtil.isEmpty(carDetail.koubeispectagsbean.DimModelPRCTypes.get(0).Summary)) {
            //车型口碑分析
            mIndexs.add(4);
            //车型口碑评价
            mIndexs.add(5);
        }
        if (carDetail.koubeiscore != null) {
            //口碑动力评分
            mIndexs.add(6);
        }
    }

    /**
     * 车架号追问
     *
     * @param tag
     * @param vincode
     * @param pic
     * @param callBack
     */
    public static void addQuotePriceVincodeAppeal(String tag, String vincode, String pic, ResponseCallback<JsonObject> callBack) {
        HttpUtil.Builder build = new HttpUtil.Builder();
        // Sent as POST with the picture and the VIN as plain parameters. The result is left as a
        // raw JsonObject for the caller to read.
        build.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_QUOTE_PRICE_VINCODE_APPEAL)
                .param("pic", pic)
                .param("vincode", vincode);
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 电话追问
     *
     * @param tag      标记
     * @param params   请求参数
     * @param callBack 回调
     */
    public static void addCustomerChanceAppeal(String tag, PostChanceAppealParams params, ResponseCallback<JsonObject> callBack) {
        // POST whose body comes from PostChanceAppealParams.toMap. Like the other appeal calls,
        // the response is kept as a raw JsonObject.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_CUSTOMER_CHANCE_APPEAL)
                .params(params.toMap());
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 车源举报筛选排序section
     *
     * @return
     */
    public static MultiSection getCarTipOffsOrder() {
        // Builds the section from the order map CarConstants.CAR_TIP_OFFS_ORDER, so the options
        // there are defined by that constant rather than written out inline as above.
        return MultiModel.getSectionFromMap(CarConstants.CAR_TIP_OFFS_ORDER, false);
    }

    /**
     * 车源举报列表
     *
     * @param tag
     * @param params
     * @param callBack
     */
    public static void getCarTipOffsList(String tag, GetCarTipOffsListParams params, ResponseCallback<BaseWrapList<CarTipOffsBean>> callBack) {
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.url(GET_CAR_TIP_OFFS_LIST)
                .tag(tag)
                .params(params.toMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<CarTipOffsBean>>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 车源追问
     *
     * @param tag
     * @param params
     * @param callBack
     */
    public static void addQuotePriceAppeal(String tag, PostCarAppealParams params, ResponseCallback<JsonObject> callBack) {
        // Same POST-and-JsonObject shape as the other appeals, with parameters from
        // PostCarAppealParams.
        HttpUtil.Builder build = new HttpUtil.Builder();
        build.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_QUOTE_PRICE_APPEAL)
                .params(params.toMap());
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 检测报告模板-车型口碑 ，综合评分
     *
     * @param tag
     * @param callBack
     */
    public static void getCheckreportTemplate(String tag, ResponseCallback<BaseWrapList<CheckReportCategories>> callBack) {
        HttpUtil.Builder build = new HttpUtil.Builder();
        // Takes no parameters other than the tag; the template does not depend on any single car.
        build.tag(tag)
                .url(GET_CHECKREPORT_TEMPLATE);
        Type type = new TypeToken<BaseResult<BaseWrapList<CheckReportCategories>>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 检测报告错误类型分析
     *
     * @param tag
     * @param infoid
     * @param callBack
     */
    public static void getCheckReportErrorInfo(String tag, String infoid, ResponseCallback<BaseWrapList<CheckReportErrorInfoBean>> callBack) {
        HttpUtil.Builder build = new HttpUtil.Builder();
        // Unlike the other detail calls, infoid is taken as a String and sent unchanged.
        build.tag(tag)
                .url(GET_CHECKREPORT_ERRORINFO)
                .param("infoid", infoid);
        Type type = new TypeToken<BaseResult<BaseWrapList<CheckReportErrorInfoBean>>>() {
        }.getType();
        doRequest(build, callBack, type);
    }

    /**
     * 多图分享功能
     */
    public static boolean checkWXMorePhotosShare(Context context) {
        boolean isSupport = false;
        // 微信未安装则不支持；低版本直接支持，高版本由灰度开关决定
        PackageInfo packageInfo = SystemUtil.getPackageInfoByPackageName(context, "com.tencent.mm");
        if (packageInfo == null) {
            return isSupport;
        }
        // The comparison is inclusive, so versionCode 1340 itself counts as supported without
        // checking the switch.
        if (packageInfo.versionCode <= 1340) {
            isSupport = true;
        } else {
            // Above that version, the result is whatever the gray-release switch for WX_FT_OFF
            // returns.
            isSupport = AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.WX_FT_OFF);
        }
        return isSupport;
    }

    /*************** 车源说明参数版本号 ****************/
    public static String getCarPromoteGuidVersion() {
        // Reads the online parameter "promoguidever" from LaunchModel and returns it without a
        // fallback.
        return LaunchModel.getOnlineParam("promoguidever");
    }

    /**
     * 车源详情分享提示内容
     *
     * @return
     */
    public static String getCarDetailSharePopText(Context context) {
        String text = LaunchModel.getOnlineParam("carsharepop");
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank online parameter falls
        // back to the bundled share_update_notice string.
        if (TextUtils.isEmpty(text)) {
            return context.getResources().getString(R.string.share_update_notice);
        } else {
            return text;
        }
    }

}
