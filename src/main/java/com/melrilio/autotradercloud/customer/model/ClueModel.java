/*
 * Builds and sends the HTTP requests behind the clue screens: deal-process statistics, clue lists
 * and their tab counts, the clue pool, purchased clues, purchase orders, appeals and source
 * channels. It also keeps a ten-entry search history and runs the virtual-number dial flow. Every
 * request method fills an HttpUtil.Builder with a tag, parameters and a URL. It then hands the
 * builder, the caller's callback and a Gson type token for BaseResult around the payload type to
 * the inherited doRequest. The dial flow chains a loading dialog, a request, a confirm dialog and
 * the phone call, and on failure offers a retry that re-enters the same method.
 */
package com.melrilio.autotradercloud.customer.model;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.utils.DialogUtil;
import com.melrilio.ahuikit.utils.IConfirmCallback;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.AppealReasonBean;
import com.melrilio.autotradercloud.customer.bean.AppealReasonResult;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyInfoBean;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyOrderBean;
import com.melrilio.autotradercloud.customer.bean.ChanceBuyDetailBean;
import com.melrilio.autotradercloud.customer.bean.ChanceDealProcessInfo;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketListResult;
import com.melrilio.autotradercloud.customer.bean.ClueFilterArrays;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.bean.PartnersInfoBean;
import com.melrilio.autotradercloud.customer.bean.params.ChanceBuyDetailListParams;
import com.melrilio.autotradercloud.customer.bean.params.ChanceMarketListParams;
import com.melrilio.autotradercloud.customer.bean.params.NewClueListParams;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class ClueModel extends BaseModel {
    /**
     * Unlike the host-prefixed constants below, this path and the other two plain paths carry no
     * HostHelp host, so they are passed to the builder as relative paths.
     */
    private static final String GET_CLUE_PARTNERS_INFO = "/tradercloud/v180/crm/GetClueForPartnersInfo.ashx";//获取信息联盟处理状态
    private static final String GET_CLUE_PROCESS_INFO = HostHelp.HOST_API_CLUE + "/private/statistics/getprocessinfo";//获取基本处理信息
    private static final String ADD_CLUE_ORDER_CALL_URL = "/tradercloud/v199/crm/addclueordercall.ashx";//添加线索的呼叫操作

    public static final String GET_NEW_CLUE_LIST_URL = "/tradercloud/v190/crm/getnewcluelist.ashx";//获取新线索列表
    private static final String GET_CLUE_POOL_PAGE_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/V1/CTwoClueSales/GetCTwoClueSales_CluePoolPageListWithCanBuyCount.ashx";//获取线索池列表
    private static final String GET_CLUE_BUY_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/V1/CTwoClueSales/GetCTwoClueSales_OrderInfoPage.ashx";//获取已购买线索列表
    private static final String GET_CLUE_DEALER_CAN_BUY_COUNT_URL = HostHelp.HOST_TRANSACTION_API + "/V1/CTwoClueSales/GetCTwoClueSales_DealerCanBuyCount.ashx";//获取经销商可购买线索数
    private static final String GET_CLUE_BUY_ORDERS = HostHelp.HOST_TRANSACTION_API + "/V1/CTwoClueSales/CreateOrderInfo.ashx";//创建购买订单
    private static final String GET_CLUE_CAN_APPEAL_LIST = HostHelp.HOST_APIDEALER + "/private/v199/crm/canappeallist";//获取可申诉线索列表
    private static final String GET_CLUE_APPEAL_REASON_URL = HostHelp.HOST_DEALERCLOUD_API + "/cpl/crm/GetCPLAppealReasonList.ashx";//获取申诉原因列表
    private static final String GET_CLUE_SOURCE_TYPES = HostHelp.HOST_APIDEALER + "/private/v199/crm/ordertypes";//获取线索渠道列表

    /**
     * This public mutable static is shared by every caller in the process, and nothing in this
     * class reads or resets it.
     */
    public static boolean needCheckGoldBeanCount = true;//进入我的金豆时需要刷新金豆个数

    /**
     * get deal process info
     */
    public static void getClueDealProcessInfo(String tag, ResponseCallback<ChanceDealProcessInfo> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CLUE_PROCESS_INFO);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so doRequest
        // receives the full BaseResult<ChanceDealProcessInfo> type rather than the erased raw
        // type.
        doRequest(builder, callback, new TypeToken<BaseResult<ChanceDealProcessInfo>>() {
        }.getType());
    }

    /**
     * 获取信息联盟处理状态
     * orderId 线索id
     */
    public static void getCluePartnersInfo(String tag, String orderId, ResponseCallback<PartnersInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .param("orderid", orderId)
                .url(GET_CLUE_PARTNERS_INFO);
        doRequest(builder, callback, new TypeToken<BaseResult<PartnersInfoBean>>() {
        }.getType());
    }

    /**
     * 获取新线索列表
     */
    public static void getNewClueList(String tag, NewClueListParams params, ResponseCallback<BaseWrapList<NewClueBean>> callback) {
        // A null params object makes the method return silently, with no request and no callback
        // call, so callers must not wait on the callback in that case.
        if (params == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // toMap supplies the full list query. The count variant below hits the same URL but builds
        // its parameters with toTmpMap instead.
        builder.tag(tag)
                .params(params.toMap())
                .url(GET_NEW_CLUE_LIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<NewClueBean>>>() {
        }.getType());
    }

    /**
     * 获取新线索列表不同标签的数量
     */
    public static void getNewClueListCount(String tag, NewClueListParams params, ResponseCallback<BaseWrapList> callback) {
        // Shares the URL with getNewClueList and differs only in the parameter map it sends. The
        // same silent return on null params applies.
        if (params == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .params(params.toTmpMap())
                .url(GET_NEW_CLUE_LIST_URL);
        // The token names BaseWrapList<NewClueBean>, while the callback is declared with the raw
        // BaseWrapList type.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<NewClueBean>>>() {
        }.getType());
    }

    /**
     * 给线索打电话
     */
    public static void toCallCustomer(String tag, String cdrId, ResponseCallback<Map<String, Integer>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Uses POST explicitly. The list and info requests above leave the method unset on the
        // builder.
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .param("cdrid", cdrId)
                .url(ADD_CLUE_ORDER_CALL_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<Map<String, Integer>>>() {
        }.getType());
    }

    /**
     * 线索池列表
     */
    public static void getCluePoolList(String tag, ChanceMarketListParams params, ResponseCallback<ChanceMarketListResult<ChanceMarketBean>> callback) {
        // A null params object ends the call with no request and no callback, as in the other list
        // methods.
        if (params == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .params(params.toMap())
                .url(GET_CLUE_POOL_PAGE_LIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<ChanceMarketListResult<ChanceMarketBean>>>() {
        }.getType());
    }

    /**
     * 已购线索列表
     */
    public static void getClueBuyList(String tag, ChanceBuyDetailListParams params, ResponseCallback<BaseWrapList<ChanceBuyDetailBean>> callback) {
        // Same null guard as the other list methods: with no params, nothing is sent and the
        // callback never fires.
        if (params == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .params(params.toMap())
                .url(GET_CLUE_BUY_LIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ChanceBuyDetailBean>>>() {
        }.getType());
    }

    /**
     * 已购线索列表不同标签的数量
     */
    public static void getClueBuyListCount(String tag, ChanceBuyDetailListParams params, ResponseCallback<BaseWrapList> callback) {
        // Uses the same endpoint as getClueBuyList, but sends toTmpMap's parameters to fetch
        // per-tab counts. Unlike getNewClueListCount, its token uses the raw BaseWrapList type.
        if (params == null) {
            return;
        }
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .params(params.toTmpMap())
                .url(GET_CLUE_BUY_LIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType());
    }

    /**
     * 获取经销商可购买线索数量
     */
    public static void getDealerCanBuyCount(String tag, ResponseCallback<CPLDealerBuyInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CLUE_DEALER_CAN_BUY_COUNT_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<CPLDealerBuyInfoBean>>() {
        }.getType());
    }

    /**
     * 经销商获取新线索，创建购买订单
     *
     * @param type 类型
     */
    public static void getDealerGetClue(String tag, long id, String checkCode, int type, String checkId, ResponseCallback<CPLDealerBuyOrderBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The numeric id and type are turned into strings with String.valueOf, because the
        // builder's param calls here take string values. For example, id 1024 and type 1 are sent
        // as "1024" and "1".
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .param("id", String.valueOf(id))
                .param("checkcode", checkCode)
                .param("type", String.valueOf(type))
                .param("checkid", checkId)
                .url(GET_CLUE_BUY_ORDERS);
        doRequest(builder, callback, new TypeToken<BaseResult<CPLDealerBuyOrderBean>>() {
        }.getType());
    }

    /**
     * 申诉页面 获取可申诉线索列表
     *
     * @param cdrId 线索id
     */
    public static void getClueCanAppealList(String tag, long cdrId, ResponseCallback<BaseWrapList<AppealClueBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The long cdrId is sent as the string query parameter "cdrid" on an explicit GET.
        builder.tag(tag)
                .method(HttpUtil.Method.GET)
                .param("cdrid", String.valueOf(cdrId))
                .url(GET_CLUE_CAN_APPEAL_LIST);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<AppealClueBean>>>() {
        }.getType());
    }

    /**
     * 获取来源渠道列表
     */
    public static void getClueSourceTypes(String tag, ResponseCallback<ClueFilterArrays> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CLUE_SOURCE_TYPES);
        doRequest(builder, callback, new TypeToken<BaseResult<ClueFilterArrays>>() {
        }.getType());
    }

    /**
     * 获取申诉原因列表
     */
    public static void getAppealReasonList(String tag, ResponseCallback<AppealReasonResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_CLUE_APPEAL_REASON_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<AppealReasonResult>>() {
        }.getType());
    }

    /**
     * 格式化申诉原因列表
     */
    public static MultiSection getAppealReasonSection(List<AppealReasonBean> reasonList) {
        // Returns null for a null list but an empty MultiSection for an empty list, so callers
        // must handle both cases.
        if (reasonList == null) {
            return null;
        }
        MultiSection result = new MultiSection();
        MultiItem item;
        for (AppealReasonBean bean : reasonList) {
            // The item's second value packs the reason type and the other flag into one string
            // joined by '*'. For example, reasontype 3 and other 1 give "3*1", which whoever reads
            // the selection must split on '*'.
            item = new MultiItem(bean.reasontypetxt, bean.reasontype + "*" + bean.other);
            result.addItem(item);
        }
        return result;
    }

    /**
     * All three search-history methods share this key, so they read, append to and clear the same
     * stored list.
     */
    private static final String CM_KEY_RECORD = "key_chance_manage_search_record";//搜索历史key

    /**
     * 获取商机管理历史搜索记录
     */
    public static LinkedBlockingDeque<String> getCMSearchHistory() {
        // The limit of 10 here must match the limit used in addCMSearchHistory, so reads and
        // writes agree on the history size.
        return UserConfigUtil.getSearchHistory(CM_KEY_RECORD, 10);
    }

    /**
     * 添加商机管理历史搜索记录
     */
    public static void addCMSearchHistory(String record) {
        // Empty records are dropped before reaching storage, so blank searches never enter the
        // history.
        if (ATCEmptyUtil.isEmpty(record)) {
            return;
        }
        UserConfigUtil.saveSearchRecord(CM_KEY_RECORD, 10, record);
    }

    /**
     * 清除商机管理历史搜索记录
     */
    public static void clearCMSearchHistory() {
        UserConfigUtil.clearSearchRecords(CM_KEY_RECORD);
    }

    /**
     * Host-prefixed endpoint that the dial flow calls to obtain the virtual number it then dials.
     */
    private static final String BINDING_NUMBER = HostHelp.HOST_API_CLUE + "/private/callcenter/bindingnumber";//获取小号

    /**
     * 获取小号（已购字段）
     */
    public static void bindingSmallNumber(final Activity activity, final long infoId, final long orderId, long cdrId) {
        // Purchased-clue variant: forwards infoId and orderId with calltype 1.
        bindingSmallNumber(activity, infoId, orderId, 1, cdrId);
    }

    /**
     * 获取小号(非已购)
     */
    public static void bindingSmallNumber(final Activity activity, long cdrId) {
        // Non-purchased variant: passes 0 for both infoid and orderid with calltype 2, so the
        // server tells the cases apart by calltype.
        bindingSmallNumber(activity, 0, 0, 2, cdrId);
    }

    /**
     * calltype:  1=>拨打已购订单; 2=>拨打非已购订单;
     */
    public static void bindingSmallNumber(final Activity activity, final long infoid, final long orderid, final int calltype, final long cdrid) {
        // The third argument true shows the loading dialog. Each callback branch below calls this
        // again with false before showing its confirm dialog.
        DialogUtils.showLoadingDialog(activity, "正在获取号码", true);
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This request sets no tag and no method, unlike the other requests in this class.
        builder.url(BINDING_NUMBER)

                .param("infoid", String.valueOf(infoid))
                .param("orderid", String.valueOf(orderid))//已购线索的订单id
                .param("calltype", String.valueOf(calltype))//1：已购（带orderid和infoid），2：非已购
                .param("cdrid", String.valueOf(cdrid));

        // Parses the reply as a raw JsonObject instead of a bean, so the success branch checks the
        // "xnumber" field by hand.
        doRequest(builder, new ResponseCallback<JsonObject>() {
            @Override
            public void success(final JsonObject jsonObject) {
                DialogUtils.showLoadingDialog(activity, "正在获取号码", false);
                // A null body, an absent "xnumber" or a JSON null value is routed into failed(-1,
                // null). The user then sees the same retry dialog as for a network or API error.
                if (jsonObject == null || !jsonObject.has("xnumber") || jsonObject.get("xnumber").isJsonNull()) {
                    failed(-1, null);
                    return;
                }
                // The prompt text depends only on calltype: 2 gives the non-purchased wording, and
                // any other value, including 1, gives the purchased wording.
                String content = calltype == 2
                        ? "立即处理，抢占先机"   //非已购
                        : "及时处理线索，提升邀约成交率";
                DialogUtil.showConfirm(activity, null
                        , content
                        , "立即拨打"
                        , "取消", new IConfirmCallback() {
                            @Override
                            public void sure() {
                                // The local broadcast goes out before the dialer opens, so
                                // listeners for this action refresh the chance-management list
                                // whenever the user confirms a call.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_chance_manage_list_action"));
                                // Reads "xnumber" again from the captured JsonObject. This is why
                                // the success parameter is final, and the earlier check ensures
                                // the field is present and non-null here.
                                IntentUtils.callPhone(activity, jsonObject.get("xnumber").getAsString());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }

            @Override
            public void failed(int code, ApiException e) {
                // Hides the loading dialog first, so the retry prompt is not stacked on top of it.
                DialogUtils.showLoadingDialog(activity, "正在获取号码", false);
                DialogUtil.showConfirm(activity, null
                        , "手机号码获取失败，请重新获取"
                        , "重新获取"
                        , "取消"
                        , new IConfirmCallback() {
                            @Override
                            public void sure() {
                                // Retry re-enters the full method with the original four
                                // arguments, which shows the loading dialog again and sends a
                                // fresh request. Each failure offers another retry until the user
                                // cancels.
                                bindingSmallNumber(activity, infoid, orderid, calltype, cdrid);
                            }

                            // Cancel leaves the loading dialog hidden and does nothing else, so
                            // the call attempt simply ends.
                            @Override
                            public void cancel() {

                            }
                        });
            }
        }, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }
}
