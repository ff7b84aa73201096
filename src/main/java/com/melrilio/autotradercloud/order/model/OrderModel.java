/*
 * Issues the order-related HTTP requests. Each static method fills an HttpUtil.Builder with a tag,
 * an endpoint, an optional method and parameters, then hands it to doRequest with a Gson TypeToken
 * naming the BaseResult wrapper the response is parsed into. The list and count calls share one
 * endpoint and differ only in which OrderListParams map they send, while the picture and report
 * calls build their parameters inline.
 */
package com.melrilio.autotradercloud.order.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;
import com.melrilio.autotradercloud.order.bean.DealCarSelectResultBean;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.order.bean.OrderPicInfoBean;
import com.melrilio.autotradercloud.order.bean.ReturnCarReportDetailBean;
import com.melrilio.autotradercloud.order.bean.params.OrderListParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderModel extends BaseModel {

    /**
     * Endpoints are built from HostHelp.HOST_TRANSACTION_API when the class loads.
     */
    public static String GET_DEALR_ORDER_LIST = HostHelp.HOST_TRANSACTION_API + "/V1/LianMeng/GetDealer_OrdersList.ashx";
    public static String GET_DEAL_CAR_LIST = HostHelp.HOST_TRANSACTION_API + "/V1/LianMeng/GetFaultDetectionList.ashx";
    private static String GET_RETURN_CAR_REPORT = HostHelp.HOST_TRANSACTION_API + "/V1/LianMeng/GerOrderRefundInfoById.ashx";
    public static String UPLOAD_ORDER_PIC_INFO = HostHelp.HOST_TRANSACTION_API + "/V1/LianMeng/UploadOrderPicInfo.ashx ";
    public static String GET_ORDER_PIC_LIAT = HostHelp.HOST_TRANSACTION_API + "/V1/LianMeng/GetDealer_OrdersPicList.ashx";


    /**
     * Sends toMap, which reads each filter entry's value, plus the current page.
     */
    public static void getDealerOrderList(String tag, OrderListParams params, ResponseCallback<BaseWrapList<OrderBean>> callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url(GET_DEALR_ORDER_LIST)
                .method(HttpUtil.Method.GET)
                .params(params.toMap());
        // The anonymous TypeToken subclass keeps the generic type at runtime so the parser can
        // rebuild BaseResult<BaseWrapList<OrderBean>>.
        doRequest(builer, callback, new TypeToken<BaseResult<BaseWrapList<OrderBean>>>() {
        }.getType());
    }

    /**
     * Same endpoint as getDealerOrderList but with toTmpMap, so pageindex and pagesize are 0 and
     * tmpvalue fields are used; the response is parsed as BaseWrapList<OrderBean> while the
     * callback sees a raw BaseWrapList.
     */
    public static void getDealerOrderListCount(String tag, OrderListParams params, ResponseCallback<BaseWrapList> callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url(GET_DEALR_ORDER_LIST)
                .method(HttpUtil.Method.GET)
                .params(params.toTmpMap());
        doRequest(builer, callback, new TypeToken<BaseResult<BaseWrapList<OrderBean>>>() {
        }.getType());
    }

    /**
     * params is passed through as given, so the caller chooses every query key.
     */
    public static void getDealCarList(String tag, Map<String, String> params, ResponseCallback<DealCarSelectResultBean>
            callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url(GET_DEAL_CAR_LIST)
                .method(HttpUtil.Method.GET)
                .params(params);
        doRequest(builer, callback, new TypeToken<BaseResult<DealCarSelectResultBean>>() {
        }.getType());
    }

    /**
     * 上传订单图片信息
     */
    public static void uploadOrderPicInfo(String tag, int id, List<OrderPicInfoBean> data, ResponseCallback<Boolean>
            callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(UPLOAD_ORDER_PIC_INFO)
                .param("orderid", "" + id)
                .param("dealerid", "" + UserModel.getDealerInfo().dealerid)
                .param("piclist", GsonUtil.toJson(data));
        doRequest(builer, callback, new TypeToken<BaseResult<Boolean>>() {
        }.getType());
    }

    public static void getReturnCarReport(String tag, int id, ResponseCallback<ReturnCarReportDetailBean> callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url(GET_RETURN_CAR_REPORT)
                .method(HttpUtil.Method.GET)
                .param("isorderid", String.valueOf(1))
                .param("id", String.valueOf(id));
        doRequest(builer, callback, new TypeToken<BaseResult<ReturnCarReportDetailBean>>() {
        }.getType());
    }



    /**
     * 查询图片信息
     */
    public static void getOrderPicList(String tag, int orderId, ResponseCallback<ArrayList<OrderPicInfoBean>>
            callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url(GET_ORDER_PIC_LIAT)
                .param("dealerid", "" + UserModel.getDealerInfo().dealerid)
                .param("orderid", "" + orderId);
        doRequest(builer, callback, new TypeToken<BaseResult<ArrayList<OrderPicInfoBean>>>() {
        }.getType());
    }

    /**
     * 查询车源列表
     */
    public static void getSaleCarList(String tag, Map<String, String> params, ResponseCallback<BaseWrapList<DealCarSelectBean>> callback) {
        HttpUtil.Builder builer = new HttpUtil.Builder();
        builer.tag(tag)
                .url("/cpl/carmanage/GetQuoteRepertoryCarList.ashx")
                .params(params);
        doRequest(builer, callback, new TypeToken<BaseResult<BaseWrapList<DealCarSelectBean>>>() {
        }.getType());
    }

}
