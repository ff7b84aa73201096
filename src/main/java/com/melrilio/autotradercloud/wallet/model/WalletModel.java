/*
 * Static entry points for the wallet screens, covering gold beans, SMS and image verification,
 * recharge orders, service bills, member benefits, product packages and bank cards. Each request
 * method fills a fresh HttpUtil.Builder with the caller's tag, one of the endpoint constants and
 * its form parameters. It then hands the builder to the inherited doRequest with a Gson TypeToken
 * for BaseResult wrapping the expected payload, so results reach the ResponseCallback rather than
 * being returned. payOrder, createCarPayOrder, deleteBankCard and createMoneyPayOrder set POST
 * explicitly; the other requests keep the builder's default method. isWallet, getGBTradeType and
 * showBalanceInsufficientDialog make no request: they read the user's permissions, map the
 * trade-type constants to a section, and pick a dialog from the group flag and that permission.
 */
package com.melrilio.autotradercloud.wallet.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean;
import com.melrilio.autotradercloud.wallet.WalletInfoBean;
import com.melrilio.autotradercloud.wallet.bean.BankCardBean;
import com.melrilio.autotradercloud.wallet.bean.GoldBeanProductTypeBean;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitBean;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageDetailResultBean;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageOverviewBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.WalletPayResult;
import com.melrilio.autotradercloud.wallet.bean.params.MemberBenefitDetailsParams;
import com.melrilio.autotradercloud.wallet.bean.params.ProduCtconsumptionDetailsParams;
import com.melrilio.autotradercloud.wallet.bean.params.ProductRecordParams;
import com.melrilio.autotradercloud.wallet.constant.WalletConstants;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class WalletModel extends BaseModel {

    private static final String PAY_RETURN_URL = "http://app.dealer-portal.example/csy/web/v150/ucenter/payment-result.html";
    private static final String CREATE_CAR_PAY_ORDER = "/tradercloud/v199/dealervm/CreateCarPayOrder.ashx"; //创建订单
    private static final String GET_ORDER_STATUS = "/tradercloud/v150/dealervm/GetOrderStatus.ashx"; //订单状态查询
    /**
     * These URLs join a HostHelp host with a path once, when WalletModel is initialised, so they
     * use whatever host value HostHelp holds at that moment.
     */
    private static String GET_GOLD_BEANS_INFO = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v197/dealervm/GetVmAccount.ashx";//获取金豆信息接口
    private static String GET_WALLET_INFO = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v160/wallet/GetDealerWallet.ashx";//获取钱包信息接口
    private static String SEND_SMS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/verificationcode/SendSMS.ashx";
    private static String VALID_CODE = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/verificationcode/ValidCode.ashx";
    private static String PAY_ORDER = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/dealervm/VmRecharge.ashx";
    private static final String GET_VERIFY_CODE = HostHelp.HOST_APIDEALER + "/public/v198/verifycode";
    //服务账单列表
    private static final String GET_SERVICE_BILL_LIST = HostHelp.HOST_DEALERCLOUD_API + "/IntegrityAlliance/v1/DealerCredit/GetDealerCredit.ashx";
    //未支付的服务账单
    private static final String GET_UNPAID_BILL_INFO = HostHelp.HOST_DEALERCLOUD_API + "/IntegrityAlliance/v1/DealerCredit/GetDealerUnpaidCredit.ashx";
    //服务账单明细
    private static final String GET_SERVICE_BILL_DETAILS = HostHelp.HOST_DEALERCLOUD_API + "/IntegrityAlliance/v1/DealerCredit/GetDealerCreditDetail.ashx";
    //获取用户所绑定的银行卡信息
    private static final String GET_MY_BANK_CARD_INFO = HostHelp.HOST_TRANSACTION_API + "/v2/mybankcard/getmybankcarinfo.ashx";
    //删除用户所绑定的银行卡
    private static final String DELETE_BANK_CARD_URL = HostHelp.HOST_TRANSACTION_API + "/v2/mybankcard/deletebankcard.ashx";
    //添加银行卡
    public static final String ADD_BANK_CARD_URL = HostHelp.HOST_APP_WEB + "/csy/web/v1936/spa/bankcard/apply";
    //获取全部内容服务的当前版本内容套餐
    private static final String GET_VALUE_SERVICE_PACKAGE_LIST = HostHelp.HOST_APIDEALER + "/private/addproducts/getvalueservicepackage";
    //获取会员权益最终记录集合
    private static final String GET_MEMBER_BENEFIT_DETAILS = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/wallet/GetDealerProductPackageDetail.ashx";
    //获取当前版本对应可售产品
    private static final String GET_PRODUCTS_PACKAGE = HostHelp.HOST_APIDEALER + "/private/addproducts/getproductspackage";
    //获取当前版本对应可售产品操作记录（分页获取）
    private static final String GET_PRODUCT_RECORD = HostHelp.HOST_APIDEALER + "/private/addproducts/getproductrecord";
    //产品消费明细
    private static final String GET_DEALER_PRODUCT_PACKAGE_DETAIL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/wallet/GetDealerProductPackageDetail.ashx";
    //获取钱包产品类型配置
    private static final String GET_SERVICE_WALLET_CONFIG = HostHelp.HOST_APIDEALER + "/private/static/wallet/config";
    //钱包充值，生成待支付订单
    private static final String POST_WALLET_RECHARGE = HostHelp.HOST_DEALERCLOUD_API + "/dealerpackage/v1/dealerwallet/WalletRecharge.ashx";

    //获取金豆信息
    public static void getGoldBeansInfo(String tag, ResponseCallback<GoldBeansInfoBean> callback) {
        // A new builder per call, so no tag, URL or parameter carries over from one request to the
        // next.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_GOLD_BEANS_INFO);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so doRequest can
        // parse the body into BaseResult<GoldBeansInfoBean>. Every request method below uses the
        // same pattern with its own payload type.
        doRequest(builder, callback, new TypeToken<BaseResult<GoldBeansInfoBean>>() {
        }.getType());
    }

    //获取钱包信息
    public static void getWalletInfo(String tag, ResponseCallback<WalletInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_WALLET_INFO);
        doRequest(builder, callback, new TypeToken<BaseResult<WalletInfoBean>>() {
        }.getType());
    }

    //发送验证码
    public static void sendSMS(String tag, String mobile, SmsType smsType, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(SEND_SMS);
        builder.param("mobile", mobile);
        // The SMS type is sent as its numeric getValue turned into a string, for example a value
        // of 3 is sent as "3".
        builder.param("smstype", String.valueOf(smsType.getValue()));
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    //验证手机验证码
    public static void validCode(String tag, SmsType smsType, String mobile, String code, ResponseCallback callback) {
        // Sends the same mobile and smstype keys as sendSMS, plus the code the user typed, and
        // expects a BaseResult with no typed payload.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(VALID_CODE);
        builder.param("mobile", mobile);
        builder.param("smstype", String.valueOf(smsType.getValue()));
        builder.param("code", code);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    //确认支付
    public static void payOrder(String tag, String vmCount, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(PAY_ORDER);
        builder.method(HttpUtil.Method.POST);
        // vmCount is passed through as the caller's string, with no parsing or range check here.
        builder.param("vmcount", vmCount);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    //创建金豆充值支付订单
    public static void createCarPayOrder(String tag, String mobile, String code, String imageKey, String vmAmount, boolean isNeedBalance, String needPayAmount, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder
                .tag(tag)
                .method(HttpUtil.Method.POST)
                .param("vmamount", vmAmount)
                .param("mobile", mobile)
                .param("code", code)
                .param("isneedbalance", isNeedBalance ? "1" : "0")
                .param("needpayamout", needPayAmount)
                .param("systemversion", SystemUtil.getModel())
                .param("source", SystemUtil.getPackageName(ContextProvider.getContext()))
                .param("coordinates", "")
                .param("imagekey", imageKey)
                .url(CREATE_CAR_PAY_ORDER);
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }

    /**
     * Fetches an arbitrary URL through the same pipeline and expects a BaseResult whose data is a
     * String.
     */
    public static void requestJumpUrl(String tag, String url, String cookie, ResponseCallback<String> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(url);
        // The Cookie header is added only when ATCEmptyUtil reports the cookie as non-empty, so a
        // null or empty cookie leaves the request without one.
        if (!ATCEmptyUtil.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        doRequest(builder, callback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }

    /**
     * orderNo goes out as the orderno parameter, and the reply is parsed into WalletPayResult.
     * Each call makes one lookup.
     */
    public static void getOrderStatus(String tag, String orderNo, ResponseCallback<WalletPayResult> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_ORDER_STATUS)
                .param("orderno", orderNo);
        doRequest(builder, callback, new TypeToken<BaseResult<WalletPayResult>>() {
        }.getType());
    }

    /**
     * 是否显示钱包入口（钱包权限 1000007）
     */
    public static boolean isWallet() {
        // The same check also decides which branch showBalanceInsufficientDialog takes for users
        // outside a group.
        return UserPermissionsManage.hasPermission(1000007);
    }

    /**
     * The ints become strings by concatenation with an empty string, so count 4, width 120 and
     * height 40 are sent as "4", "120" and "40".
     */
    public static void getVerifyCode(String tag, int count, int width, int height, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_VERIFY_CODE)
                .param("count", "" + count)
                .param("width", "" + width)
                .param("height", "" + height);
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 获取金豆交易类型
     */
    public static MultiSection getGBTradeType() {
        // Built locally from the constant map, so no request is made. The map handed over iterates
        // in insertion order, starting with TYPE_ALL.
        return MultiModel.getSectionFromMap(WalletConstants.GB_TRADE_TYPE);
    }

    /**
     * 获取商品类型
     */
    public static void getGBProductType(String tag, ResponseCallback<GoldBeanProductTypeBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Fetches the wallet product-type configuration and sends no parameters beyond the tag.
        builder.tag(tag).url(GET_SERVICE_WALLET_CONFIG);
        doRequest(builder, callback, new TypeToken<BaseResult<GoldBeanProductTypeBean>>() {
        }.getType());
    }

    /**
     * pageIndex is sent as a string, so page 3 is sent as "3". The page size is fixed at "20", the
     * same as the default pagesize in MemberBenefitDetailsParams.
     */
    public static void getServiceBillList(String tag, int pageIndex, ResponseCallback<BaseWrapList<TransactionServiceBillBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_SERVICE_BILL_LIST)
                .param("pageindex", String.valueOf(pageIndex))
                .param("pagesize", "20");
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<TransactionServiceBillBean>>>() {
        }.getType());
    }

    public static void getUnPaidBillInfo(String tag, ResponseCallback<TransactionServiceBillBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_UNPAID_BILL_INFO);
        doRequest(builder, callback, new TypeToken<BaseResult<TransactionServiceBillBean>>() {
        }.getType());
    }

    /**
     * The begin and end dates are sent unchanged as bdate and edate, so their format is whatever
     * the caller supplies.
     */
    public static void getServiceBillDetails(String tag, String beginDate, String endDate, ResponseCallback<BaseWrapList<TransactionServiceBillDetailsBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_SERVICE_BILL_DETAILS)
                .param("bdate", beginDate)
                .param("edate", endDate);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<TransactionServiceBillDetailsBean>>>() {
        }.getType());
    }

    /**
     * 获取全部内容服务的当前版本内容套餐
     */
    public static void getServiecePackageList(String tag, ResponseCallback<BaseWrapList<MemberBenefitBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_VALUE_SERVICE_PACKAGE_LIST);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<MemberBenefitBean>>>() {
        }.getType());
    }

    /**
     * 获取会员权益最终记录集合
     */
    public static void getMemberBenefitDetails(String tag, MemberBenefitDetailsParams params, ResponseCallback<BaseWrapList<MemberBenefitDetailsBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params must be non-null because toMap is called on it directly. Every key from toMap is
        // handed to the builder, including begindate and enddate while they are still null.
        builder.tag(tag).url(GET_MEMBER_BENEFIT_DETAILS).params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<MemberBenefitDetailsBean>>>() {
        }.getType());

    }

    /**
     * 获取用户绑定的银行卡信息
     *
     * @param tag      请求tag
     */
    public static void getMyBankCardInfo(String tag, int isHaveTag, ResponseCallback<BankCardBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The int flag is sent as haspic, so 1 is sent as "1".
        builder.tag(tag).url(GET_MY_BANK_CARD_INFO).param("haspic", String.valueOf(isHaveTag));
        doRequest(builder, callback, new TypeToken<BaseResult<BankCardBean>>() {
        }.getType());
    }

    /**
     * 删除银行卡接口
     *
     * @param tag      请求tag
     */
    public static void deleteBankCard(String tag, ResponseCallback<Integer> callback) {
        // A POST with no parameters, whose reply data is read as an Integer.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(DELETE_BANK_CARD_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<Integer>>() {
        }.getType());
    }

    /**
     * 获取当前版本对应可售产品
     */
    public static void getProductsPackage(String tag, ResponseCallback<BaseWrapList<ProductPackageOverviewBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(GET_PRODUCTS_PACKAGE);
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ProductPackageOverviewBean>>>() {
        }.getType());
    }

    /**
     * 获取当前版本对应可售产品操作记录（分页获取）
     */
    public static void getProductRecord(String tag, ProductRecordParams params, ResponseCallback<ProductPackageDetailResultBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params must be non-null here too, since toMap is called on it without a check.
        builder.tag(tag).url(GET_PRODUCT_RECORD)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<ProductPackageDetailResultBean>>() {
        }.getType());
    }

    /**
     * 产品消费明细
     */
    public static void getDealerProductPackageDetail(String tag, ProduCtconsumptionDetailsParams params, ResponseCallback<BaseWrapList<ProduCtconsumptionDetailsBean>> callback) {
        // A null params returns before any request is built, so the callback is never invoked for
        // that call.
        if (params == null)
            return;
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Same endpoint path as GET_MEMBER_BENEFIT_DETAILS, but the parameters come from
        // ProduCtconsumptionDetailsParams and the rows are parsed as
        // ProduCtconsumptionDetailsBean.
        builder.tag(tag)
                .url(GET_DEALER_PRODUCT_PACKAGE_DETAIL)
                .params(params.toMap());
        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ProduCtconsumptionDetailsBean>>>() {
        }.getType());
    }

    /**
     * 金豆不足弹窗
     *
     * @param isClosePage 点击取消按钮是否关闭当前页面
     */
    public static void showBalanceInsufficientDialog(final Context context, boolean mIsGroup, final Boolean isClosePage) {
        // Delegates with a new, empty StatisticParamBean and a null backActivity.
        showBalanceInsufficientDialog(context, mIsGroup, isClosePage, new StatisticParamBean(), null);
    }

    /**
     * 金豆不足弹窗（带统计参数）
     *
     * @param isClosePage 点击取消按钮是否关闭当前页面
     * @param backActivity 购买页面关闭时跳转至该页面
     */
    public static void showBalanceInsufficientDialog(final Context context, boolean mIsGroup, final Boolean isClosePage, final StatisticParamBean statisticParamsBean, final Class<?> backActivity) {
        // A null context shows nothing and returns silently.
        if (context == null) return;
        // The group flag is checked first, so a group user gets the single-button notice even with
        // wallet permission. Only users outside a group reach the permission check.
        if (mIsGroup) {
            // Passing a null callback attaches no action to the button.
            DialogUtils.showConfirm(context,
                    "您所属的集团商家可用金豆数量不足，请联系集团购买金豆。",
                    "知道了", null);
        } else if (isWallet()) {
            DialogUtils.showConfirm(context,
                    "您的可用金豆数量不足，请购买金豆。",
                    "去购买金豆", "返回修改", new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // Opens the gold-bean purchase page and passes the statistic params
                            // and backActivity through unchanged.
                            JumpPageController.goBuyGoldBeansWebActivity(context, 0, statisticParamsBean, backActivity);
                        }

                        @Override
                        public void cancel() {
                            // isClosePage is a Boolean unboxed here, so it must be non-null. The
                            // page closes only when it is true and the context is an Activity;
                            // otherwise cancel only dismisses the dialog.
                            if (isClosePage && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    });
        } else {
            // Without wallet permission no purchase button is offered, and the single button only
            // returns.
            DialogUtils.showConfirm(context,
                    "您的可用金豆数量不足，请购买金豆。",
                    "返回修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same closing rule as the cancel handler in the wallet-permission
                            // branch.
                            if (isClosePage && context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    });
        }
    }

    /**
     * Creates a cash wallet recharge order. money is sent unchanged as rechargeamount, and
     * returnurl is sent empty.
     */
    public static void createMoneyPayOrder(String tag, String money, ResponseCallback<JsonObject> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(POST_WALLET_RECHARGE)
                .param("rechargeamount", money)
                .param("returnurl", "")
                .param("mobile", UserModel.getDealerInfo().linkphone)
                .param("systemversion", SystemUtil.getOSVersion(ContextProvider.getContext()))
                .param("source", ContextProvider.getContext().getPackageName())
                .param("coordinates", (UserModel.getDealerInfo().gmaplat + "," + UserModel.getDealerInfo().gmaplng));
        doRequest(builder, callback, new TypeToken<BaseResult<JsonObject>>() {
        }.getType());
    }
}
