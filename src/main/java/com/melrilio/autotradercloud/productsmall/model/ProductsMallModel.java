/*
 * Static request builders for the products mall. Each method fills an HttpUtil.Builder with a tag,
 * one of the URL constants and string parameters, then passes it to doRequest along with the
 * result type it expects. The read calls leave the HTTP method unset, while creating a purchase
 * and confirming payment set POST. The two purchase steps pair up: setGetBuyProducts returns a
 * BuyProductsBean whose callbackurl and isgroup match parameters of the second
 * submitPaymentConfirm overload. isLineStore only checks a permission and sends no request.
 */
package com.melrilio.autotradercloud.productsmall.model;

import com.google.gson.reflect.TypeToken;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.permissions.UserPermissionsCode;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.bean.BuyProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.productsmall.bean.NextDiscountBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductGropBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsListBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.wallet.bean.TTPGroupBean;

/**
 * Requests of the products mall: the product list, stock, buying with gold beans and the dealer
 * discounts. Paying always needs the payer's SMS code; nothing here confirms a payment by itself.
 */
public class ProductsMallModel extends BaseModel {

    //商品列表
    private static final String GET_PRODUCTS = HostHelp.HOST_APIDEALER + "/private/addproducts/getproducts";
    //商品库存
    private static final String GET_PRODUCT_STOCK = HostHelp.HOST_APIDEALER + "/private/addproducts/getproductstockrepertory";
    //创建购买订单
    private static final String GET_BUY_PRODUCTS = HostHelp.HOST_APIDEALER + "/private/addproducts/buyproducts";
    //确认支付
    private static final String SUBMIT_PAYMENT_CONFIRM = HostHelp.HOST_APIDEALER + "/private/addproducts/paymentconfirm";
    //是否属于厂商集团
    private static final String GET_DEALER_BIND_FACTORY = HostHelp.HOST_APIDEALER + "/private/addproducts/getdealerbindfactory";
    //下一档折扣
    private static final String GET_NEXT_DISCOUNT = HostHelp.HOST_APIDEALER + "/private/addproducts/getnextdiscount";
    //商家当前折扣
    private static final String GET_DEALER_DISCOUNT = HostHelp.HOST_APIDEALER + "/private/addproducts/getdealerdiscount";
    //历史折扣
    private static final String GET_DISCOUNT_LOG = HostHelp.HOST_APIDEALER + "/private/addproducts/getdiscountlog";

    /**
     * 线上店 (products mall) entry permission.
     */
    public static boolean isLineStore() {
        // Answers from UserPermissionsManage; no request is built in this method.
        return UserPermissionsManage.hasPermission(UserPermissionsCode.ACAuthCode_onLineStore);
    }

    public static void getProducts(String tag, String productIds, ResponseCallback<ProductsListBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // productIds is sent as one string exactly as given; any joining of several ids is left to
        // the caller.
        builder.tag(tag).url(GET_PRODUCTS).param("productids", productIds);
        // The anonymous TypeToken subclass keeps the generic BaseResult<ProductsListBean> type at
        // runtime, which a plain class literal would lose.
        doRequest(builder, callback, new TypeToken<BaseResult<ProductsListBean>>() {
        }.getType());
    }

    public static void getProductStockRepertory(String tag, int productType, long cid,
                                                ResponseCallback<BaseWrapList<ProductGropBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Numbers are sent as text through String.valueOf; for example, productType 2 and cid 10
        // become "2" and "10".
        builder.tag(tag).url(GET_PRODUCT_STOCK)
                .param("producttype", String.valueOf(productType))
                .param("cid", String.valueOf(cid));
        // The body parses into a BaseWrapList of ProductGropBean entries.
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ProductGropBean>>>() {
        }.getType());
    }

    /**
     * Creates the order of count products; buyType 1 buys by city (cid).
     */
    public static void setGetBuyProducts(String tag, int productId, int count, int buyType, long cid,
                                         ResponseCallback<BuyProductsBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Sent as POST, unlike the read calls; all four numbers go as decimal strings, so count 3
        // becomes "3".
        builder.tag(tag).method(HttpUtil.Method.POST).url(GET_BUY_PRODUCTS)
                .param("productid", String.valueOf(productId))
                .param("count", String.valueOf(count))
                .param("buytype", String.valueOf(buyType))
                .param("cid", String.valueOf(cid));
        // The body parses into BuyProductsBean, whose callbackurl matches the callbackUrl
        // parameter of the second submitPaymentConfirm overload.
        doRequest(builder, callback, new TypeToken<BaseResult<BuyProductsBean>>() {
        }.getType());
    }

    /**
     * Pays an order created elsewhere (its product number) with the payer's SMS code.
     */
    public static void submitPaymentConfirm(String tag, String productNo, String code, String vkey, String imageCode,
                                            ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Posts to the same endpoint as the other overload, but identifies the order by productno
        // and adds imagecode instead of mobile, isgroup and cid.
        builder.tag(tag).method(HttpUtil.Method.POST).url(SUBMIT_PAYMENT_CONFIRM)
                .param("productno", productNo)
                .param("code", code)
                .param("vkey", vkey)
                .param("imagecode", imageCode);
        // BaseResult is given no generic argument, so no body class is named for the callback.
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * Pays the order behind callbackUrl with the payer's SMS code sent to mobile.
     */
    public static void submitPaymentConfirm(String tag, String callbackUrl, String code, String mobile, String vkey,
                                            int isGroup, long cid, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // isGroup and cid are sent as text, so isGroup 1 becomes "1"; callbackUrl, code, mobile
        // and vkey go as given.
        builder.tag(tag).method(HttpUtil.Method.POST).url(SUBMIT_PAYMENT_CONFIRM)
                .param("callbackurl", callbackUrl)
                .param("code", code)
                .param("mobile", mobile)
                .param("vkey", vkey)
                .param("isgroup", String.valueOf(isGroup))
                .param("cid", String.valueOf(cid));
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    public static void getDealerBindFactory(String tag, ResponseCallback<TTPGroupBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters are sent, only the tag and the URL.
        builder.tag(tag).url(GET_DEALER_BIND_FACTORY);
        doRequest(builder, callback, new TypeToken<BaseResult<TTPGroupBean>>() {
        }.getType());
    }

    public static void getNextDiscount(String tag, ResponseCallback<NextDiscountBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters are sent; the body parses into NextDiscountBean.
        builder.tag(tag).url(GET_NEXT_DISCOUNT);
        doRequest(builder, callback, new TypeToken<BaseResult<NextDiscountBean>>() {
        }.getType());
    }

    public static void getDealerDiscount(String tag, ResponseCallback<DiscountLogBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The current discount reuses DiscountLogBean, the same type as each entry of
        // getDiscountLog.
        builder.tag(tag).url(GET_DEALER_DISCOUNT);
        doRequest(builder, callback, new TypeToken<BaseResult<DiscountLogBean>>() {
        }.getType());
    }

    public static void getDiscountLog(String tag, int pageSize, int pageIndex,
                                      ResponseCallback<BaseWrapList<DiscountLogBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Paging values go as text; pageSize 20 and pageIndex 1 send "20" and "1".
        builder.tag(tag).url(GET_DISCOUNT_LOG)
                .param("pagesize", String.valueOf(pageSize))
                .param("pageindex", String.valueOf(pageIndex));
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<DiscountLogBean>>>() {
        }.getType());
    }
}
