/*
 * Shows the consent dialog for the new CPL agreement and reports the dealer's choice. Pressing
 * agree is accepted only when the checkbox is ticked. Each accepted choice is posted through
 * NewCPLModel.addProtocolRecord and tracked as an analytics event, and the listener hears
 * onConsent or onRefused. In two-step mode, refusing first opens a second confirm dialog, which
 * can reopen this one. Touching outside and pressing the back key cannot close the dialog, so the
 * buttons are the only way out.
 */
package com.melrilio.autotradercloud.newcpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.Map;

/**
 * Description : 新CPL详情授权声明
 */

public class NewCPLAnnouncementDialog extends AlertDialog {
    //aCode:c_app_czy_randompopup_stage1st
    private String C_APP_CZY_RANDOMPOPUP_STAGE1ST = "c_app_czy_randompopup_stage1st";
    //aCode:c_app_czy_randompopup_stage2nd
    private String C_APP_CZY_RANDOMPOPUP_STAGE2ND = "c_app_czy_randompopup_stage2nd";
    //新CPL协议
    private String URL_PROTOCOL = HostHelp.HOST_APP_WEB + "/csy/web/v1917/spa/car/cpl-agreement-show";

    private CheckBox mConsentCB;//是否同意的checkbox
    private TextView mCheckAgreementTV;//查看协议tv
    private TextView mErrorTV;//错误信息提示tv
    private Button mConsiderBT;//"我再想想"按钮
    private Button mConsentBT;//"同意"按钮
    private TextView mTitleTV;//标题
    private TextView mMessageTV;//内容

    /**
     * Optional receiver of the final choice; every call site checks it for null, so leaving it
     * unset only skips the callback.
     */
    private NewCPLAnnouncementDialogListener mListener;
    /**
     * Passed unchanged to every addProtocolRecord call, so the caller sees the server's answer for
     * both agree and refuse.
     */
    private ResponseCallback mResponseCallback;//网络请求接口数据回调

    private String title;
    private String message;
    //二次确认
    private boolean isTwiceConfirmation = false;

    /**
     * 当前点击的是不是"同意"
     */
    private boolean mCurClickIsSure = false;

    public interface NewCPLAnnouncementDialogListener {
        /**
         * 点击了"我再想想"
         */
        void onRefused();

        /**
         * 点击了"同意"
         */
        void onConsent();

    }


    public NewCPLAnnouncementDialog(Context context) {
        super(context);
    }

    /**
     * Choosing two-step mode here relabels the refuse button and sends refusals through
     * showSecondaryConfirmationDialog.
     */
    public NewCPLAnnouncementDialog(Context context, boolean isTwiceConfirmation) {
        super(context);
        this.isTwiceConfirmation = isTwiceConfirmation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(R.color.aColorTransparent);
        setContentView(R.layout.dialog_cpl_agreement_inform);
        mConsentCB = findViewById(R.id.consent_CB);
        mCheckAgreementTV = findViewById(R.id.checkAgreement_TV);
        mErrorTV = findViewById(R.id.error_TV);
        mConsiderBT = findViewById(R.id.consider_BT);
        mConsentBT = findViewById(R.id.consent_BT);
        mTitleTV = findViewById(R.id.title_TV);
        mMessageTV = findViewById(R.id.message_TV);
        // Views exist only after setContentView, so values stored earlier by setTitle and
        // setMessage are pushed to the views here.
        this.setTitle(title);
        this.setMessage(message);
        mConsiderBT.setText(isTwiceConfirmation ? "不同意" : "我再想想");
        //勾选监听
        mConsentCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any change of the checkbox hides the "must agree" error again, whether the box
                // was ticked or cleared.
                mErrorTV.setVisibility(View.INVISIBLE);
            }
        });
        //查看协议tv监听
        mCheckAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpPageController.goOrdinaryWebActivity(getContext(), URL_PROTOCOL, null);
            }
        });
        //我再想想按钮监听
        mConsiderBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a one-step refusal submits 0, tracks it and notifies right away. In
                // two-step mode the decision moves to the confirm dialog, and this dialog is
                // dismissed in both cases.
                mCurClickIsSure = false;
                if (isTwiceConfirmation) {
                    showSecondaryConfirmationDialog();
                } else {
                    submit(0);
                    clickAnalytics(0);
                    if (mListener != null) {
                        mListener.onRefused();
                    }
                }
                dismiss();
            }
        });
        //同意按钮监听
        mConsentBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurClickIsSure = true;
                // The click is tracked before the checkbox test, so an agree attempt with the box
                // unticked is still recorded as choice 1 but is not submitted.
                clickAnalytics(1);
                if (!mConsentCB.isChecked()) {
                    mErrorTV.setVisibility(View.VISIBLE);
                    return;
                }
                // This order is submit, then dismiss, then onConsent, so the record request has
                // started before the listener runs.
                submit(1);
                dismiss();
                if (mListener != null) {
                    mListener.onConsent();
                }
            }
        });

        //点击空白处无反应
        setCanceledOnTouchOutside(false);
        //按返回键屏蔽
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes every key event, so the back key cannot dismiss the
                // dialog.
                return true;
            }
        });
    }

    /**
     * 提交协议结果
     *
     * @param isConsent 是否同意结果
     */
    private void submit(int isConsent) {
        // isConsent is sent as the isagree value: 1 means agree, 0 means refuse.
        NewCPLModel.addProtocolRecord(NewCPLAnnouncementDialog.class.getSimpleName(), isConsent, mResponseCallback);
    }

    /**
     * 显示二次确认的dialog
     */
    private void showSecondaryConfirmationDialog() {
        // The "重新阅读" button maps to sure() and the "确定拒绝" button maps to cancel().
        DialogUtils.showConfirm(getContext(),
                getContext().getResources().getString(R.string.new_cpl_refused_remind),
                "重新阅读",
                "确定拒绝",
                new IConfirmCallback() {
                    @Override
                    public void sure() {
                        mCurClickIsSure = true;
                        // The dialog was dismissed by the refuse click, so show() brings it back
                        // and the dealer can read the agreement again.
                        show();
                    }

                    @Override
                    public void cancel() {
                        // Only this path of the two-step mode submits the refusal. It tracks
                        // choice 0 under the second-stage event code.
                        mCurClickIsSure = false;
                        clickAnalytics(0);
                        submit(0);
                        if (mListener != null) {
                            mListener.onRefused();
                        }
                    }
                });
    }

    /**
     * 点击时埋点
     *
     * @param isConsent 是否同意
     */
    private void clickAnalytics(int isConsent) {
        Map<String, String> map = BaseAnalytics.getCommonParams();
        // choice is "1" for agree and "0" for refuse. The event code depends only on
        // isTwiceConfirmation.
        map.put("choice", String.valueOf(isConsent));
        if (isTwiceConfirmation) {
            CollectAgent.onEvent(getContext(), C_APP_CZY_RANDOMPOPUP_STAGE2ND, 1,
                    NewCPLAnnouncementDialog.class.getSimpleName(), map);
        } else {
            CollectAgent.onEvent(getContext(), C_APP_CZY_RANDOMPOPUP_STAGE1ST, 1,
                    NewCPLAnnouncementDialog.class.getSimpleName(), map);
        }
    }

    /**
     * It can be called before or after onCreate. Before onCreate the button does not exist yet,
     * and onCreate applies the label later.
     */
    public void setTwiceConfirmation(boolean mShowSecondaryConfirmation) {
        this.isTwiceConfirmation = mShowSecondaryConfirmation;
        if (mConsiderBT != null) {
            mConsiderBT.setText(this.isTwiceConfirmation ? "不同意" : "我再想想");
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // An empty or null title is stored but not shown, so the layout's default text stays.
        if (!TextUtils.isEmpty(this.title) && mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(this.message) && mMessageTV != null) {
            mMessageTV.setText(this.message);
        }
    }

    /**
     * Reports whether the last recorded action counted as agree. It is also true after "重新阅读" in
     * the confirm dialog.
     */
    public boolean getCurClickIsSure() {
        return mCurClickIsSure;
    }


    public void setOnResponseCallback(ResponseCallback mCallback) {
        this.mResponseCallback = mCallback;
    }

    public void setOnItemClick(NewCPLAnnouncementDialogListener listener) {
        mListener = listener;
    }
}
