/*
 * Static request helpers for the C2B car-auction feature, plus the bottom-tab list builder. Each
 * request method builds an HttpUtil.Builder from an endpoint URL, the caller's tag and its
 * parameters. It captures the expected response type with a Gson TypeToken and passes both, with
 * the caller's callback, to the inherited doRequest, so results come back only through the
 * callback. Most calls add the fixed ctbchannelid from CarBuyConstants. Endpoint URLs are
 * concatenated from HostHelp hosts when the class initializes.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.bottomtab.BottomTabBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bBankListResult;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bCityListResult;
import com.melrilio.autotradercloud.c2bcarbuy.bean.C2bProvinceListResult;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FilterBean;
import com.melrilio.autotradercloud.c2bcarbuy.bean.MyPayPriceCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.constant.CarBuyConstants;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.CarBuyListParams;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.MyPayPriceListParams;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarBuyModel extends BaseModel {

    public static String GET_MY_PAY_PRICE_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesBuyOrdersPageList.ashx";//我的出价
    public static String GET_CAR_BUY_FILTER_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesAuctionFilters.ashx";//出价筛选条件
    public static String GET_CAR_BUY_MY_INFO_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesBuyDealersInfo.ashx";//我的信息
    public static String POST_CAR_BUY_ACCOUNT_BINDING_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/BindSalesChannelAccount.ashx";//绑定车易拍账号

    public static String GET_C2B_PROVINCE_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesBankProvinceList.ashx";//C2B省辖市列表
    public static String GET_C2B_CITY_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesBankCityList.ashx";//C2B分类城市列表
    public static String GET_C2B_BANKS_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetTTPaiSalesAccountBanksList.ashx";//C2B银行列表

    public static String POST_PAY_PRICE_CONFIRM_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/ConfirmTTPaiSalesBuyOrders.ashx";//低于底价提交价格
    public static String ADD_TTPAI_SALES_BUY_ORDERS = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/AddTTPaiSalesBuyOrders.ashx";//车易拍判断是否需要打款保证金

    public static String GET_PAY_BAIL_COLLECT_URL = HostHelp.HOST_TRANSACTION_API + "/V1/TTPai/GetPayBailCollectUrl.ashx";//车易拍打款保证金获取收银台地址

    public static String GET_TT_PAI_SALES_CAR_INFO_LIST_FOR_NUM = HostHelp.HOST_TRANSACTION_API + "/V3/TTPai/GetTTPaiSalesCarInfosListForNum.ashx";//根据不同结束时间区间获取车辆竞拍列表

    /**
     * Builds one BottomTabBean per tag, pairing tag, title and icon by index from the three
     * parallel CarBuyConstants arrays. With the three tags defined there, the result holds three
     * tabs in array order.
     */
    public static List<BottomTabBean> getTabList() {
        List<BottomTabBean> bottomTabBeanList = new ArrayList<>();
        for (int i = 0; i < CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS.length; i++) {
            bottomTabBeanList.add(new BottomTabBean(CarBuyConstants.TAB_CAR_BUY_CONTAINER_TAGS[i], CarBuyConstants.TAB_CAR_BUY_CONTAINER_TITLE[i], CarBuyConstants.TAB_CAR_BUY_CONTAINER_ICONS[i]));
        }
        return bottomTabBeanList;
    }

    //获取车辆竞拍列表
    public static void getCarBuyList(String tag, CarBuyListParams params, ResponseCallback<BaseWrapList<SCBCarInfoBean>> callback) {
        // Sends the full query map from params.toMap(). The anonymous TypeToken subclass keeps the
        // generic type BaseWrapList<SCBCarInfoBean>, which erasure would otherwise drop, so each
        // item is parsed as SCBCarInfoBean.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_ACTION_LIST).method(HttpUtil.Method.GET).params(params.toMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<SCBCarInfoBean>>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //获取车辆竞拍列表个数
    public static void getCarBuyListCount(String tag, CarBuyListParams params, ResponseCallback<BaseWrapList> callback) {
        // Uses the same endpoint as getCarBuyList, but with params.toTmpMap() and a raw
        // BaseWrapList type. List items are therefore not bound to SCBCarInfoBean, and only
        // wrapper-level data is typed.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_ACTION_LIST).method(HttpUtil.Method.GET).params(params.toTmpMap());
        Type type = new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //车辆竞拍列表筛选条件
    public static void getCarBuyFilters(String tag, String filtername, ResponseCallback<BaseWrapList<FilterBean>> callback) {
        // filtername is sent as given to choose the filter set, and the returned items are parsed
        // as FilterBean.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_CAR_BUY_FILTER_URL).method(HttpUtil.Method.GET).param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID)
                .param("filtername", filtername);
        Type type = new TypeToken<BaseResult<BaseWrapList<FilterBean>>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //我的出价列表
    public static void getMyPayPriceList(String tag, MyPayPriceListParams params, ResponseCallback<BaseWrapList<MyPayPriceCarBean>> callback) {
        // Mirrors getCarBuyList for the my-bids endpoint. The count variant below hits the same
        // URL with toTmpMap.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_MY_PAY_PRICE_URL).method(HttpUtil.Method.GET).params(params.toMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<MyPayPriceCarBean>>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //我的出价列表个数
    public static void getMyPayPriceListCount(String tag, MyPayPriceListParams params, ResponseCallback<BaseWrapList> callback) {
        // The raw BaseWrapList again leaves the item contents untyped.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_MY_PAY_PRICE_URL).method(HttpUtil.Method.GET).params(params.toTmpMap());
        Type type = new TypeToken<BaseResult<BaseWrapList>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //获取我的信息
    public static void getMyInfo(String tag, ResponseCallback<CarBuyMyInfoBean> callback) {
        // Sends no parameter besides the channel id, and the response payload parses straight into
        // CarBuyMyInfoBean.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_CAR_BUY_MY_INFO_URL).method(HttpUtil.Method.GET).param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID);
        Type type = new TypeToken<BaseResult<CarBuyMyInfoBean>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //绑定账号
    public static void postAccountBinding(String tag, String mobile, String password, ResponseCallback callback) {
        // A POST carrying mobile and password as request parameters. The raw BaseResult type binds
        // no payload bean, so only the wrapper fields are typed.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(POST_CAR_BUY_ACCOUNT_BINDING_URL).method(HttpUtil.Method.POST).param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID)
                .param("mobile", mobile)
                .param("password", password);
        Type type = new TypeToken<BaseResult>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //获取省辖市列表
    public static void getC2bProvinces(String tag, ResponseCallback<C2bProvinceListResult> callback) {
        // Sends only the channel id and parses the reply into C2bProvinceListResult.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_C2B_PROVINCE_URL).method(HttpUtil.Method.GET)
                .param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID);
        Type type = new TypeToken<BaseResult<C2bProvinceListResult>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }


    //获取C2b省辖市所属城市列表
    public static void getC2bCities(String tag, String pcode, ResponseCallback<C2bCityListResult> callback) {
        // pcode is passed through unchanged to select the cities returned.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_C2B_CITY_URL).method(HttpUtil.Method.GET)
                .param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID)
                .param("pcode", pcode);
        Type type = new TypeToken<BaseResult<C2bCityListResult>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //获取C2b银行列表
    public static void getC2bBanks(String tag, ResponseCallback<C2bBankListResult> callback) {
        // Sends only the channel id and parses the reply into C2bBankListResult.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_C2B_BANKS_URL).method(HttpUtil.Method.GET)
                .param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID);
        Type type = new TypeToken<BaseResult<C2bBankListResult>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //提交低于底价的出价
    public static void addTTPaiSalesBuyOrders(String tag, String marketid, int auctionid, int price, ResponseCallback callback) {
        // Numeric values are turned into strings by concatenation. For example, auctionid 12345
        // and price 80000 go out as "12345" and "80000".
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(ADD_TTPAI_SALES_BUY_ORDERS).method(HttpUtil.Method.POST)
                .param("marketid", marketid)
                .param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID)
                .param("auctionid", auctionid + "")
                .param("price", price + "");
        Type type = new TypeToken<BaseResult>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //打款保证金
    public static void getPayBailCollect(String tag, double money, String returnurl, ResponseCallback callback) {
        // money goes through + "", so a value of 5000 is sent as "5000.0", following Java's
        // double-to-string form. returnurl is passed unchanged.
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(GET_PAY_BAIL_COLLECT_URL)
                .param("money", money + "")
                .param("returnurl", returnurl);
        Type type = new TypeToken<BaseResult>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //低于底价的确认、取消订单
    public static void postPayPriceConfirm(String tag, String ctbchannelid, String auctionid, int status, String marketid, ResponseCallback<Object> callback) {
        // Unlike the other calls, ctbchannelid comes from the caller instead of CarBuyConstants.
        // status is sent with String.valueOf, so 2 becomes "2".
        HttpUtil.Builder buidler = new HttpUtil.Builder().tag(tag).url(POST_PAY_PRICE_CONFIRM_URL).method(HttpUtil.Method.GET)
                .param("ctbchannelid", ctbchannelid)
                .param("auctionid", auctionid)
                .param("status", String.valueOf(status))
                .param("marketid", marketid);
        Type type = new TypeToken<BaseResult<Object>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    //根据结束时间区获取车易拍车辆列表
    public static void getTTPaiSalesCarInfosListForNum(String tag, int sorttype, int num, int pid, int cid, ResponseCallback<BaseWrapList<CarBuyBean>> callback) {
        // Parameters are appended one at a time, and each int goes out as its decimal string. For
        // example, sorttype 1 and num 20 become "1" and "20", sent alongside the fixed channel id.
        HttpUtil.Builder buidler = new HttpUtil.Builder().url(GET_TT_PAI_SALES_CAR_INFO_LIST_FOR_NUM);
        buidler.param("sorttype", String.valueOf(sorttype));
        buidler.param("num", String.valueOf(num));
        buidler.param("pid", String.valueOf(pid));
        buidler.param("cid", String.valueOf(cid));
        buidler.param("ctbchannelid", CarBuyConstants.CTBCHANNELID_ID);
        Type type = new TypeToken<BaseResult<BaseWrapList<CarBuyBean>>>() {
        }.getType();
        doRequest(buidler, callback, type);
    }

    /**
     * Read only inside methods, which run after class initialization, so declaring it after them
     * still leaves it set by the time any request uses it.
     */
    public static final String GET_ACTION_LIST = HostHelp.HOST_SCBAPI + "/private/scb/auctioncarlist"; //获取竞拍列表
}
