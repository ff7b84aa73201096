/*
 * Static request helpers for the car-purchase screens. Each one fills an HttpUtil.Builder with a
 * URL, a caller-supplied tag and string parameters, then passes it to BaseModel.doRequest. A Gson
 * TypeToken tells doRequest how to decode the BaseResult wrapper, so the callback gets only the
 * payload. Many requests read the dealer's cid from UserModel.getDealerInfo(), so dealer info must
 * be loaded before they are called. The hot-series list is kept in a static field shared by all
 * callers until clearHotSeries resets it. The phone helpers show a confirm dialog before dialling,
 * and onDealerAskCallPhone records an inquiry first and dials only after that succeeds.
 */
package com.melrilio.autotradercloud.purchase_manage.model;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.bean.FlagBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.purchase_manage.bean.BargainMessageBean;
import com.melrilio.autotradercloud.purchase_manage.bean.ComplaintReasonBean;
import com.melrilio.autotradercloud.purchase_manage.bean.GetTTPRecommendListParams;
import com.melrilio.autotradercloud.purchase_manage.bean.InventoryMarketBean;
import com.melrilio.autotradercloud.purchase_manage.bean.LocalMarketBean;
import com.melrilio.autotradercloud.purchase_manage.bean.MarketOnlineBean;
import com.melrilio.autotradercloud.purchase_manage.bean.PHRecommendCarBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.purchase_manage.model.params.PHDealerCarListParams;
import com.melrilio.autotradercloud.purchase_manage.model.params.PersonalCarListParams;
import com.melrilio.autotradercloud.purchase_manage.model.params.SCBMarketOnlineListParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every member is static and builds a new builder per call, so calls do
 * not share request objects. The only shared state is the hot-series cache.
 */
public class PurchaseModel extends BaseModel {

    /**
     * Endpoint URLs are built once, at class initialisation, from HostHelp.HOST_SCBAPI. The
     * dealer, personal and market-online list URLs are public so other classes can read them; the
     * rest are private to this model.
     */
    private static final String GET_TTP_RECOMMEND_CAR = HostHelp.HOST_SCBAPI + "/private/scmanage/indexrecommendlist"; //收车宝--车源选择---平台推荐
    private static final String GET_HOT_SERIES = HostHelp.HOST_SCBAPI + "/private/scmanage/hotseries"; //获取热销车系列表
    public static final String GET_DEALER_CAR_LIST = HostHelp.HOST_SCBAPI + "/private/scb/dealerscarlist"; //收车宝--车源选择---店内车源
    private static final String GET_HOME_DEALER_CAR = HostHelp.HOST_SCBAPI + "/private/scmanage/indexcar"; //收车宝--车源选择---店内车源首页
    public static final String GET_PERSONAL_CAR_LIST = HostHelp.HOST_SCBAPI + "/private/scb/personalcarlist"; //收车宝--车源选择---个人车源
    public static final String GET_MARKET_ONLINE_LIST = HostHelp.HOST_SCBAPI + "/private/scb/marketlist"; //收车宝市场热销接口
    private static final String GET_ACTION_LIST = HostHelp.HOST_SCBAPI + "/private/scb/auctioncarlist"; //收车宝--拍卖--精品拍卖/市场拍卖--新车源列表追加查看过滤新标识
    private static final String GET_STATISTIC = HostHelp.HOST_SCBAPI + "/private/scb/statistic"; //收车宝一期首页---统计
    private static final String GET_LOCAL_MARKET = HostHelp.HOST_SCBAPI + "/private/scb/localmarket"; //收车宝一期首页----本地市场成交车型
    private static final String GET_RECENT_PURCHASE = HostHelp.HOST_SCBAPI + "/private/scb/recentpurchase"; //收车宝一期首页----最近购买车源
    private static final String GET_RECENT_CONSULTING = HostHelp.HOST_SCBAPI + "/private/scb/recentconsulting"; //收车宝一期首页----询价车源
    private static final String GET_BARGIN_CAR = HostHelp.HOST_SCBAPI + "/private/scb/bargincar"; //收车宝--议价消息
    private static final String POST_DEALER_CAR_ASK = HostHelp.HOST_SCBAPI + "/private/scb/salecarcluerecord/dealer"; //店内车源批量询价
    private static final String GET_CHOICENESS_CAR = HostHelp.HOST_SCBAPI + "/private/scb/indexcar"; //首页精品车源
    private static final String GET_MAIN_CHOICENESS_CAR = HostHelp.HOST_SCBAPI + "/private/scb/appindexcar"; //app端首页获取4个精品车源
    private static final String CHOICENESS_CAR_COUNT = HostHelp.HOST_SCBAPI + "/private/scb/boutiquecars/count"; //获取精品车源数量
    /**
     * The complaint-reason and appeal endpoints use HostHelp.HOST_API_CLUE instead of the SCB
     * host, so changing one host does not move these two.
     */
    private static final String GET_COMPLAINT_REASON = HostHelp.HOST_API_CLUE + "/private/scb/appealreason"; //获取举报申诉原因
    private static final String POST_ADD_APPEAL = HostHelp.HOST_API_CLUE + "/private/scb/addappeal"; //保存举报申诉

    /**
     * Null means not loaded yet. The field is set only from a non-empty server response and is
     * reset only by clearHotSeries. The built-in defaults are never stored here, so after a failed
     * or empty response the next call asks the server again.
     */
    private static List<SeriesBean> sHotSeriesList; //热销车系列表

    /**
     * 保存申诉
     */
    public static void addAppeal(final String tag, final int dclsId, final int reasonType, final String reason,
                                 final String remark, final ResponseCallback<FlagBean> callback) {
        // Parameters travel as strings, so the int ids are converted with String.valueOf. For
        // example, dclsId 12 is sent as "12". The reason and remark strings are put in as given.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("dclsid", String.valueOf(dclsId));
        requestParams.put("reasontype", String.valueOf(reasonType));
        requestParams.put("reason", reason);
        requestParams.put("remark", remark);
        // Appeals are sent with an explicit POST. Most other requests here leave the method at the
        // builder's default.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_ADD_APPEAL)
                .params(requestParams);
        // The anonymous TypeToken subclass keeps the full generic type BaseResult<FlagBean> at
        // runtime, which erasure would otherwise lose, so doRequest can decode the nested payload.
        doRequest(builder, callback, new TypeToken<BaseResult<FlagBean>>() {
        }.getType());
    }

    /**
     * 获取举报申诉原因
     */
    public static void getComplaintReason(String tag, ResponseCallback<BaseWrapList<ComplaintReasonBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Sends a fixed businesstype of "9041" and no dealer id. The reasons returned depend only
        // on that constant.
        builder.tag(tag)
                .url(GET_COMPLAINT_REASON)
                .param("businesstype", "9041");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ComplaintReasonBean>>>() {
        }.getType());
    }

    /**
     * 收车宝--车源选择---店内车源
     */
    public static void getDealerCarList(String tag, PHDealerCarListParams params,
                                        ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params.toMap() is called directly, so params must not be null. Its entries become the
        // query parameters.
        builder.tag(tag)
                .url(GET_DEALER_CAR_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝一期首页----询价车源
     */
    public static void getRecentAskList(String tag, PHDealerCarListParams params,
                                        ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Uses the same parameter type and response type as getDealerCarList. Only the endpoint
        // differs, so one result handler can serve both lists.
        builder.tag(tag)
                .url(GET_RECENT_CONSULTING)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝--车源选择---店内车源首页
     */
    public static void getHomeDealerCarList(String tag, ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Dereferences UserModel.getDealerInfo() with no null check. The dealer info must be
        // present before this is called.
        builder.tag(tag)
                .url(GET_HOME_DEALER_CAR)
                .param("cid", String.valueOf(UserModel.getDealerInfo().cid));
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝--车源选择---平台推荐
     */
    public static void getTTPRecommendCarList(String tag, GetTTPRecommendListParams params, ResponseCallback<BaseWrapList<PHRecommendCarBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_TTP_RECOMMEND_CAR)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<PHRecommendCarBean>>>() {
        }.getType());
    }

    /**
     * 获取热销车系列表
     */
    public static void getHotSeries(String tag, final IHotSeriesCallback callback) {
        // On a cache hit, the callback runs inside this call and no request is made. The tag is
        // then unused.
        if (sHotSeriesList != null) {
            if (callback != null) {
                callback.success(sHotSeriesList);
            }
        } else {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag)
                    .url(GET_HOT_SERIES)
                    .param("cid", String.valueOf(UserModel.getDealerInfo().cid));
            // The adapter turns the generic ResponseCallback into the one-method
            // IHotSeriesCallback. Both the success and failure branches end in callback.success.
            doRequest(builder, new ResponseCallback<BaseWrapList<SeriesBean>>() {
                @Override
                public void success(BaseWrapList<SeriesBean> hotSeriesListBaseWrapList) {
                    // Only a non-null wrapper with non-empty data is cached. A null wrapper or an
                    // empty list goes to the defaults instead, so an empty server answer never
                    // ends up as a cached empty list.
                    if (hotSeriesListBaseWrapList != null && !ATCEmptyUtil.isEmpty(hotSeriesListBaseWrapList.data)) {
                        sHotSeriesList = hotSeriesListBaseWrapList.data;
                        if (callback != null) {
                            callback.success(sHotSeriesList);
                        }
                    } else {
                        if (callback != null) {
                            callback.success(getDefaultHotSeries());
                        }
                    }
                }

                // Failure is reported as success with the default list. Callers of getHotSeries
                // never see an error, and nothing is cached, so the next call retries the request.
                @Override
                public void failed(int errorType, ApiException exception) {
                    if (callback != null) {
                        callback.success(getDefaultHotSeries());
                    }
                }
            }, new TypeToken<BaseResult<BaseWrapList<SeriesBean>>>() {
            }.getType());
        }
    }

    /**
     * 获取默认热销车系列表数据
     */
    private static List<SeriesBean> getDefaultHotSeries() {
        // Builds a new four-entry list on every call. Callers can modify their copy without
        // affecting later fallbacks, and this list is never written to sHotSeriesList.
        List<SeriesBean> list = new ArrayList<>();
        list.add(new SeriesBean(65, "宝马5系"));
        list.add(new SeriesBean(66, "宝马3系"));
        list.add(new SeriesBean(18, "奥迪A6L"));
        list.add(new SeriesBean(692, "奥迪A4L"));
        return list;
    }

    /**
     * 清除热销车系缓存
     */
    public static void clearHotSeries() {
        // After the reset, the next getHotSeries call makes a fresh request, which reads whatever
        // dealer cid is current at that moment.
        if (sHotSeriesList != null) {
            sHotSeriesList = null;
        }
    }

    /**
     * Has a single success method because getHotSeries always delivers a list: cached, fetched or
     * default.
     */
    public interface IHotSeriesCallback {
        void success(List<SeriesBean> data);
    }

    /**
     * 收车宝--车源选择---个人车源列表
     */
    public static void getPersonalCarList(String tag, PersonalCarListParams params, ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        // Same decoding as the dealer list but with PersonalCarListParams. The recent-purchase and
        // auction requests below reuse that parameter type against other endpoints.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_PERSONAL_CAR_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝一期首页----最近购买车源
     */
    public static void getRecentBuyClueList(String tag, PersonalCarListParams params,
                                            ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_RECENT_PURCHASE)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝--拍卖--精品拍卖/市场拍卖--新车源列表追加查看过滤新标识
     */
    public static void getAuctionListData(String tag, PersonalCarListParams params,
                                          ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_ACTION_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 收车宝一期首页---统计
     */
    public static void getStatistic(String tag, int topType, ResponseCallback<BaseWrapList<InventoryMarketBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Builds the numbers into strings with "" + int concatenation, the same result as
        // String.valueOf. The count is fixed at "5", so the caller chooses only toptype.
        builder.url(GET_STATISTIC)
                .tag(tag)
                .param("cid", "" + UserModel.getDealerInfo().cid)
                .param("toptype", "" + topType)
                .param("count", "5");
        doRequest(builder, callBack, new TypeToken<BaseResult<BaseWrapList<InventoryMarketBean>>>() {
        }.getType());
    }

    /**
     * 收车宝一期首页----本地市场成交车型
     */
    public static void getLocalMarket(String tag, int jbId, int priceLevelId, ResponseCallback<BaseWrapList<LocalMarketBean>> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Requests a fixed count of "3". The caller supplies jbid and pricelevelid, and cid again
        // comes from the current dealer.
        builder.url(GET_LOCAL_MARKET)
                .tag(tag)
                .param("cid", "" + UserModel.getDealerInfo().cid)
                .param("count", "3")
                .param("jbid", "" + jbId)
                .param("pricelevelid", "" + priceLevelId);
        doRequest(builder, callBack, new TypeToken<BaseResult<BaseWrapList<LocalMarketBean>>>() {
        }.getType());
    }

    /**
     * 收车宝市场热销接口
     */
    public static void getMarketOnlineList(final String tag, SCBMarketOnlineListParams params,
                                           ResponseCallback<BaseWrapList<MarketOnlineBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The tag is final only so it could be captured. The request itself has the same shape as
        // the other list calls.
        builder.tag(tag)
                .url(GET_MARKET_ONLINE_LIST)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<MarketOnlineBean>>>() {
        }.getType());
    }

    /**
     * 收车宝--议价消息
     */
    public static void getBragin(String tag, ResponseCallback<BargainMessageBean> callBack) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Sends no parameters at all. Whose bargain messages come back is left to the server.
        builder.tag(tag)
                .url(GET_BARGIN_CAR);
        doRequest(builder, callBack, new TypeToken<BaseResult<BargainMessageBean>>() {
        }.getType());
    }

    /**
     * 拨打电话接口
     */
    public static void callPhone(final BaseActivity context, final String phoneNumber) {
        // A null or empty number returns at once and shows no dialog, so the dialog code below can
        // safely use phoneNumber.length().
        if (EmptyUtil.isEmpty(phoneNumber)) {
            return;
        }
        // Dialling happens only in sure(). cancel() does nothing, so declining leaves no side
        // effects.
        IConfirmCallback callback = new IConfirmCallback() {
            @Override
            public void sure() {
                IntentUtils.callPhone(context, phoneNumber);
            }

            @Override
            public void cancel() {

            }
        };
        // The dialog message is the phone number itself. It is highlighted in UCColorBlue and
        // resized to 16dp converted to pixels, both across the whole range from 0 to length. The
        // title argument is null, and the buttons read "call" and "cancel".
        DialogUtils.showConfirm(context, null,
                StringUtils.changePartTextSize(StringUtils.highLightText(phoneNumber, context.getResources().getColor(R.color.UCColorBlue), 0, phoneNumber.length()), 0, phoneNumber.length(), UIUtil.dip2px(16)),
                context.getString(R.string.call),
                context.getString(R.string.cancel),
                callback);
    }

    /**
     * 获取精品车源列表
     */
    public static void getChoicenessCar(String tag, ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Asks for a fixed count of "4" for the current dealer. getMainChoicenessCar below sends
        // identical parameters to the app home-page endpoint.
        builder.url(GET_CHOICENESS_CAR)
                .tag(tag)
                .param("cid", "" + UserModel.getDealerInfo().cid)
                .param("count", "4");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 获取首页精品车源列表
     */
    public static void getMainChoicenessCar(String tag, ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(GET_MAIN_CHOICENESS_CAR)
                .tag(tag)
                .param("cid", "" + UserModel.getDealerInfo().cid)
                .param("count", "4");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType());
    }

    /**
     * 店内车源批量询价
     */
    public static void postDealerCarAskInfo(String tag, SCBCarInfoBean bean,
                                            ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Copies the fields of one car bean into a POST record. Numeric getters are wrapped in
        // String.valueOf and string getters are passed as they are. The bean must not be null.
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_DEALER_CAR_ASK)
                .param("fromdealerid", bean.getDealerid())
                .param("infoid", String.valueOf(bean.getInfoid()))
                .param("carname", bean.getCarname())
                .param("registdate", bean.getRegistedate())
                .param("mileage", String.valueOf(bean.getMileage()))
                .param("pid", String.valueOf(bean.getPid()))
                .param("cid", String.valueOf(bean.getCid()))
                .param("price", String.valueOf(bean.getPrice()))
                .param("sellcartime", String.valueOf(bean.getFrameworkscore()))
                .param("mobileext", bean.getLinkmobile())
                .param("carpic", bean.getImageurl())
                .param("created_stime", bean.getPublicdate())
                .param("isboutique", String.valueOf(bean.getIsboutique()))
                .param("cluetype", "2")
                .param("saledealerprice", String.valueOf(bean.getSaledealerprice()));
        // The payload is decoded as a raw Gson JsonObject. Callers that do not read it can ignore
        // its fields.
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 店内车源询问电话 - 调用该接口完成后再外链接打电话
     */
    public static void onDealerAskCallPhone(final BaseActivity context, final SCBCarInfoBean infoBean) {
        // Uses the activity's own request tag. The phone dialog opens only after the inquiry post
        // succeeds, so every call made from here is preceded by a recorded inquiry.
        postDealerCarAskInfo(context.getRequestTag(), infoBean, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                // Goes through callPhone, so an empty link mobile silently shows nothing even
                // though the inquiry was already saved.
                callPhone(context, infoBean.getLinkmobile());
            }

            @Override
            public void failed(int errorType, ApiException exception) {
                // A positive errorType with a non-empty message shows a modal confirm dialog with
                // a single "知道了" button. Any other failure, for example errorType 0, is shown as a
                // toast with the same text.
                if (errorType > 0 && !EmptyUtil.isEmpty(exception.toString())) {
                    DialogUtils.showConfirm(context, exception.toString(), "知道了", null);
                } else {
                    ToastUtil.show(exception.toString());
                }
            }
        });
    }

    /**
     * 获取精品车源列表的数量
     */
    public static void getChoicenessCarCount(String tag, ResponseCallback<Integer> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Sends only the dealer cid. The result is decoded as a boxed Integer, which reaches the
        // callback as the count.
        builder.url(CHOICENESS_CAR_COUNT)
                .tag(tag)
                .param("cid", "" + UserModel.getDealerInfo().cid);
        doRequest(builder, callback, new TypeToken<BaseResult<Integer>>() {
        }.getType());
    }
}
