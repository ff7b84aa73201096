/*
 * Runs the cashier web page, takes over its payment URLs, and drives an Alipay payment followed by
 * server-side confirmation. initData reads the order number, page URL and optional gold-bean pay
 * bean from a JumpCashierBean and loads the page. When the page navigates to an "autohome" URL,
 * the Alipay type goes through handlePay. handlePay fetches the final payment parameters from the
 * server, and toPay hands them to PayManager. A reported success starts getPayResult, which polls
 * the order status on a timer until it ends. The poll ends in payResult or payFailed, and both
 * lead to exitPay through a dialog. mOrderNo, mBuyGoldBean and mCountDownTimer are shared across
 * these steps.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahpaykit.PayManager;
import com.melrilio.ahpaykit.PayResult;
import com.melrilio.ahpaykit.PayResultCallback;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.productsmall.analytics.ProductsmallAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.analytics.WalletAnalytics;
import com.melrilio.autotradercloud.wallet.bean.JumpCashierBean;
import com.melrilio.autotradercloud.wallet.bean.WalletPayResult;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包名：com.melrilio.autotradercloud.wallet
 * 功能：加载收银台页面
 */
public class CashierActivity extends BaseWebActivity {
    /**
     * With DURATION, the timer polls roughly at 0, 5 and 10 seconds: three requests, as Android's
     * CountDownTimer skips a tick when less than one interval remains. onFinish then fires at
     * about 16 seconds.
     */
    private static final int INTERVAL = 5000; //获取支付结果的时间间隔
    private static final int DURATION = 16000; //获取支付结果的总时间，含3次请求
    private static final String KEY_WXPAY = "wxpay"; //微信支付
    private static final String KEY_ALIPAY = "alipay"; //支付宝支付
    private static final String PAY_SCHEME = "autohome";//由服务器的支付功能返回的ATC支付的标识在"autohome://"中

    /**
     * Set only when the launch bean is a JumpCashierBean; if it is empty, getPayResult never
     * starts polling.
     */
    private String mOrderNo;
    private CountDownTimer mCountDownTimer;
    private BuyGoldBeansPayBean mBuyGoldBean;

    @Override
    protected void initConfig() {
        super.initConfig();

        // The listener only acts in shouldOverrideUrlLoading; the other callbacks are empty.
        mAHWebView.setWebClientListener(new ATCWebView.OnAHWebClientListener() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //加载URL跳转中每次的URL变化，通过和ATC获取支付结果的服务器约定来解析是不是发起支付的URL
                Uri uri = Uri.parse(s);
                int typeStart = s.indexOf("//") + 2;
                int typeEnd = s.indexOf("?");
                String payType = typeEnd >= typeStart ? s.substring(typeStart, typeEnd) : "";

                //返回值需要为true的时候，控制web页面的跳转,false，执行默认的操作
                if (uri.getScheme().startsWith(PAY_SCHEME)) {
                    if (payType.equals(KEY_WXPAY)) {
                        ToastUtil.show(getString(R.string.not_support_wxpay));
                    } else if (payType.equals(KEY_ALIPAY)) {
                        handlePay(uri, payType);
                    }
                    // Every autohome-scheme URL is consumed, even one of unknown type, so the web
                    // view never tries to load it; other schemes load normally.
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }
        });
    }

    private void handlePay(Uri uri, String payType) {
        String paramsJson = uri.getQueryParameter("paramsjson");//获取支付参数
        // Stays empty when paramsjson cannot be parsed, and that empty URL is still sent to the
        // server.
        String jumpUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            jumpUrl = jsonObject.optString("jumpurl");//由服务器的支付功能返回的ATC支付回调的Url
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //请求服务器支付参数
        mBaseWebView.showLoading(getString(R.string.create_order_ing));
        // Cookies are sent so the server request can carry the same session the cashier page holds
        // in the web view.
        WalletModel.requestJumpUrl(getRequestTag(), jumpUrl, getCookies(jumpUrl), new ResponseCallback<String>() {
            @Override
            public void success(String result) {
                mBaseWebView.dismissLoading();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    final String params = jsonObject.optString("finalParams");//支付宝支付参数
                    // Without non-empty finalParams nothing further happens; the loading indicator
                    // is already gone and the user stays on the page.
                    if (!ATCEmptyUtil.isEmpty(params)) {
                        toPay(payType, params);
                    }
                }
            }

            @Override
            public void failed(int code, final ApiException ex) {
                mBaseWebView.dismissLoading();
                LogUtil.e(ex.toString());
                ToastUtil.show(ex.toString());
            }
        });
    }

    /**
     * Looks cookies up by the URL's host only; it returns null for a null URL.
     */
    public String getCookies(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            CookieManager cookieManager = CookieManager.getInstance();
            return cookieManager.getCookie(uri.getHost());
        }
        return null;
    }

    private void toPay(String payType, String payParams) {
        switch (payType) {
            case KEY_WXPAY:
                //微信支付不提供
                ToastUtil.show(getString(R.string.not_support_wxpay));
                break;
            case KEY_ALIPAY:
                //支付宝
                PayManager.alipay(this, payParams, new PayResultCallback() {
                    @Override
                    public void success(PayResult result) {
                        if (result != null) {
                            LogUtil.d(result.toString());
                            switch (result.getResultStatus()) {
                                // Only 9000 leads to server confirmation; the client result alone
                                // never marks the purchase as successful.
                                case "9000":
                                    //支付成功
                                    getPayResult();
                                    break;
                                case "4000":
                                    //系统异常
                                case "6001":
                                    //用户取消
                                case "6002":
                                    //网络异常
                                    //上述状态都让web页面重新加载
                                    mAHWebView.reload();
                                    break;
                                case "8000":
                                    //正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                                case "5000":
                                    //重复请求
                                case "6004":
                                    //支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                                default:
                                    //以上状态确认订单状态进行回调
                                    payFailed();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void failed(PayResult result) {
                        // A failed call to the payment library is only logged; the user stays on
                        // the cashier page.
                        LogUtil.e(result.toString());
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getPayResult() {
        // Polling is keyed by order number, so without one there is nothing to query.
        if (ATCEmptyUtil.isEmpty(mOrderNo)) {
            LogUtil.e("order number is null");
            return;
        }

        mCountDownTimer = new CountDownTimer(DURATION, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancels anything still pending under this screen's request tag, so a slow
                // earlier poll does not overlap the new one.
                HttpUtil.cancel(getRequestTag());
                mBaseWebView.showLoading(getString(R.string.get_pay_result_ing));
                WalletModel.getOrderStatus(getRequestTag(), mOrderNo, new ResponseCallback<WalletPayResult>() {
                    @Override
                    public void success(WalletPayResult walletPayResult) {
                        // A null result or status 1 counts as not yet settled: the loading
                        // indicator stays and the next tick asks again. Any other status ends
                        // polling.
                        if (walletPayResult != null && walletPayResult.status != 1) {
                            mBaseWebView.dismissLoading();
                            //获取到支付结果，无论支付情况如何，都停止定时器
                            mCountDownTimer.cancel();
                            // Only status 5 counts as success; every other settled status is
                            // reported as a failure.
                            if (walletPayResult.status == 5) {
                                if (mBuyGoldBean != null) {
                                    WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(CashierActivity.this, getPageName(),
                                            String.valueOf(mBuyGoldBean.getBuyCount()),
                                            StringFormatUtils.moneyFormat(mBuyGoldBean.getPayment()), true, walletPayResult.getCNStatus());
                                }
                                payResult(true);
                            } else {
                                if (mBuyGoldBean != null) {
                                    WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(CashierActivity.this, getPageName(),
                                            String.valueOf(mBuyGoldBean.getBuyCount()),
                                            NumberUtils.formatPrice(mBuyGoldBean.getPayment()), false, walletPayResult.getCNStatus());
                                }
                                payResult(false);
                            }
                        }
                    }

                    @Override
                    public void failed(int code, final ApiException ex) {
                        // A failed poll is only logged, and the next tick retries until the timer
                        // runs out.
                        LogUtil.e(ex.toString());
                    }
                });

            }

            @Override
            public void onFinish() {
                // Reached only when no poll returned a settled status within DURATION; it is
                // reported with a fixed exception label.
                if (mBuyGoldBean != null) {
                    WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(CashierActivity.this, getPageName(),
                            String.valueOf(mBuyGoldBean.getBuyCount()),
                            NumberUtils.formatPrice(mBuyGoldBean.getPayment()), false, "该笔交易异常");
                }

                mBaseWebView.dismissLoading();
                //支付结果获取超时，提示联系商家客服，提供订单编号
                payFailed();
            }
        };

        mCountDownTimer.start();
    }

    private void payFailed() {

        // This runs for both the client-side unknown outcomes and a polling timeout.
        if (mBuyGoldBean != null && mBuyGoldBean.mStatisticParamBean != null) {
            //统计需求
            ProductsmallAnalytics.Companion.C_APP_CZY_VMBEANS_BUY_CONFIRM_RESULT(this, getPageName(), mBuyGoldBean.mStatisticParamBean);
        }

        String phone = null;
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
        if (czyDealerBean != null) {
            // A dealer contact number is used only when the responsible person exists and has a
            // non-empty mobile.
            if (czyDealerBean.responsibleperson != null && !ATCEmptyUtil.isEmpty(czyDealerBean.responsibleperson.mobile)) {
                phone = czyDealerBean.responsibleperson.mobile;
            }
        }

        final String finalPhone = phone;
        // With a number, the dialog offers a call button, and only its close button exits. Without
        // one, the single close button exits.
        if (finalPhone != null) {
            //存在联系商家
            DialogUtils.showConfirm(this, getString(R.string.deal_exception, mOrderNo),
                    getString(R.string.contact_adviser),
                    getString(R.string.close),
                    new IConfirmCallback() {
                        @Override
                        public void sure() {
                            IntentUtils.callPhone(CashierActivity.this, finalPhone);
                        }

                        @Override
                        public void cancel() {
                            exitPay();
                        }
                    });
        } else {
            DialogUtils.showConfirm(this, getString(R.string.deal_exception, mOrderNo),
                    getString(R.string.close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitPay();
                        }
                    });
        }
    }

    /**
     * Also reports the outcome and shows the result dialog; confirming it leaves the cashier
     * through exitPay.
     */
    private void payResult(boolean isSuccess) {
        //购买流程的部分页面，购买成功后，需要刷新，添加事件
        if (mBuyGoldBean != null && mBuyGoldBean.mStatisticParamBean != null) {
            // Marks the statistics bean 1 for success and 0 for failure before it is reported.
            mBuyGoldBean.mStatisticParamBean.setMResultType(isSuccess ? 1 : 0);
            ProductsmallAnalytics.Companion.C_APP_CZY_VMBEANS_BUY_CONFIRM_RESULT(this, getPageName(), mBuyGoldBean.mStatisticParamBean);

            if (isSuccess) {
                // The success broadcast goes through LocalBroadcastManager with the application
                // context, so only receivers registered in this app get it. Its buytype comes from
                // the statistics bean.
                Intent intent = new Intent("action_successful_product_purchase");
                intent.putExtra("buytype", mBuyGoldBean.mStatisticParamBean.getMBuyTypeParam()); //发送购买成功广播
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
            }
        }

        DialogUtils.showConfirm(this, isSuccess ? getString(R.string.pay_success) : getString(R.string.pay_failed), getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay();
            }
        });
    }

    private void exitPay() {
        // Goes back to the page given by the gold-bean purchase flow when there is one, and to the
        // wallet otherwise.
        if (mBuyGoldBean != null && mBuyGoldBean.mBackActivity != null) {
            JumpPageController.goActivity(this, mBuyGoldBean.mBackActivity);
        } else {
            JumpPageController.goWalletActivity(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean jumpBean = getIntentData();

        // Any other launch bean leaves the page unloaded and the order fields null.
        if (jumpBean instanceof JumpCashierBean) {
            JumpCashierBean jumpCashierBean = (JumpCashierBean) jumpBean;
            String url = jumpCashierBean.getUrl();

            mOrderNo = jumpCashierBean.getOrderNo();
            // May be null for cashier launches that are not gold-bean purchases; each use checks
            // for null before reporting analytics.
            mBuyGoldBean = jumpCashierBean.getBuyGoldBeansPayBean();
            mAHWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops further ticks, so no polls or dialogs are attempted after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
