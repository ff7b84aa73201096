/*
 * Screen for buying gold beans: it shows a BuyGoldBeanView and, on submit, validates the entered
 * amount and the agreement checkbox. It then asks for an SMS code and creates a payment order
 * through WalletModel. The pay bean arrives from the intent as a JumpOrderConfirmBean and feeds
 * both the view and the analytics events; for any other intent data it stays null. The order's
 * paytype decides the next step: 0 means finished, 1 hands off to the cashier page, and anything
 * else just shows the server message. Separately, onCreate may load a next-discount hint for the
 * view through two chained requests.
 */
package com.melrilio.autotradercloud.productsmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.analytics.ProductsmallAnalytics;
import com.melrilio.autotradercloud.productsmall.bean.NextDiscountBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.productsmall.view.BuyGoldBeanView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.wallet.bean.JumpOrderConfirmBean;
import com.melrilio.autotradercloud.wallet.bean.TTPGroupBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买金豆页面
 */

public class BuyGoldBeanActivity extends BaseActivity implements BuyGoldBeanView.BuyGoldBeanListener {
    /**
     * Hosts the form and reports user actions back through this activity's BuyGoldBeanListener
     * methods.
     */
    private BuyGoldBeanView mView;

    /**
     * Set only in onCreate from a JumpOrderConfirmBean and null otherwise, which is why later uses
     * check it.
     */
    private BuyGoldBeansPayBean mBuyGoldBeansPayBean;
    /**
     * Recreated on each valid submit and dismissed by either createOrder callback.
     */
    private SendSmsDialog mSendSmsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new BuyGoldBeanView(this, this);
        setContentView(mView);
        setAutoHideKeyKeyboardEnable(true);
        setAutoHideKeyKeyboardClearFocus(true);
        BaseJumpBean baseJumpBean = getIntentData();
        // Any other intent bean leaves the view without initial data and mBuyGoldBeansPayBean
        // null.
        if (baseJumpBean instanceof JumpOrderConfirmBean) {
            mBuyGoldBeansPayBean = ((JumpOrderConfirmBean) baseJumpBean).getBuyGoldBeansPayBean();
            mView.initData(mBuyGoldBeansPayBean);
            ProductsmallAnalytics.Companion.PV_APP_CZY_VMBEANS_BUY_CONFIRM(this, getPageName(), mBuyGoldBeansPayBean.mStatisticParamBean);
        }
        // Personal managers, and dealers who have confirmed the member protocol, get no discount
        // lookup; everyone else starts the factory-binding request.
        if (UserModel.isPersonalManager() || UserModel.getDealerInfo().isConfirmMemberProtocol()) {

        } else {
            getDealerBindFactory();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSubmit() {
        if (mBuyGoldBeansPayBean != null) {
            ProductsmallAnalytics.Companion.C_APP_CZY_VMBEANS_BUY_CONFIRM(this, getPageName(), mBuyGoldBeansPayBean.mStatisticParamBean);
        }
        // The checks run in this order, and each outcome records a result code: 1 for no
        // agreement, 2 for below the minimum, 3 for no amount, and 0 for passed.
        if (mView.isServiceAgreement()) {
            // The 2000 minimum applies only when not paying with balance, and it runs before the
            // zero check. With balance off, an amount of 0 reports result 2 rather than 3; with
            // balance on, 0 falls through to result 3 and 500 passes.
            if (!mView.isBalance() && mView.getBuyCount() < 2000) {
                onClickBuyEvent(2);
                DialogUtils.showConfirm(BuyGoldBeanActivity.this, "最低购买数量不可小于2000.00金豆", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return;
            }

            if (mView.getBuyCount() <= 0) {
                onClickBuyEvent(3);
                DialogUtils.showConfirm(BuyGoldBeanActivity.this, "请输入购买金豆数量", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return;
            }
            onClickBuyEvent(0);
            sendSMSCode();
        } else {
            onClickBuyEvent(1);
            DialogUtils.showConfirm(BuyGoldBeanActivity.this, getString(R.string.buy_goldbean_service_dialog), "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    private void onClickBuyEvent(int result) {
        // Sends the click event with the result as a string under the key result.
        Map<String, String> params = new HashMap();
        params.put("result", String.valueOf(result));
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_wallet_charge_amount_buy", params);
    }

    /**
     * 发送短信验证码
     */
    private void sendSMSCode() {
        // The dialog is seeded with the logged-in user's mobile number, but the order uses the
        // againPhone that the callback returns.
        String phone = UserModel.getUserInfo().mobile;
        String tips = getString(R.string.input_receive_code_hint, StringUtils.formatPhone(phone));
        // autoSend makes the dialog request the SMS as soon as it opens, so showing it is what
        // sends the code; the submit callback is the only path into createOrder.
        mSendSmsDialog = new SendSmsDialog.Builder(this)
                .smsType(SmsType.IMG_VERIFICATION_CODE)//短信类型
                .phone(phone)//手机号
                .autoSend(true)//进入自动发送短信
                .autoPopSoftKeyBoard(true)//打开键盘
                .loadingBtnText("验证中")//正在验证按钮文字
                .submitText(getString(R.string.confirm))//确定按钮文字
                .textMsg(tips)//提示文字
                .title(getString(R.string.input_code_hint))//标题
                .submitCallback(new ISubmitCodeCallback() {
                    @Override
                    public void callBack(Dialog dialog, String code, String againPhone, String vcode) {
                        createOrder(againPhone, code, vcode);
                    }
                }).builder();
        mSendSmsDialog.show();
    }

    /**
     * 创建订单
     *
     * @param mobile     手机号
     * @param code       验证码
     * @param verifycode 频繁请求是传值
     */
    private void createOrder(String mobile, String code, String verifycode) {
        // Sends the amount formatted by NumberUtils, whether to use balance, and the remaining
        // amount to pay from the view, along with the SMS code and the extra vcode.
        WalletModel.createCarPayOrder(getRequestTag(), mobile, code, verifycode,
                NumberUtils.formatPrice(mView.getBuyCount()), mView.isBalance(), mView.getNeedPay(),
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        // Dismissed first, so the dialog closes whatever the response holds,
                        // including null.
                        mSendSmsDialog.dismiss();
                        if (jsonObject != null) {
                            // All three fields are read before paytype is examined, even though
                            // orderno is used only for paytype 1.
                            int paytype = jsonObject.get("paytype").getAsInt();
                            String msg = jsonObject.get("msg").getAsString();
                            String orderno = jsonObject.get("orderno").getAsString();
                            // paytype 0 means the purchase finished without the cashier: it
                            // records success (result type 1), notifies local listeners and leaves
                            // this screen.
                            if (paytype == 0) {
                                if (mBuyGoldBeansPayBean != null && mBuyGoldBeansPayBean.mStatisticParamBean != null) {
                                    mBuyGoldBeansPayBean.mStatisticParamBean.setMResultType(1);
                                    ProductsmallAnalytics.Companion.C_APP_CZY_VMBEANS_BUY_CONFIRM_RESULT(BuyGoldBeanActivity.this, getPageName(), mBuyGoldBeansPayBean.mStatisticParamBean);
                                    // The local broadcast carries the buy type and is sent only
                                    // when the statistic bean exists; the toast and navigation
                                    // below happen either way.
                                    Intent intent = new Intent("action_successful_product_purchase"); //创建Intent对象
                                    intent.putExtra("buytype", mBuyGoldBeansPayBean.mStatisticParamBean.getMBuyTypeParam());
                                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                                }
                                ToastUtil.show("购买成功");
                                // Returns to the caller-supplied page when one is given, otherwise
                                // to the wallet; finish then removes this screen from the stack.
                                if (mBuyGoldBeansPayBean != null && mBuyGoldBeansPayBean.mBackActivity != null) {
                                    JumpPageController.goActivity(BuyGoldBeanActivity.this, mBuyGoldBeansPayBean.mBackActivity);
                                } else {
                                    JumpPageController.goWalletActivity(BuyGoldBeanActivity.this);
                                }
                                finish();
                            } else if (paytype == 1) {
                                JumpPageController.goCashier(BuyGoldBeanActivity.this, msg, orderno, mBuyGoldBeansPayBean);
                            } else {
                                // Any other paytype shows the server message and keeps the user on
                                // this screen.
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void failed(int i, ApiException e) {
                        // On failure the exception text is logged and shown, and result type 0 is
                        // reported if the statistic bean exists.
                        mSendSmsDialog.dismiss();
                        LogUtil.e(e.toString());
                        ToastUtil.show(e.toString());
                        if (mBuyGoldBeansPayBean != null && mBuyGoldBeansPayBean.mStatisticParamBean != null) {
                            mBuyGoldBeansPayBean.mStatisticParamBean.setMResultType(0);
                            ProductsmallAnalytics.Companion.C_APP_CZY_VMBEANS_BUY_CONFIRM_RESULT(BuyGoldBeanActivity.this, getPageName(), mBuyGoldBeansPayBean.mStatisticParamBean);
                        }
                    }
                });
    }

    /**
     * 获取商家绑定厂商信息，isttpgroup 为 1 时不再获取折扣
     */
    private void getDealerBindFactory() {
        // Only a successful response with isttpgroup == 1 skips the discount; a null bean, any
        // other value or a failed request all go on to getNextDiscount.
        ProductsMallModel.getDealerBindFactory(getRequestTag(), new ResponseCallback<TTPGroupBean>() {
            @Override
            public void success(TTPGroupBean ttpGroupBean) {
                if (ttpGroupBean != null && ttpGroupBean.isttpgroup == 1) {
                } else {
                    getNextDiscount();
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                getNextDiscount();
            }
        });
    }

    /**
     * 获取下一个折扣
     */
    private void getNextDiscount() {
        // A failure is ignored, so the view keeps showing no discount.
        ProductsMallModel.getNextDiscount(getRequestTag(), new ResponseCallback<NextDiscountBean>() {
            @Override
            public void success(NextDiscountBean nextDiscountBean) {
                mView.setNextDiscount(nextDiscountBean);
            }

            @Override
            public void failed(int i, ApiException e) {
            }
        });
    }

    @Override
    public void onServiceAgreement() {
        // Opens the purchase agreement page from the app web host in the ordinary web activity.
        JumpPageController.goOrdinaryWebActivity(BuyGoldBeanActivity.this, HostHelp.HOST_APP_WEB + "/csy/web/v1933/protocol/buy.html", null);
    }

    @Override
    public void onPv() {
        // Adds the statistic parameters to the page view only when a pay bean came with the
        // intent.
        if (mBuyGoldBeansPayBean != null) {
            HashMap<String, String> params = ProductsmallAnalytics.Companion.getParams(mBuyGoldBeansPayBean.mStatisticParamBean);
            BaseAnalytics.commonPVEvent(BuyGoldBeanActivity.this, getPageName(), "pv_app_czy_wallet_charge_amount", params);
        } else {
            BaseAnalytics.commonPVEvent(BuyGoldBeanActivity.this, getPageName(), "pv_app_czy_wallet_charge_amount");
        }
    }
}
