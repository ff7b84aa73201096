/*
 * Shows a gold bean purchase form and keeps the amount-to-pay line current as the count or the
 * balance checkbox changes. initData supplies the account balance and an optional starting count,
 * and setNextDiscount shows or hides the next tier. The controller reads the form back through
 * getBuyCount, isBalance, isServiceAgreement and getNeedPay. Back, agreement and submit taps go to
 * BuyGoldBeanListener, with the last two filtered by ClickUtil.isMultiClick.
 */
package com.melrilio.autotradercloud.productsmall.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.productsmall.bean.NextDiscountBean;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;

/**
 * 购买金豆: the count to buy (one gold bean costs one yuan), whether the account balance pays
 * first, the service agreement and the next discount tier.
 */
public class BuyGoldBeanView extends BaseView {

    /**
     * Final and assigned before initView runs in the constructor, so onPv and every listener have
     * a receiver.
     */
    private final BuyGoldBeanListener mListener;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.et_buy_count)
    private EditText mBuyCountET;
    @FindView(R.id.cb_balance)
    private CheckBox mBalanceCB;
    @FindView(R.id.tv_remain)
    private TextView mRemainTV;
    @FindView(R.id.tv_need_pay)
    private TextView mNeedPayTV;
    @FindView(R.id.tv_next_discount)
    private TextView mNextDiscountTV;
    @FindView(R.id.cb_service_agreement)
    private CheckBox mAgreementCB;
    @FindView(R.id.tv_service_agreement)
    private TextView mAgreementTV;
    @FindView(R.id.btn_submit)
    private Button mSubmitBtn;

    /**
     * The balance from initData; it is 0 until then, so getNeedPay equals the typed count before
     * data arrives.
     */
    private double mRemain;

    public BuyGoldBeanView(Context context, BuyGoldBeanListener listener) {
        super(context, R.layout.activity_buy_gold_bean);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        mAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isMultiClick()) {
                    mListener.onServiceAgreement();
                }
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isMultiClick()) {
                    mListener.onSubmit();
                }
            }
        });
        mBalanceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the balance option recomputes the amount to pay straight away.
                updateNeedPay();
            }
        });
        mBuyCountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the amount, so the pay line keeps up with the typed count.
                updateNeedPay();
            }
        });
        // Hidden until setNextDiscount has a tier to show.
        mNextDiscountTV.setVisibility(View.GONE);
        // Called last in initView, so it fires during construction, before initData or
        // setNextDiscount.
        mListener.onPv();
    }

    public void initData(BuyGoldBeansPayBean bean) {
        if (bean == null) {
            return;
        }
        mRemain = bean.getRemain();
        mRemainTV.setText(mContext.getString(R.string.account_remain, NumberUtils.formatPrice(mRemain)));
        // A count of 0 or less leaves the field untouched; a positive count is written in, which
        // already fires the watcher.
        if (bean.getBuyCount() > 0) {
            mBuyCountET.setText(NumberUtils.formatPrice(bean.getBuyCount()));
        }
        // Still needed when no count was written, since mRemain just changed and the watcher did
        // not fire.
        updateNeedPay();
    }

    public void setNextDiscount(NextDiscountBean bean) {
        // A null bean, or one without a further tier, hides the line rather than leaving old text
        // visible.
        if (bean == null || !bean.hasMore()) {
            mNextDiscountTV.setVisibility(View.GONE);
            return;
        }
        mNextDiscountTV.setVisibility(View.VISIBLE);
        mNextDiscountTV.setText(mContext.getString(R.string.next_discount_info,
                NumberUtils.formatPrice(bean.getBeans()), NumberUtils.formatPrice(bean.getDiscount())));
    }

    /**
     * The count typed in; empty or unreadable text counts as 0.
     */
    public double getBuyCount() {
        try {
            // The text is trimmed before parsing, so " 12.5 " gives 12.5, while text like "abc"
            // lands in the catch.
            return Double.parseDouble(mBuyCountET.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isBalance() {
        return mBalanceCB.isChecked();
    }

    public boolean isServiceAgreement() {
        return mAgreementCB.isChecked();
    }

    /**
     * What is left to pay in yuan after the balance, when the balance is used; never below 0.
     */
    public String getNeedPay() {
        // For example, count 100 with a 30.5 balance checked gives 69.5; with a 150 balance it
        // gives -50, clamped to 0; unchecked it gives 100.
        double needPay = getBuyCount() - (isBalance() ? mRemain : 0);
        return NumberUtils.formatPrice(Math.max(needPay, 0));
    }

    private void updateNeedPay() {
        // Formats the result into the need_pay_yuan string; called from the watcher, the checkbox
        // and initData.
        mNeedPayTV.setText(mContext.getString(R.string.need_pay_yuan, getNeedPay()));
    }

    public interface BuyGoldBeanListener {
        void onBack();

        void onSubmit();

        void onServiceAgreement();

        void onPv();
    }
}
