/*
 * Shows and reads the priority-top daily budget form. The controller calls setDefData with the
 * limits in force, setSuggestData with the suggested and least values, and showServiceAgreement to
 * show the agreement row on a first setup. Each switch only enables or disables its field, and no
 * input is checked here. When the user confirms, the controller reads the switches, the trimmed
 * texts and the agreement box through the getters and decides what to send.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSuggestBean;

/**
 * Daily budget of priority top: a limit of top beans and a limit of clues, each turned on by its
 * switch, with the suggested and least values, and the service agreement on a first setup.
 */
public class PriorityTopBudgetSettingView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.et_bean)
    private EditText mEtBean;
    @FindView(R.id.switch_bean)
    private CheckBox mSwitchBean;
    @FindView(R.id.tv_bean_suggest)
    private TextView mTvBeanSuggest;
    @FindView(R.id.et_clue)
    private EditText mEtClue;
    @FindView(R.id.switch_clue)
    private CheckBox mSwitchClue;
    @FindView(R.id.tv_clue_suggest)
    private TextView mTvClueSuggest;
    @FindView(R.id.ll_agreement)
    private View mLlAgreement;
    @FindView(R.id.cb_agreement)
    private CheckBox mCbAgreement;
    @FindView(R.id.tv_agreement)
    private TextView mTvAgreement;
    @FindView(R.id.btn_confirm)
    private Button mBtnConfirm;

    /**
     * May be null; every listener checks it before calling.
     */
    private final PriorityTopBudgetSettingListener mController;

    public PriorityTopBudgetSettingView(Context context, PriorityTopBudgetSettingListener controller) {
        super(context, R.layout.activity_priority_top_budget_setting);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Turning a switch off only disables its field and the typed text stays, so the switch
        // state decides whether that text counts.
        mSwitchBean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtBean.setEnabled(isChecked);
            }
        });
        mSwitchClue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEtClue.setEnabled(isChecked);
            }
        });
        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onServiceAgreement();
                }
            }
        });
        // Only forwards the tap; checking the numbers and the agreement is left to the controller.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onConfirmClick();
                }
            }
        });
    }

    /**
     * Shows the limits in force; a limit of 0 is no limit, so its switch is off.
     */
    public void setDefData(double limitBean, int limitClueCount) {
        // setChecked calls the listener only when the state changes, so the field is also enabled
        // directly here to cover a switch that is already in the right state.
        mSwitchBean.setChecked(limitBean > 0);
        mEtBean.setEnabled(limitBean > 0);
        // The cast drops the fraction, so 150.7 shows as "150"; 0 or a negative value counts as no
        // limit and leaves the field empty.
        mEtBean.setText(limitBean > 0 ? String.valueOf((int) limitBean) : "");
        mSwitchClue.setChecked(limitClueCount > 0);
        mEtClue.setEnabled(limitClueCount > 0);
        mEtClue.setText(limitClueCount > 0 ? String.valueOf(limitClueCount) : "");
    }

    public void setSuggestData(PriorityTopBudgetSuggestBean bean) {
        // Precondition: bean is not null, since its fields are read without a check. The bean
        // amounts go through NumberUtils.formatPrice, and the clue counts are shown as they are.
        mTvBeanSuggest.setText("建议预算" + NumberUtils.formatPrice(bean.suggest_bean) + "顶豆，最低预算至少" + NumberUtils.formatPrice(bean.min_bean) + "顶豆");
        mTvClueSuggest.setText("建议留资量" + bean.suggest_clue_count + "条，最低至少" + bean.min_clue_count + "条线索");
    }

    public void showServiceAgreement(boolean show) {
        // GONE also removes the row's space from the layout.
        mLlAgreement.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isServiceAgreement() {
        return mCbAgreement.isChecked();
    }

    public String getEtBeanText() {
        // Trimmed and possibly empty; the caller parses it.
        return mEtBean.getText().toString().trim();
    }

    public String getEtClueText() {
        return mEtClue.getText().toString().trim();
    }

    /**
     * Whether the top-bean limit is on; pair it with getEtBeanText, since a switched-off field can
     * still hold text.
     */
    public boolean getSwitchBeanStatus() {
        return mSwitchBean.isChecked();
    }

    public boolean getSwitchClueStatus() {
        return mSwitchClue.isChecked();
    }

    public interface PriorityTopBudgetSettingListener {
        void onBack();

        void onConfirmClick();

        void onServiceAgreement();
    }
}
