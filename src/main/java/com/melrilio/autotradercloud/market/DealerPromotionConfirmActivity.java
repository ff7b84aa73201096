/*
 * Confirms a gold-bean payment for a dealer promotion bid, then pays through an order step
 * followed by SMS verification. initData reads the jump bean and picks a mode: a new placement
 * pays the full bid, while a re-pricing pays only the bid minus the current vmprice. Each onResume
 * reloads the usable gold-bean balance. onToPay either sends the user off to buy beans or calls
 * submitOrder, which stores the returned product number in productno for submitPay to use once the
 * SMS dialog returns a code. On payment success the page logs analytics for the mode, broadcasts a
 * list refresh, returns RESULT_OK and closes.
 */
package com.melrilio.autotradercloud.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.alert.LoadingAnimationView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionConfirmBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.DealerPromotionConfirmView;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;

public class DealerPromotionConfirmActivity extends BaseActivity implements DealerPromotionConfirmView.DealerPromotionConfirmViewInterface {
    private DealerPromotionConfirmView mView;

    /**
     * Balance from the last successful fetch. It stays 0 until a response arrives, so onToPay
     * before then goes to the buy page unless mPayPrice is 0 or less.
     */
    private double usableGoldBeans;
    private int mType; //0：投放 1：调价
    private DealerPromotionBean mDealerPromotionBean;
    /**
     * Bid price chosen on the edit page. It is sent to the order call unchanged in both modes.
     */
    private double mNeedPrice;
    /**
     * Amount compared with the balance. In mode 1 it is the difference, e.g. a bid of 600 over a
     * vmprice of 450 gives 150.
     */
    private double mPayPrice;
    /**
     * Passed through from the jump bean and reported only in the mode-0 success analytics.
     */
    private int mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerPromotionConfirmView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        // Missing or wrongly typed extras close the page. A bean with no promotion inside returns
        // at the later check and leaves mType and mPayPrice at 0.
        if (getIntentData() == null || !(getIntentData() instanceof JumpDealerPromotionConfirmBean)) {
            finish();
            return;
        }
        JumpDealerPromotionConfirmBean jumpBean = (JumpDealerPromotionConfirmBean) getIntentData();
        if (jumpBean == null) {
            return;
        }
        mDealerPromotionBean = jumpBean.getDealerPromotionBean();
        mNeedPrice = jumpBean.getPrice();
        mSource = jumpBean.getSource();
        if (mDealerPromotionBean == null) {
            return;
        }

        // An adid of 0 or less is handled as a new placement that pays the full price.
        if (mDealerPromotionBean.adid <= 0) {
            mType = 0;
            mPayPrice = mNeedPrice;
            mView.setData(mNeedPrice, mPayPrice);
        } else if (mDealerPromotionBean.adid >= 0 && mDealerPromotionBean.canput == 1) {
            mType = 1;
            mPayPrice = mNeedPrice - mDealerPromotionBean.vmprice;
            mView.setData(mNeedPrice, mPayPrice);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so beans bought on the web page opened by onToPay count when
        // the user returns; no spinner is shown here.
        getGoldBeansInfo(false);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onToPay() {
        //金豆数量不足
        if (usableGoldBeans < mPayPrice) {
            // Return here and let onResume refresh the balance before the next pay tap.
            JumpPageController.goBuyGoldBeansWebActivity(this);
            return;
        }
        submitOrder();
    }

    /**
     * showLoading is true only for the retry from the fail dialog, so the first silent load shows
     * no spinner.
     */
    private void getGoldBeansInfo(final boolean showLoading) {
        if (showLoading) {
            mView.showLoading();
        }
        MarketModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<String>() {
            @Override
            public void success(String goldBeans) {
                if (showLoading) {
                    mView.dismissLoading();
                }
                // An empty balance string takes the same path as a network failure and shows the
                // retry dialog.
                if (!ATCEmptyUtil.isEmpty(goldBeans)) {
                    usableGoldBeans = Double.parseDouble(goldBeans);
                    mView.setUsableGoldBeans(usableGoldBeans);
                } else {
                    failed(0, null);
                }
            }

            @Override
            public void failed(int code, ApiException ex) {
                if (showLoading) {
                    mView.dismissLoading();
                }
                showGetGoldBeansFailDialog();
            }
        });
    }

    private void submitOrder() {
        mView.showLoading("提交订单中...");
        // Creates the order from mType and the full bid. A non-empty product number moves on to
        // SMS verification.
        MarketModel.postDealerPromotionConfirm(getRequestTag(), mType, mNeedPrice, new ResponseCallback<String>() {
            @Override
            public void success(String productno) {
                mView.dismissLoading();
                if (!ATCEmptyUtil.isEmpty(productno)) {
                    // Kept in a field because the SMS submit callback reaches submitPay later and
                    // reads it from there.
                    DealerPromotionConfirmActivity.this.productno = productno;
                    sendMessage();
                } else {
                    ToastUtil.show("下单失败");
                }
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.dismissLoading();
                ToastUtil.show(ex.toString());
            }
        });
    }

    /**
     * Held as a field so the submit callback can dismiss the dialog that invoked it.
     */
    private SendSmsDialog mSendSmsDialog;

    private void sendMessage() {
        // Without user info no dialog opens, and productno stays set from the order.
        if (UserModel.getUserInfo() == null) {
            return;
        }
        String phone = UserModel.getUserInfo().mobile;
        String codeHint = getString(R.string.input_receive_code_hint, StringUtils.formatPhone(phone));
        // autoSend sends the code as soon as the dialog shows, and the image-verification type
        // makes the callback supply an image code next to the SMS code and vkey.
        mSendSmsDialog = new SendSmsDialog.Builder(this)
                .smsType(SmsType.IMG_VERIFICATION_CODE)
                .phone(phone)
                .autoSend(true)
                .autoPopSoftKeyBoard(true)
                .loadingBtnText(getString(R.string.paying))
                .submitText(getString(R.string.confirm))
                .textMsg(codeHint)
                .title(getString(R.string.input_code_hint))
                .submitCallback(new ISubmitCodeCallback() {
                    @Override
                    public void callBack(Dialog dialog, String code, String vkey, String imageCode) {
                        // The keyboard is closed first because autoPopSoftKeyBoard opened it for
                        // the code field.
                        KeyBoardUtil.closeKeybord(DealerPromotionConfirmActivity.this);
                        mSendSmsDialog.dismiss();
                        submitPay(vkey, code, imageCode);
                    }
                })
                .builder();
        mSendSmsDialog.show();
    }

    private String productno;

    private void submitPay(String vkey, String code, String imageCode) {
        // Payment requires the product number from submitOrder, so nothing is sent without it.
        if (TextUtils.isEmpty(productno)) {
            return;
        }
        mView.showLoading("支付中...");
        ProductsMallModel.submitPaymentConfirm(getRequestTag(), productno, code, vkey, imageCode, new ResponseCallback() {
            @Override
            public void success(Object o) {
                // Closing waits until the success animation stops, and the spinner is dismissed
                // only then.
                mView.showSuccess("支付成功", new LoadingAnimationView.LoadingAnimationViewListener() {
                    @Override
                    public void onAnimStop(int status) {
                        mView.dismissLoading();
                        if (mType == 0) {//投放
                            BenchAnalytics.C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_PAY_SUCCESS_SOURCE(DealerPromotionConfirmActivity.this, getPageName(), mSource);
                        } else if (mType == 1) {//调价
                            BenchAnalytics.C_APP_CZY_STATISTIC_MARKET_MANAGE_BUSINESS_PROMOTE_REVISE_BID_CONFIRM_PAY_SUCCESS(DealerPromotionConfirmActivity.this, getPageName());
                        }
                        // The local broadcast asks the marketing management list to reload.
                        // RESULT_OK also makes DealerPromotionEditActivity finish, through its
                        // REQUEST_PAY check.
                        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                                .sendBroadcast(new Intent("refresh_marketing_management_list_action"));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                // Recolors the loading view right after the success state is set.
                mView.setLoadingRightColor(ContextCompat.getColor(DealerPromotionConfirmActivity.this, R.color.ColorWhite));
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.dismissLoading();
                showPayFailedDialog();
            }
        });
    }

    private void showPayFailedDialog() {
        // The callback is null, so both buttons only close the dialog.
        DialogUtils.showConfirm(this, "支付失败", "重新支付", "取消", null);
    }

    private void showGetGoldBeansFailDialog() {
        // Confirming retries the balance fetch, this time with the spinner.
        DialogUtils.showConfirm(this, "获取金豆信息失败，是否重试？", "确定", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                getGoldBeansInfo(true);
            }

            @Override
            public void cancel() {
            }
        });
    }

}
