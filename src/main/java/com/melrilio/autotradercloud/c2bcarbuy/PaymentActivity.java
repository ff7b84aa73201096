/*
 * Hosts the checkout web page for an order and turns its in-page payment links into a native
 * Alipay payment. initData stores the order number and loads the pay URL. The WebView listener
 * then catches navigations whose scheme starts with "autohome" and reads the pay type between "//"
 * and "?". For Alipay, handlePay asks the server to resolve the page's jumpurl, sending this
 * WebView's cookies for that host, and receives the final SDK parameters. toPay hands these to
 * PayManager, and the returned status code picks a success dialog, a page reload, or an exception
 * dialog that shows the stored order number.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.melrilio.ahpaykit.PayManager;
import com.melrilio.ahpaykit.PayResult;
import com.melrilio.ahpaykit.PayResultCallback;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpPaymentBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.PaymentModel;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseWebActivity {

    /**
     * 支付宝支付key
     */
    private static final String KEY_ALIPAY = "alipay";
    /**
     * 微信支付key
     */
    private static final String KEY_WXPAY = "wxpay";

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * Prefix matched against the URL scheme, so any scheme starting with these letters is taken as
     * a payment link.
     */
    private static final String PAY_SCHEME = "autohome";

    @Override
    protected void initConfig() {
        super.initConfig();
        mAHWebView.setWebClientListener(new ATCWebView.OnAHWebClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                int typeStart = url.indexOf("//") + 2;
                int typeEnd = url.indexOf("?");
                String payType = typeEnd >= typeStart ? url.substring(typeStart, typeEnd) : "";
                if (uri.getScheme().startsWith(PAY_SCHEME)) {
                    if (payType.equals(KEY_WXPAY)) {
                        ToastUtil.show(getString(R.string.not_support_wxpay));
                    } else if (payType.equals(KEY_ALIPAY)) {
                        handlePay(uri, payType);
                    }
                    // Returning true stops the WebView from loading the custom-scheme URL itself,
                    // including when the pay type matches neither key and nothing else happens.
                    return true;
                }
                // Every URL outside the pay scheme goes back to the WebView to load as normal.
                return false;
            }

            // The listener interface requires these callbacks; errors and page start and finish
            // are passed over here.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }
        });
    }

    /**
     * If paramsjson fails to parse, jumpurl stays empty and the request is still sent with it.
     * payType is carried through to toPay unchanged.
     */
    private void handlePay(Uri uri, final String payType) {
        String jumpurl = "";
        try {
            JSONObject object = new JSONObject(uri.getQueryParameter("paramsjson"));
            jumpurl = object.optString("jumpurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both request callbacks dismiss this loading view, so it never stays on screen after the
        // request ends.
        mBaseWebView.showLoading(getString(R.string.create_order_ing));
        // The WebView's cookies for jumpurl's host go along with the request.
        PaymentModel.requestJumpUrl(getRequestTag(), jumpurl, getCookies(jumpurl), new ResponseCallback<String>() {
            @Override
            public void success(String obj) {
                mBaseWebView.dismissLoading();
                JSONObject object = null;
                try {
                    // A body that isn't JSON leaves object null, and the flow ends quietly with no
                    // message to the user.
                    object = new JSONObject(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    String payParams = object.optString("finalParams");
                    // Payment starts only when "finalParams" is present and non-empty; otherwise
                    // nothing further happens.
                    if (!ATCEmptyUtil.isEmpty(payParams)) {
                        toPay(payType, payParams);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mBaseWebView.dismissLoading();
                LogUtil.e(e.toString());
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 获取cookies
     *
     * @param url 需要获取cookies的url
     * @return cookies
     */
    public String getCookies(String url) {
        // A null url gives null. Otherwise the cookie lookup uses only the URL's host, not its
        // full path.
        if (url != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieHost = Uri.parse(url).getHost();
            return cookieManager.getCookie(cookieHost);
        }
        return null;
    }

    private void toPay(String payType, String payParams) {
        // Only the Alipay branch starts a payment; wxpay shows the same unsupported-payment toast
        // as the URL handler.
        switch (payType) {
            case KEY_ALIPAY:
                PayManager.alipay(this, payParams, new PayResultCallback() {
                    @Override
                    public void success(PayResult result) {
                        if (result != null) {
                            LogUtil.d(result.toString());
                            // 支付成功结果集
                            // 9000 订单支付成功
                            // 8000 正在处理中
                            // 4000 订单支付失败
                            // 5000 重复请求
                            // 6001 用户中途取消
                            // 6002 网络连接出错
                            // 6004 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                            switch (result.getResultStatus()) {
                                // Only "9000" reaches the success dialog, and that dialog's button
                                // finishes the page with RESULT_OK.
                                case "9000":
                                    // 支付成功
                                    payResult(true);
                                    break;
                                // These statuses reload the checkout page so the user is back at
                                // the payment step.
                                case "4000":
                                case "6001":
                                case "6002":
                                    // 支付失败
                                    mAHWebView.reload();
                                    break;
                                // Pending, duplicate, unknown and any unlisted status all go to
                                // the exception dialog, because the payment may still have gone
                                // through.
                                case "8000":
                                case "5000":
                                case "6004":
                                default:
                                    payFailed();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void failed(PayResult result) {
                        // An SDK-level failure is only logged; the page stays as it is.
                        LogUtil.e(result.toString());
                    }
                });
                break;
            case KEY_WXPAY:
                ToastUtil.show(getString(R.string.not_support_wxpay));
                break;
            default:
                break;
        }
    }

    /**
     * The dialog offers "contact adviser" only when the dealer's responsible person has a
     * non-empty mobile number. In both variants, closing calls exitPay(false), which leaves the
     * page open.
     */
    private void payFailed() {
        String mobile = null;
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        if (dealerBean != null && dealerBean.responsibleperson != null && !ATCEmptyUtil.isEmpty(dealerBean.responsibleperson.mobile)) {
            mobile = dealerBean.responsibleperson.mobile;
        }

        if (mobile != null) {
            final String finalMobile = mobile;
            // The order number is formatted into the message text, so it reads null if initData
            // never set it.
            DialogUtils.showConfirm(this, getString(R.string.deal_exception, orderNumber), getString(R.string.contact_adviser), getString(R.string.close), new IConfirmCallback() {
                @Override
                public void sure() {
                    IntentUtils.callPhone(PaymentActivity.this, finalMobile);
                }

                @Override
                public void cancel() {
                    exitPay(false);
                }
            });
        } else {
            DialogUtils.showConfirm(this, getString(R.string.deal_exception, orderNumber), getString(R.string.close), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPay(false);
                }
            });
        }
    }

    /**
     * The button calls exitPay with the same flag shown in the message.
     */
    private void payResult(final boolean isSuccess) {
        DialogUtils.showConfirm(this, isSuccess ? getString(R.string.pay_success) : (getString(R.string.pay_failed)), getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay(isSuccess);
            }
        });
    }

    /**
     * 关闭支付页面
     *
     * @param isSuccess 是否支付成功
     */
    private void exitPay(boolean isSuccess) {
        // Only success sets RESULT_OK and finishes; exitPay(false) does nothing at all.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean baseJumpBean = getIntentData();
        // Only a JumpPaymentBean sets the order number and loads the pay URL; any other intent
        // data leaves the WebView empty.
        if (baseJumpBean instanceof JumpPaymentBean) {
            JumpPaymentBean jumpPaymentBean = (JumpPaymentBean) baseJumpBean;
            orderNumber = jumpPaymentBean.getOrderNumber();
            mAHWebView.loadUrl(jumpPaymentBean.getPayUrl());
        }
    }
}
