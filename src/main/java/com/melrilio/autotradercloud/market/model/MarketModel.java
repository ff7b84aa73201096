/*
 * Wraps the market and promotion endpoints of the dealer back end as static calls. Each request
 * method fills a fresh HttpUtil.Builder with a tag, a path and query or form values, then hands it
 * to the inherited doRequest with a Gson TypeToken for the BaseResult payload the callback
 * expects. Some methods read the logged-in dealer or user from UserModel to add a city or dealer
 * id. checkGoldenBean and goPublicCarActivity chain a parameter request, dialogs and navigation
 * into the publish-car entry flow, and checkNewCPLState holds an action back until the
 * agreement-consent check passes. The getters near the end build MultiSection filter options for
 * list screens.
 */
package com.melrilio.autotradercloud.market.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.market.bean.CarSyncSiteBean;
import com.melrilio.autotradercloud.market.bean.DealerAdvertResultBean;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.MarketBean;
import com.melrilio.autotradercloud.market.bean.MarketBrandSpecIdsBean;
import com.melrilio.autotradercloud.market.bean.MarketCarCountBean;
import com.melrilio.autotradercloud.market.bean.MarketSyncListBean;
import com.melrilio.autotradercloud.market.bean.PublishCarParamBean;
import com.melrilio.autotradercloud.market.bean.RefreshInfoResult;
import com.melrilio.autotradercloud.market.bean.SelectCarListBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.params.MarketListParams;
import com.melrilio.autotradercloud.market.model.params.MarketSyncListParams;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.newcpl.NewCPLAnnouncementDialog;
import com.melrilio.autotradercloud.newcpl.NewCPLModel;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.publishcar.bean.SalesPersonBean;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 市场营销Model
 */

public class MarketModel extends BaseModel {
    /**
     * Constants that concatenate HostHelp.HOST_APIDEALER, HOST_APP_API or HOST_DEALERCLOUD_API
     * hold a full base address, while the rest are bare paths; keep this split in mind when adding
     * an endpoint.
     */
    private static final String GET_DEALER_SPECIDS = "/tradercloud/v190/marketingmanage/GetDealerSpecids.ashx";
    private static final String MARKET_GET_CARLIST = "/tradercloud/v100/marketingmanage/getcarlist.ashx";
    private static final String GET_CAR_COUNT_URL = HostHelp.HOST_APIDEALER + "/private/car/status/list";
    /**
     * Same path as MARKET_BASE_URL: getMarketCarDetail, setCarFocus and getCarSyncSite all reach
     * this handler and differ in the k value they send.
     */
    private static final String GET_MARKET_CAR_DETAL_URL = "/tradercloud/v100/marketingmanage/management.ashx";
    private static final String SET_DEALER_FESTIVAL_URL = "/tradercloud/v180/buycarfestival/SetDealerFestivalCar.ashx";
    private static String MARKET_BASE_URL = "/tradercloud/v100/marketingmanage/management.ashx";
    private static String UPDATE_CAR_SELL_URL = HostHelp.HOST_APP_API + "/czg/v156/car/setcarsaled.ashx";
    private static String MARKET_SYNC_LIST = "/tradercloud/v100/marketingmanage/getsyncstateinfo.ashx";
    private static String POST_CAR_INFO = "/tradercloud/v100/marketingmanage/postcarinfomodelhandler.ashx";
    private static final String DOWN_USED_CAR = HostHelp.HOST_APP_API + "/czg/v1/car/UpdateCarStatus.ashx";
    private static final String GET_PUBLISH_CAR_PARAM = "/tradercloud/v150/dealervm/GetDealerPublicCarParams.ashx";
    private static final String REFRESH_CAR_URL = "/IntegrityAlliance/v1/recommend/refreshcar.ashx";
    private static final String GET_DEALER_REFRESH_INFO_URL = "/tradercloud/v101/carrefresh/getdealerrefreshinfo.ashx";
    private static final String GET_DEALER_CURRENT_ADVERT_RESULT = "/tradercloud/v199/dealeradvert/GetDealerCurrentAdvertResult.ashx";
    private static final String POST_DEALER_PROMOTION_CONFIRM_RESULT = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/dealeradvert/PurchaseAdvertising.ashx";
    private static final String POST_DEALER_PROMOTION_GOLD_BEANS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/dealeradvert/GetAvailableVm.ashx";
    private static final String ADD_CAR_PROMOTION = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v199/carpromotion/AddCarPromotion.ashx";
    private static final String GET_DEALER_AD_SORT_BY_PRICE = "/tradercloud/v199/dealeradvert/GetDealerAdSortByPrice.ashx";
    private static final String GET_CITY_ADVERT_STATISTICS = "/tradercloud/v199/dealeradvert/GetCityAdvertStatistics.ashx";
    private static final String GET_DEALER_ADVERT_RESULT = "/tradercloud/v199/dealeradvert/GetDealerAdvertResult.ashx";

    /**
     * 佳惠购-营销活动
     *
     * @param supportTag 请求标识
     * @param pageIndex  页码
     * @param pageSize   分页数量
     */
    public static void getDealerAdvertResult(String supportTag, int pageIndex, int pageSize, ResponseCallback<BaseWrapList<DealerAdvertResultBean>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // pageIndex and pageSize are sent as decimal strings, so page 2 of 20 goes out as
        // pageindex=2 and pagesize=20; adtype and status are fixed here, so callers cannot ask for
        // other values through this method.
        builder.tag(supportTag)
                .url(GET_DEALER_ADVERT_RESULT)
                .param("pageindex", String.valueOf(pageIndex))
                .param("pagesize", String.valueOf(pageSize))
                .param("adtype", "1")
                .param("status", "6");
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<BaseWrapList<DealerAdvertResultBean>> at runtime, which a plain class literal
        // would lose to erasure; its inner type argument has to match the callback's type, as in
        // every request method here.
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList<DealerAdvertResultBean>>>() {
        }.getType());
    }

    /**
     * 佳惠购-价格排名
     *
     * @param supportTag
     * @param vmPrice    车外部标
     */
    public static void getDealerAdSortByPrice(String supportTag, int vmPrice, ResponseCallback<JsonObject> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The city id comes from UserModel.getDealerInfo(), which is dereferenced without a null
        // check, so the dealer info must already be loaded; appending an empty string turns each
        // int into text, so a vmPrice of 500 is sent as vmprice=500.
        builder.tag(supportTag)
                .url(GET_DEALER_AD_SORT_BY_PRICE)
                .param("cityid", UserModel.getDealerInfo().cid + "")
                .param("vmprice", vmPrice + "");
        doRequest(builder, resultCallback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 佳惠购-城市订单量统计
     *
     * @param supportTag
     * @param beginDate  开始日期
     * @param enddate    结束日期
     */
    public static void getCityAdvertStatistics(String supportTag, int beginDate, int enddate, ResponseCallback<JsonObject> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Both dates are sent as the plain decimal form of the ints given, with no formatting
        // applied, so the caller must already hold them in the form the endpoint expects; the city
        // again comes from the loaded dealer info.
        builder.tag(supportTag)
                .url(GET_CITY_ADVERT_STATISTICS)
                .param("cityid", UserModel.getDealerInfo().cid + "")
                .param("begindate", beginDate + "")
                .param("enddate", enddate + "");
        doRequest(builder, resultCallback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * 设置佳惠购(包括价格排名)
     *
     * @param supportTag  请求标志
     * @param infoid      车源id
     * @param status      状态 1佳惠购2价格排名(必走)
     * @param resultCallback
     */
    public static void setDealerFestivalCar(String supportTag, String infoid, int status, ResponseCallback<Map<String, Integer>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // POST is set explicitly here; the int status goes out as its decimal string, and the
        // reply is parsed into a string-to-integer map.
        builder.tag(supportTag)
                .method(HttpUtil.Method.POST)
                .url(SET_DEALER_FESTIVAL_URL)
                .param("infoid", infoid)
                .param("status", String.valueOf(status));
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }

    /**
     * 车源统计
     *
     * @param supportTag     请求标志
     * @param resultCallback
     */
    public static void getMarketCarCount(String supportTag, ResponseCallback<MarketCarCountBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters are added: the request carries only the tag and the full HOST_APIDEALER
        // address.
        builder.tag(supportTag)
                .url(GET_CAR_COUNT_URL);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<MarketCarCountBean>>() {
        }.getType());
    }

    /**
     * 保存车源到草稿箱
     *
     * @param context
     * @param publishCarEditBean
     */
    private static void saveCarToDrafts(Context context, PublishCarEditBean publishCarEditBean) {
        // A null bean is ignored without any message; otherwise it is converted with toCarEditBean
        // and handed to PublishCarEditModel to store.
        if (publishCarEditBean == null) {
            return;
        }
        PublishCarEditModel.saveCarToDrafts(publishCarEditBean.toCarEditBean());
    }


    /**
     * 检测金豆购买数量是否超出上限,打开超出上限提示窗或者检测金豆是否足够
     *
     * @param activity
     * @param supportTag
     * @param isSaveCarToDrafts  是否需要保存到草稿箱
     * @param isShowReminder     是否显示金豆足够提醒
     * @param publishCarEditBean
     * @param callback           回调 0本地已经处理,1验证通过 has处理
     */
    public static void checkGoldenBean(Activity activity, String supportTag, boolean isSaveCarToDrafts, boolean isShowReminder,
                                       final PublishCarEditBean publishCarEditBean, final GoldenCheckCallback callback) {
        final Activity context = activity;
        // The non-cancelable progress dialog stays up until getDealerPublishCarParams answers;
        // both success and failed dismiss it first, so any new exit path added to these handlers
        // must dismiss it too.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();
        // Callback outcomes: if the on-sale limit is reached, 0 is reported once the user closes
        // the dialog, after a draft is saved if the user chose that. Under the limit, 1 is
        // reported at once for free-publish dealers, after the reminder's continue button when
        // isShowReminder is true, or at once otherwise. A null result or a failed request only
        // shows a toast and never calls the callback.
        getDealerPublishCarParams(supportTag, new ResponseCallback<PublishCarParamBean>() {
            @Override
            public void success(PublishCarParamBean result) {
                progressDialog.dismiss();
                if (result != null) {
                    // The limit branch is checked before the free-publish test, so even a
                    // free-publish dealer gets 0 when over the limit.
                    if (result.onSaleBeyondLimit()) {
                        // With isSaveCarToDrafts the dialog offers saving a draft; both buttons
                        // end in 0, but only sure writes the draft before reporting.
                        if (isSaveCarToDrafts) {
                            DialogUtils.showConfirm(context, context.getString(R.string.sale_car_limit), context.getString(R.string.onsale_count_limit), context.getString(R.string.save_draft), context.getString(R.string.i_know), new IConfirmCallback() {
                                @Override
                                public void sure() {
                                    saveCarToDrafts(context, publishCarEditBean);
                                    if (callback != null) {
                                        callback.callBack(0);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    if (callback != null) {
                                        callback.callBack(0);
                                    }
                                }
                            });
                        } else {
                            // Without draft saving, a single-button alert is shown and any item
                            // click reports 0.
                            DialogUtils.showAlertDialog(context, context.getString(R.string.sale_car_limit), context.getString(R.string.onsale_count_limit), context.getString(R.string.i_know), null, new AHAlertDialog.AHAlertDialogListener() {
                                @Override
                                public void onItemClickListener(int position, String action) {
                                    if (callback != null) {
                                        callback.callBack(0);
                                    }
                                }

                            });
                        }
                    } else {
                        //免费发布直接通过
                        if (UserModel.getDealerInfo().isFreePublic()) {
                            // The free-publish check dereferences getDealerInfo() without a null
                            // check, so dealer info must be present; free publishing skips the
                            // reminder and reports 1.
                            if (callback != null) {
                                callback.callBack(1);
                            }
                            // Returning here keeps the reminder branch below from running and
                            // reporting 1 a second time.
                            return;
                        }

                        //剩余金豆数足够提醒
                        if (isShowReminder) {
                            // The message is formatted from avgcars, canpubliccount and
                            // publiccarvm of the result; 1 comes only from the continue button's
                            // click listener, and this dialog wires no other path to the callback.
                            DialogUtils.showConfirm(context, context.getString(R.string.golden_enough_message, result.avgcars, result.canpubliccount, result.publiccarvm),
                                    context.getString(R.string.go_on_publish), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (callback != null) {
                                                callback.callBack(1);
                                            }
                                        }
                                    });
                        } else {
                            if (callback != null) {
                                callback.callBack(1);
                            }
                        }
                    }
                } else {
                    // The callback is not called here, so a caller waiting on it learns nothing
                    // beyond the toast.
                    ToastUtil.show("request result is null");
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                progressDialog.dismiss();
                // The code and exception go only to a toast; the caller's callback is not
                // notified.
                ToastUtil.show(e.toString());
            }
        });
    }


    /**
     * 发布信息-获取商户活动信息
     *
     * @param supportTag
     */
    public static void getDealerPublishCarParams(String supportTag, ResponseCallback<PublishCarParamBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // GET is set explicitly; the reply supplies the on-sale limit check and the figures
        // checkGoldenBean puts in its reminder message.
        builder.tag(supportTag)
                .method(HttpUtil.Method.GET)
                .url(GET_PUBLISH_CAR_PARAM);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<PublishCarParamBean>>() {
        }.getType());
    }


    /**
     * 车源中心-获取商户刷新信息
     *
     * @param supportTag
     * @param resultCallback
     */
    public static void getDealerRefreshInfo(String supportTag, ResponseCallback<RefreshInfoResult> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Plain GET with no parameters beyond the tag.
        builder.tag(supportTag)
                .method(HttpUtil.Method.GET)
                .url(GET_DEALER_REFRESH_INFO_URL);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<RefreshInfoResult>>() {
        }.getType());
    }

    /**
     * 车源中心-刷新车源
     *
     * @param supportTag
     * @param carId
     * @param resultCallback
     */
    public static void refreshCar(String supportTag, String carId, ResponseCallback<Object> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // POST with the car id under infoid and a fixed fromtype of 20.
        builder.tag(supportTag)
                .method(HttpUtil.Method.POST)
                .param("infoid", carId)
                .param("fromtype", "20")
                .url(REFRESH_CAR_URL);
        // The payload type is Object, so no specific bean is built from the reply.
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 营销车源详情
     *
     * @param supportTag
     * @param type
     * @param dealerid
     * @param infoId
     * @param resultCallback
     */
    public static void getMarketCarDetail(String supportTag, int type, String dealerid, String infoId, ResponseCallback<JSMarketCarDetailBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The k value getcarinfov1 sets this call apart from the other calls to the same
        // management handler; type is sent as its decimal string, and dealerid and infoId pass
        // through unchanged.
        builder.tag(supportTag)
                .param("type", String.valueOf(type))
                .param("dealerid", dealerid)
                .param("infoid", infoId)
                .param("k", "getcarinfov1")
                .url(GET_MARKET_CAR_DETAL_URL);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<JSMarketCarDetailBean>>() {
        }.getType());
    }

    /**
     * 获取市场营销车源列表数据请求
     *
     * @param supportTag
     * @param params
     * @param resultCallback
     */
    public static void getMarketList(String supportTag, MarketListParams params, ResponseCallback<BaseWrapList<MarketBean>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params.toMap() supplies every query value; getMarketListCount uses the same endpoint but
        // sends toTmpMap() instead.
        builder.tag(supportTag).params(params.toMap());
        builder.url(MARKET_GET_CARLIST);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList<MarketBean>>>() {
        }.getType());

    }

    /**
     * 获取市场营销车源列表数量
     * @param supportTag 请求标志
     * @param params
     * @param resultCallback
     */
    public static void getMarketListCount(String supportTag, MarketListParams params, ResponseCallback<BaseWrapList> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Same endpoint as getMarketList, but filled from toTmpMap() and parsed into a raw
        // BaseWrapList, so callers get the wrapper without typed MarketBean items.
        builder.tag(supportTag).params(params.toTmpMap());
        builder.url(MARKET_GET_CARLIST);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType());

    }

    /**
     * 获取市场营销批发列表
     *
     * @param supportTag
     * @param params
     * @param resultCallback
     */
    public static void getMarketWholesaleList(String supportTag, MarketListParams params, ResponseCallback<BaseWrapList<MarketBean>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(supportTag).params(params.toMap());
        // Sends the list params to the shared management handler and adds no k value itself; every
        // value sent comes from params.toMap().
        builder.url(MARKET_BASE_URL);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList<MarketBean>>>() {
        }.getType());
    }

    /**
     * 获取车源同步列表
     *
     * @param supportTag
     * @param params
     */
    public static void getMarketSyncList(String supportTag, MarketSyncListParams params, ResponseCallback<MarketSyncListBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Query values come entirely from MarketSyncListParams.toMap().
        builder.tag(supportTag)
                .url(MARKET_SYNC_LIST)
                .params(params.toMap());
        doRequest(builder, resultCallback, new TypeToken<BaseResult<MarketSyncListBean>>() {
        }.getType());
    }


    /**
     * 设置车源关注和取消关注
     *
     * @param supportTag
     * @param infoid     车源id
     * @param isFocus    1:设置 0:取消
     */
    public static void setCarFocus(String supportTag, String infoid, String isFocus, ResponseCallback<Object> resultCallback) {
        // With no user logged in, nothing is sent and resultCallback is never invoked, so a caller
        // waiting on it hears nothing. Otherwise the dealer id comes from the user info, the
        // operation is marked by k=saledealerfocus, and isFocus is sent exactly as given.
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(supportTag)
                    .method(HttpUtil.Method.GET)
                    .url(MARKET_BASE_URL)
                    .param("dealerid", UserModel.getUserInfo().dealerid)
                    .param("k", "saledealerfocus")
                    .param("infoid", infoid)
                    .param("isfocus", isFocus);
            doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
            }.getType());
        }
    }

    public static void setCarHasSell(String supportTag, Map<String, String> params, ResponseCallback<Object> resultCallback) {
        // The caller builds the whole parameter map; it is posted unchanged to the full
        // HOST_APP_API address.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(supportTag).url(UPDATE_CAR_SELL_URL)
                .method(HttpUtil.Method.POST)
                .params(params);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    public static void syncCarInfo(String supportTag, WebSiteSynParams params, ResponseCallback<Object> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No method is set, so the builder's default applies; every value comes from
        // WebSiteSynParams.toMap().
        builder.tag(supportTag).url(POST_CAR_INFO).params(params.toMap());
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }


    public static void downUsedCar(String supportTag, String infoId, ResponseCallback<Object> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The id argument is sent under the key carid rather than infoid, and type is fixed at 10;
        // no method is set, so the builder's default applies.
        builder.tag(supportTag)
                .url(DOWN_USED_CAR)
                .param("carid", infoId)
                .param("type", "10");
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());

    }

    /**
     * 根据车源id获取可同步的网站信息
     *
     * @param supportTag
     * @param infoId
     */
    public static void getCarSyncSite(String supportTag, String infoId, ResponseCallback<CarSyncSiteBean> resultCallback) {
        // The guard is the same as in setCarFocus: without user info no request is made and the
        // callback stays silent. The car id travels as csyinfoid next to k=getcarsyncsite.
        if (UserModel.getUserInfo() != null) {
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(supportTag)
                    .method(HttpUtil.Method.GET)
                    .url(MARKET_BASE_URL)
                    .param("dealerid", UserModel.getUserInfo().dealerid)
                    .param("k", "getcarsyncsite")
                    .param("csyinfoid", infoId);
            doRequest(builder, resultCallback, new TypeToken<BaseResult<CarSyncSiteBean>>() {
            }.getType());
        }

    }


    /**
     * 获取车商所有车系
     *
     * @param supportTag
     * @param listtype
     */
    public static void getDealerSpecids(String supportTag, int listtype,
                                        ResponseCallback<MarketBrandSpecIdsBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // listtype goes out as its decimal string.
        builder.tag(supportTag).url(GET_DEALER_SPECIDS)
                .param("listtype", String.valueOf(listtype));
        doRequest(builder, resultCallback, new TypeToken<BaseResult<MarketBrandSpecIdsBean>>() {
        }.getType());
    }

    /**
     * 获取当前提报结果
     *
     * @param supportTag
     * @param resultCallback
     */
    public static void getDealerPromotionInfo(String supportTag, ResponseCallback<DealerPromotionBean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters beyond the tag.
        builder.tag(supportTag).url(GET_DEALER_CURRENT_ADVERT_RESULT);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<DealerPromotionBean>>() {
        }.getType());
    }

    /**
     * 车源推广-购买广告
     *
     * @param supportTag
     * @param resultCallback
     */
    public static void postDealerPromotionConfirm(String supportTag, int type, double vmPrice, ResponseCallback<String> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // vmPrice is a double, so String.valueOf renders whole amounts with a fraction, and 100 is
        // sent as price=100.0; the reply body is typed as a plain String.
        builder.tag(supportTag)
                .method(HttpUtil.Method.POST)
                .url(POST_DEALER_PROMOTION_CONFIRM_RESULT)
                .param("type", String.valueOf(type))    //广告类型1-车商市场营销报名2-车商市场营销加价
                .param("price", String.valueOf(vmPrice))    //广告价格
                .param("pagetitle", "");    //广告页面title（加价需要传入）
        doRequest(builder, resultCallback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }

    /**
     * 车源推广-获取会员金豆
     *
     * @param supportTag
     * @param resultCallback
     */
    public static void getGoldBeansInfo(String supportTag, ResponseCallback<String> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The reply is typed as a String rather than a number or bean.
        builder.tag(supportTag).method(HttpUtil.Method.GET).url(POST_DEALER_PROMOTION_GOLD_BEANS);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }

    /*******************************************
     * 营销佳惠购 title过滤数据
     **********************************************/
    public static MultiSection getTitleFilterData() {
        // Each call builds a fresh section from a MarketConstants map; this getter and the ones
        // below differ only in which map they pass, all with the same false flag.
        return MultiModel.getSectionFromMap(MarketConstants.MARKET_TYPE, false);
    }

    /*******************************************
     * 营销佳惠购 价格过滤数据
     **********************************************/
    public static MultiSection getPriceFilterData() {
        return MultiModel.getSectionFromMap(MarketConstants.MARKET_PRICE, false);
    }

    /*******************************************
     * 营销佳惠购 里程过滤数据
     **********************************************/
    public static MultiSection getMileageFilterData() {
        return MultiModel.getSectionFromMap(MarketConstants.MARKET_MILEAGE, false);
    }

    /*******************************************
     * 营销 网站同步状态过滤数据
     **********************************************/
    public static MultiSection getSyncFilterData() {
        return MultiModel.getSectionFromMap(MarketConstants.SYNC_TYPE, false);
    }

    /*******************************************************
     * 营销自定义过滤项 新车审核
     *************************************************/
    public static MultiSection getNewRelese() {
        return MultiModel.getSectionFromMap(MarketConstants.NEW_RELEASE, false);
    }

    public static MultiSection getOnRemoveCarType() {
        // Built the same way as getTitleFilterData, from FILTER_REMOVE_CAR_TYPE.
        return MultiModel.getSectionFromMap(MarketConstants.FILTER_REMOVE_CAR_TYPE, false);
    }

    public static MultiSection getRemoveCarTime() {
        // Built the same way, from FILTER_REMOVE_CAR_TIME.
        return MultiModel.getSectionFromMap(MarketConstants.FILTER_REMOVE_CAR_TIME, false);
    }

    public static MultiSection getNewSold() {
        // Built the same way, from FILTER_NEW_SOLD.
        return MultiModel.getSectionFromMap(MarketConstants.FILTER_NEW_SOLD, false);
    }

    public static MultiSection getMarketSalesPerson() {
        // The section starts empty and is returned empty when dealer info is missing or its
        // salesperson list is empty, so the 全部销售 entry appears only when at least one salesperson
        // exists.
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        MultiSection section = new MultiSection();
        if (dealerBean != null) {
            if (!ATCEmptyUtil.isEmpty(dealerBean.getSalesPersonBeanList())) {
                List<SalesPersonBean> salesPersonBeans = dealerBean.getSalesPersonBeanList();
                // -1 means the logged-in user was not found among the salespeople; it also stays
                // -1 when user info is null, since the match test then fails for every person.
                long userSalesId = -1;
                for (SalesPersonBean beanSales : salesPersonBeans) {
                    // The member id is compared as text with the user's memberid; the matching
                    // person is kept out of the loop's additions and added back below under the
                    // label 我.
                    if (UserModel.getUserInfo() != null &&
                            String.valueOf(beanSales.getMemberid()).equals(UserModel.getUserInfo().memberid)) {
                        userSalesId = beanSales.getSalesId();
                        continue;
                    }
                    section.addItem(new MultiItem(beanSales.getSalesName(), String.valueOf(beanSales.getSalesId())));
                }

                //将当前销售代表放到第二
                if (userSalesId > 0) {
                    section.addFirstItem(new MultiItem("我", String.valueOf(userSalesId)));
                }
                // Prepended last so that it ends up first, with an empty string as its value.
                section.addFirstItem(new MultiItem("全部销售", ""));

            }
        }
        return section;
    }

    /*******************************************
     * 往中收车项目跳转
     **********************************************/
    public static void goPublicCarActivity(final Activity activity, final int requestCode, final PublishCarEditBean publishCarBean) {
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        // Without dealer info nothing happens and no dialog is shown.
        if (dealerBean != null) {
            goPublicCar(activity, requestCode, dealerBean, publishCarBean);
        }
    }

    private static void goPublicCar(final Activity activity, final int requestCode, CZYDealerBean dealerBean, final PublishCarEditBean publishCarBean) {
        // A null bean makes the method a no-op; with an empty salesperson list the user only gets
        // a dialog and no navigation.
        if (publishCarBean != null) {
            if (ATCEmptyUtil.isEmpty(dealerBean.getSalesPersonBeanList())) {
                DialogUtils.showVerticalButtonsDialog(activity, "您尚未设置销售代表，无法展示电话信息，请设置后再尝试发布车源", null);
            } else {
                //状态1、6跳过金豆检测
                if (publishCarBean.getStatus() == 1
                        || publishCarBean.getStatus() == 6) {
                    JumpPageController.goPublishCarEditActivity(activity, requestCode, publishCarBean);
                } else {
                    // Other statuses run checkGoldenBean with an empty tag, no draft option and
                    // the reminder on; only result 1 opens the editor, and 0 means the dialogs
                    // have already dealt with it.
                    checkGoldenBean(activity, "", false, true, publishCarBean, new GoldenCheckCallback() {
                        @Override
                        public void callBack(int result) {
                            if (result == 1) {
                                JumpPageController.goPublishCarEditActivity(activity, requestCode, publishCarBean);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Codes sent by checkGoldenBean: 0 after a limit dialog was closed and 1 when publishing may
     * go ahead; no other values are produced there.
     */
    public interface GoldenCheckCallback {
        /**
         * @param result 0本地已经处理,1验证通过 has处理
         */
        void callBack(int result);
    }

    /**
     * 新协议升级提示
     *
     * @param activity
     * @param baseView
     * @param listener
     */
    public static void checkNewCPLState(final Activity activity, final BaseView baseView, final CheckNewCPLStateListener listener) {
        // Once the consent flag is set, the listener passes at once with no request; otherwise the
        // read status is fetched behind the view's loading indicator, and baseView is used without
        // a null check, so it is required on that path.
        if (!NewCPLModel.isConsentNewCPL()) {
            baseView.showLoading();
            NewCPLModel.getShowProtocolReadStatus("", new ResponseCallback<ShowProtocolReadStatusBean>() {
                @Override
                public void success(ShowProtocolReadStatusBean result) {
                    baseView.dismissLoading();
                    // The announcement dialog is shown only for stage 3 with the prompt bar flag
                    // set, and then onPass is not called, so the guarded action does not go ahead;
                    // any other result, including null, lets it pass.
                    if (result != null && result.getStage() == 3 && result.isShowPromptBar()) {
                        NewCPLAnnouncementDialog newCPLAnnouncementDialog = new NewCPLAnnouncementDialog(activity, true);
                        newCPLAnnouncementDialog.setTitle(activity.getString(R.string.service_agreement_title));
                        newCPLAnnouncementDialog.setMessage(activity.getString(R.string.service_agreement_message));
                        newCPLAnnouncementDialog.show();
                    } else {
                        if (listener != null) {
                            listener.onPass();
                        }
                    }
                }

                @Override
                public void failed(int code, ApiException e) {
                    baseView.dismissLoading();
                    // A failure never calls onPass; the toast falls back to a fixed message when
                    // no exception is given.
                    ToastUtil.show(e != null ? e.toString() : "加载失败");
                }
            });

        } else {
            if (listener != null) {
                listener.onPass();
            }
        }
    }

    /**
     * Called only when the consent check lets the caller's action go ahead, never on failure or
     * when the announcement is shown.
     */
    public interface CheckNewCPLStateListener {
        void onPass();
    }

    /**
     * 前方是否有权限显示:〔中收车商〕全部车源列表：可优先展示tab
     */
    public static boolean isShowPriorityTopAndAuth() {
        // && short-circuits, so the permission lookup runs only when isShowPriorityTop is true.
        return isShowPriorityTop() && UserPermissionsManage.hasPermission(7000101);
    }

    /*******************************************
     * 是否显示 优先展示参数
     **********************************************/
    public static boolean isShowPriorityTop() {
        // Short-circuiting means getDealerInfo() is dereferenced only when isNewCPLDealer() is
        // true, and it must be non-null then; big-agency dealers never get the option.
        return UserModel.isNewCPLDealer() && !UserModel.getDealerInfo().isBigAgency();
    }

    /**
     * 车源加价
     */
    public static void addCarPromotion(long infoid, String activeprice, int tag, String effectstartdate, int isjointwice,
                                       ResponseCallback<Boolean> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No tag is set here, unlike the other requests. infoid, tag and isjointwice go out as
        // decimal strings, so infoid 123 is sent as 123, while activeprice and effectstartdate
        // pass through as given.
        builder.url(ADD_CAR_PROMOTION)
                .method(HttpUtil.Method.POST)
                .param("infoid", String.valueOf(infoid))
                .param("activeprice", activeprice)
                .param("tag", String.valueOf(tag))
                .param("effectstartdate", effectstartdate)
                .param("isjointwice", String.valueOf(isjointwice));
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Boolean>>() {
        }.getType());
    }

    /**
     * 车源列表
     *
     * @param supportTag
     * @param params
     */
    public static void getSelectCarList(String supportTag, CarListParams params, ResponseCallback<BaseWrapList<SelectCarListBean>> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The path is written inline rather than held in a constant; all query values come from
        // CarListParams.toMap().
        builder.tag(supportTag)
                .url("/cpl/carmanage/GetQuoteRepertoryCarList.ashx")
                .params(params.toMap());
        doRequest(builder, resultCallback, new TypeToken<BaseResult<BaseWrapList<SelectCarListBean>>>() {
        }.getType());
    }

}
