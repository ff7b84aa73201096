/*
 * Shows an order confirmation page for a gold-bean purchase passed in the launch intent, and
 * guards the payment with an SMS code. onCreate builds the view and, when the intent carries a
 * JumpOrderConfirmBean, fills the view and calls handleLogic, which compares balance with payment
 * to set needRecharge and the submit label. onSubmit opens a SendSmsDialog whose submit callback
 * routes on needRecharge. On the balance-sufficient path, validCode checks the code with the
 * server before submitPay places the order. Both payment outcomes dismiss the dialog, log an
 * analytics event and finish through exitPay.
 */
package com.melrilio.autotradercloud.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.analytics.WalletAnalytics;
import com.melrilio.autotradercloud.wallet.bean.JumpOrderConfirmBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.OrderConfirmView;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;

/**
 * 订单确认页面
 */

public class OrderConfirmActivity extends BaseActivity implements OrderConfirmView.OrderConfirmInterface {

    /**
     * Built in onCreate with this activity as its OrderConfirmInterface listener, so submit and
     * back taps come back here.
     */
    private OrderConfirmView mView;
    /**
     * Stays null when the intent has no JumpOrderConfirmBean; handleLogic is then never run and
     * submitPay returns early.
     */
    private BuyGoldBeansPayBean mBuyGoldBeansPayBean;

    /**
     * Rebuilt on every onSubmit; the validCode and submitPay callbacks use whichever dialog was
     * built last, so they rely on onSubmit having run first.
     */
    private SendSmsDialog mSendSmsDialog;
    /**
     * Set only by handleLogic, so it stays false when no purchase bean arrived.
     */
    private boolean needRecharge;//是否待充值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new OrderConfirmView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpBean bean = getIntentData();
        if (bean instanceof JumpOrderConfirmBean) {
            mBuyGoldBeansPayBean = ((JumpOrderConfirmBean) bean).getBuyGoldBeansPayBean();
            mView.initData(mBuyGoldBeansPayBean);
            handleLogic();
        }
    }

    private void handleLogic() {
        // An equal balance counts as enough: remain 100 and payment 100 give the pay label and
        // gray text, while remain 99 gives the recharge label and an orange warning.
        if (mBuyGoldBeansPayBean.getRemain() >= mBuyGoldBeansPayBean.getPayment()) {
            needRecharge = false;
            mView.setSubmitText(getString(R.string.payment));
            mView.setBottomMsg(getString(R.string.use_account_pay));
            mView.setBottomMsgColor(getResources().getColor(R.color.ColorGray1));
        } else {
            needRecharge = true;
            mView.setSubmitText(getString(R.string.recharge_pay));
            mView.setBottomMsg(getString(R.string.account_not_enough));
            mView.setBottomMsgColor(getResources().getColor(R.color.ColorOrange));
        }
    }

    @Override
    public void onSubmit() {
        // Without user info there is no phone number to send a code to, so the tap is ignored.
        if (UserModel.getUserInfo() == null) {
            return;
        }
        final String mobile = UserModel.getUserInfo().mobile;
        String textMsg = getString(R.string.input_receive_code_hint, StringUtils.formatPhone(mobile));
        // The builder is configured to send the code and raise the keyboard itself, and to show
        // the paying text on its button while a payment runs.
        mSendSmsDialog = new SendSmsDialog.Builder(this)
                .smsType(SmsType.GOLDEN_RECHARGE)
                .phone(mobile)
                .autoSend(true)
                .autoPopSoftKeyBoard(true)
                .loadingBtnText(getString(R.string.paying))
                .submitText(getString(R.string.confirm))
                .textMsg(textMsg)
                .title(getString(R.string.input_code_hint))
                .submitCallback(new ISubmitCodeCallback() {
                    @Override
                    public void callBack(Dialog dialog, String code, String phone, String extend) {
                        // Routes on the needRecharge value that handleLogic set when the page
                        // opened.
                        if (!needRecharge) {
                            validCode(phone, code);
                        } else {//订单
                            createOrder(phone, code);//todo 创建订单接口待对接
                        }
                    }
                })
                .builder();
        mSendSmsDialog.show();
    }

    private void createOrder(String mobile, String code) {
        //todo 创建订单接口待对接
    }

    private void validCode(String phone, final String code) {
        // Asks the server to check the code for SmsType.GOLDEN_RECHARGE; a successful response is
        // expected to carry a Boolean.
        WalletModel.validCode(getRequestTag(), SmsType.GOLDEN_RECHARGE, phone, code, new ResponseCallback() {
            @Override
            public void success(Object o) {
                // Both null and false count as a failed check, and the error is shown inside the
                // dialog so the user can retry without reopening it.
                if (o == null || !((Boolean) o)) {
                    mSendSmsDialog.showErrorMsg(getString(R.string.code_check_failed));
                    return;//非正确态值
                }
                submitPay();
            }

            @Override
            public void failed(int code, ApiException e) {
                String errorMsg = getString(R.string.code_check_failed);
                // A positive code shows the exception's own text; zero or negative falls back to
                // the generic check-failed string.
                if (code > 0) {
                    errorMsg = e.toString();
                }
                mSendSmsDialog.showErrorMsg(errorMsg);
            }
        });
    }

    private void submitPay() {
        if (mBuyGoldBeansPayBean == null) {
            return;
        }
        // Switches the dialog to its paying state before the request, so the user sees progress
        // until a callback dismisses it.
        mSendSmsDialog.showPayingUI();
        // Sends the buy count formatted by moneyFormat; the payment amount is only used in the
        // analytics events.
        WalletModel.payOrder(getRequestTag(), StringFormatUtils.moneyFormat(mBuyGoldBeansPayBean.getBuyCount()), new ResponseCallback() {
            @Override
            public void success(Object o) {
                ToastUtil.show(getString(R.string.buy_success));
                mSendSmsDialog.dismiss();
                WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(OrderConfirmActivity.this, getPageName(), String.valueOf(mBuyGoldBeansPayBean.getBuyCount()), NumberUtils.formatPrice(mBuyGoldBeansPayBean.getPayment()), true, "");
                exitPay();
            }

            @Override
            public void failed(int code, ApiException e) {
                // Same split as validCode: a positive code toasts and logs the exception text, and
                // any other code toasts the generic failure with a fixed reason string.
                if (code > 0) {
                    ToastUtil.show(e.toString());
                    WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(OrderConfirmActivity.this, getPageName(), String.valueOf(mBuyGoldBeansPayBean.getBuyCount()), NumberUtils.formatPrice(mBuyGoldBeansPayBean.getPayment()), false, e.toString());
                } else {
                    ToastUtil.show(getString(R.string.buy_failed));
                    WalletAnalytics.C_APP_CSY_SHOPWALLET_BUY_PAY(OrderConfirmActivity.this, getPageName(), String.valueOf(mBuyGoldBeansPayBean.getBuyCount()), NumberUtils.formatPrice(mBuyGoldBeansPayBean.getPayment()), false, "网路异常");
                }
                // The failure path also dismisses and exits with RESULT_OK, just like success.
                mSendSmsDialog.dismiss();
                exitPay();
            }
        });
    }

    /**
     * Reports RESULT_OK to the caller and closes the page.
     */
    private void exitPay() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started for a result from here returns OK, the result is passed on and
        // this page closes too, so OK travels back up the stack.
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }
}
