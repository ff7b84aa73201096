/*
 * Confirms a targeted promotion plan that another screen has built, then submits it and handles
 * payment. initData turns the intent data into a summary for the view and a comma-separated list
 * of target city ids that leaves out the dealer's own city. Each onResume reloads the gold bean
 * balance and the hint about beans due to expire. Paying submits the plan first. If the server's
 * flag is 100 and it returns a product number, an SMS verification dialog opens and submitPay
 * confirms the payment with the entered codes. An empty product number finishes the flow at once.
 * Error code 401010 leads to a group-binding lookup and a balance-insufficient dialog. Success
 * broadcasts a list refresh and returns the plan status to the caller.
 */
package com.melrilio.autotradercloud.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.alert.LoadingAnimationView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingConfirmView;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean;
import com.melrilio.autotradercloud.wallet.bean.TTPGroupBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 精准投放确认页
 */

public class PrecisionMarketingConfirmActicity extends BaseActivity implements PrecisionMarketingConfirmView.PrecisionMarketingConfirmViewInterface {

    private PrecisionMarketingConfirmView mView;
    /**
     * Built once in initData and sent with the plan submission. An empty string means no targets
     * beyond the user's city.
     */
    private String targetcids = "";
    private double usableGoldBeans;
    private double remaincount;
    private JumpPrecisionMarketIngBean mJumpPrecisionMarketIngBean;
    private SendSmsDialog mSendSmsDialog;
    /**
     * Set by the order response and read later by submitPay once the SMS dialog returns codes.
     */
    private String productno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PrecisionMarketingConfirmView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        mJumpPrecisionMarketIngBean = (JumpPrecisionMarketIngBean) getIntentData();
        if (mJumpPrecisionMarketIngBean != null) {
            ArrayList<RecommendCityBean> mRecommendCitys = mJumpPrecisionMarketIngBean.getRecommendCitys();
            if (mRecommendCitys != null) {
                long userCityId = UserModel.getDealerInfo().getCid();
                for (int i = 0; i < mRecommendCitys.size(); i++) {
                    // The dealer's own city is left out of the target ids. Example: cids [user, 5,
                    // 9] give "5,9".
                    if (mRecommendCitys.get(i).getCid() != userCityId) {
                        // Adds a comma only before the second and later ids, so there is no
                        // leading or trailing separator.
                        if (!targetcids.isEmpty())
                            targetcids += ",";
                        targetcids += mRecommendCitys.get(i).getCid();
                    }
                }
            }
            mView.setData(mJumpPrecisionMarketIngBean.getBid(), mJumpPrecisionMarketIngBean.getNewBudget(), mJumpPrecisionMarketIngBean.getPriceDifference(), getTimesStr(mJumpPrecisionMarketIngBean.getTimes()), mRecommendCitys);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the foreground, so the balance and the expiry hint stay
        // current after leaving the page.
        getGoldBeansInfo();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onToPay() {
        // Ignores rapid repeated taps so the order is not submitted twice.
        if (ClickUtil.isMultiClick()) return;
        MarketAnalytics.C_APP_CSY_AIMMARKETING_CONFIRM_PAY(this, getPageName());
        submitOrder();
    }

    @Override
    public void onHintShow() {
        String title = getResources().getString(R.string.gold_bean_overdue_hint);
        // Puts the expiring amount into the hint string, formatted by NumberUtils.
        DialogUtils.showConfirm(this, String.format(title, NumberUtils.formatUnitNumber(remaincount + "", false, true, 2)), "确定", null);
        MarketAnalytics.C_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY(this, getPageName());
    }

    /**
     * 获取推广日期以及时间段
     */
    private String getTimesStr(ArrayList<WeekItemBean> weekItemBeans) {
        StringBuffer stringBuffer = new StringBuffer("");
        if (weekItemBeans != null) {
            for (int i = 0; i < weekItemBeans.size(); i++) {
                WeekItemBean weekItemBean = weekItemBeans.get(i);
                // Only checked days are listed, each as "day：time range". A newline follows every
                // checked day except one at the list's last index.
                if (weekItemBean.isChecked()) {
                    stringBuffer.append(weekItemBean.getDay()).append("：").append(weekItemBean.toUserShow());
                    if (i < weekItemBeans.size() - 1)
                        stringBuffer.append("\n");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 获取可用金豆
     */
    private void getGoldBeansInfo() {
        WalletModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<GoldBeansInfoBean>() {
            @Override
            public void success(GoldBeansInfoBean result) {
                if (result != null) {
                    usableGoldBeans = result.getUsableCount();
                    mView.setUsableGoldBeans(usableGoldBeans);
                    // The expiry hint icon shows only when some beans are about to expire.
                    remaincount = result.getExpirecount();
                    mView.showHintIV(remaincount > 0);
                }
            }

            // On failure the previous balance and hint stay as they were.
            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    private void submitOrder() {
        mView.showLoading("提交订单中...");
        // The plan id is converted to a String for the request, and targetcids carries the extra
        // target cities.
        RecommendModel.submitSaveCarAdplan(getRequestTag(), mJumpPrecisionMarketIngBean.getCarId(), mJumpPrecisionMarketIngBean.getCid(), mJumpPrecisionMarketIngBean.getBid(), mJumpPrecisionMarketIngBean.getNewBudget(), mJumpPrecisionMarketIngBean.getTime(), mJumpPrecisionMarketIngBean.getPlanid() + "", mJumpPrecisionMarketIngBean.getStatus(), targetcids, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonElement) {
                mView.dismissLoading();
                if (jsonElement != null) {
                    // Only flag 100 lets the flow continue; any other flag records a failed submit
                    // and shows the failure alert.
                    int toPayFlag = jsonElement.get("flag").getAsInt();
                    if (toPayFlag == 100) {
                        productno = jsonElement.get("productno").getAsString();
                        // An empty product number means no payment step is needed, so the plan is
                        // finished right away. Otherwise the SMS verification must come before
                        // payment.
                        if (TextUtils.isEmpty(productno)) {
                            showResultAlert(true, null);
                            onSubmitPaySuccess();
                        } else
                            sendMessage();
                    } else {
                        MarketAnalytics.C_APP_CZY_CPC_COMFIRM_SUBMIT(PrecisionMarketingConfirmActicity.this, PrecisionMarketingConfirmActicity.this.getPageName(), 0, mJumpPrecisionMarketIngBean.getCarId());
                        showResultAlert(false, null);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                MarketAnalytics.C_APP_CZY_CPC_COMFIRM_SUBMIT(PrecisionMarketingConfirmActicity.this, PrecisionMarketingConfirmActicity.this.getPageName(), 0, mJumpPrecisionMarketIngBean.getCarId());
                // For 401010 the loading view stays up; getDealerBindFactory dismisses it when its
                // own request ends.
                if (errorCode == 401010) {
                    getDealerBindFactory();
                } else {
                    mView.dismissLoading();
                    showResultAlert(false, e.toString());
                }
            }
        });
    }

    /**
     * 显示推广设置结果
     *
     * @param isSuccess
     * @param message
     */
    private void showResultAlert(boolean isSuccess, String message) {
        if (isSuccess) {
            ToastUtil.show("推广设置成功");
        } else {
            DialogUtils.showConfirm(this, TextUtils.isEmpty(message) ? "您设置推广失败了" : message, "我知道了", null);
        }
    }

    /**
     * 发送验证码
     */
    private void sendMessage() {
        // Without user info no dialog opens. The loading view has already been dismissed, so the
        // page simply stays as it is.
        if (UserModel.getUserInfo() == null)
            return;
        String userPhone = UserModel.getUserInfo().mobile;
        String textHint = this.getString(R.string.input_receive_code_hint, StringUtils.formatPhone(userPhone));
        mSendSmsDialog = new SendSmsDialog.Builder(this).smsType(SmsType.IMG_VERIFICATION_CODE).phone(userPhone).autoSend(true).autoPopSoftKeyBoard(true).loadingBtnText(getString(R.string.paying)).submitText(getString(R.string.confirm)).textMsg(textHint).title(getString(R.string.input_code_hint)).submitCallback(new ISubmitCodeCallback() {
            @Override
            public void callBack(Dialog dialog, String smsCode, String voiceCode, String imgCode) {
                // Closes the keyboard and the dialog before paying, so the loading view shown by
                // submitPay is not covered.
                KeyBoardUtil.closeKeybord(PrecisionMarketingConfirmActicity.this);
                mSendSmsDialog.dismiss();
                PrecisionMarketingConfirmActicity.this.submitPay(smsCode, voiceCode, imgCode);
            }
        }).builder();
        mSendSmsDialog.show();
    }

    /**
     * 提交支付
     */
    private void submitPay(final String msgCode, String voiceCode, String imgCode) {
        // Needs the product number from the order response; without it the payment is not sent.
        if (TextUtils.isEmpty(productno))
            return;
        mView.showLoading("支付中...");
        ProductsMallModel.submitPaymentConfirm(getRequestTag(), productno, msgCode, voiceCode, imgCode, new ResponseCallback() {
            @Override
            public void success(Object result) {
                // Finishes only after the success animation stops, so the result is visible before
                // the page closes.
                mView.showSuccess("支付成功", new LoadingAnimationView.LoadingAnimationViewListener() {
                    @Override
                    public void onAnimStop(int loadingState) {
                        mView.dismissLoading();
                        onSubmitPaySuccess();
                    }
                });
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // Every payment failure is recorded as a failed submit. 401010 leads to the
                // binding lookup, as in submitOrder.
                MarketAnalytics.C_APP_CZY_CPC_COMFIRM_SUBMIT(PrecisionMarketingConfirmActicity.this, PrecisionMarketingConfirmActicity.this.getPageName(), 0, mJumpPrecisionMarketIngBean.getCarId());
                if (errorCode == 401010) {
                    getDealerBindFactory();
                } else {
                    mView.dismissLoading();
                    showPayFailedDialog();
                }
            }
        });
    }

    /**
     * 提交成功
     */
    private void onSubmitPaySuccess() {
        // The 1 marks a successful submit, against the 0 sent on failures.
        MarketAnalytics.C_APP_CZY_CPC_COMFIRM_SUBMIT(this, getPageName(), 1, mJumpPrecisionMarketIngBean.getCarId());
        Intent intent = new Intent("refresh_marketing_management_list_action");
        // Tells any registered screen, through the local broadcast manager, to reload its
        // marketing list.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
        Intent resultIntent = new Intent();
        // Returns the plan status from the intent data so the caller can update its own state.
        resultIntent.putExtra("status", mJumpPrecisionMarketIngBean.getStatus());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 支付失败
     */
    private void showPayFailedDialog() {
        DialogUtils.showConfirm(this, "支付失败", "重新支付", "取消", null);
    }


    /**
     * 获取商家与集团绑定情况
     */
    private void getDealerBindFactory() {
        ProductsMallModel.getDealerBindFactory(getRequestTag(), new ResponseCallback<TTPGroupBean>() {
            @Override
            public void success(TTPGroupBean ttpGroupBean) {
                mView.dismissLoading();
                // Treated as a group dealer only when the response exists and isttpgroup is 1;
                // that choice selects the variant of the balance dialog.
                boolean mttpGoup = ttpGroupBean != null && ttpGroupBean.isttpgroup == 1;
                WalletModel.showBalanceInsufficientDialog(PrecisionMarketingConfirmActicity.this, mttpGoup, true);
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // Failure also dismisses the loading view left up by the caller, then shows the
                // error text.
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }

}
