/*
 * Order confirmation screen that shows a purchase count, payment amount and account remainder from
 * a BuyGoldBeansPayBean, and forwards back and submit taps to the controller. initView wires the
 * back action and fills the fields from a newly constructed bean. The fields hold those values
 * until the owner calls initData again. setSubmitText, setBottomMsg and setBottomMsgColor let the
 * owner change the submit label and the bottom message afterwards.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.widget.SettingItem;

public class OrderConfirmView extends BaseView {

    /**
     * Final but possibly null; every use checks it first.
     */
    private final OrderConfirmInterface mController;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.dialog_buy_gold_beans_buyCount)
    private SettingItem mBuyCount;
    @FindView(R.id.dialog_buy_gold_beans_payment)
    private SettingItem mPayment;
    @FindView(R.id.tv_remain)
    private TextView mRemainTv;
    @FindView(R.id.tv_bottom_msg)
    private TextView mBottomMsgTv;
    /**
     * The click attribute names onSubmit, the private handler below, which has no caller inside
     * this class.
     */
    @FindView(click = "onSubmit", value = R.id.dialog_buy_gold_beans_submit)
    private RelativeLayout mSubmit;
    @FindView(R.id.dialog_buy_gold_beans_submitText)
    private TextView mSubmitText;

    public OrderConfirmView(Context context, OrderConfirmInterface controller) {
        super(context, R.layout.activity_order_confirm_acitivity);
        this.mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.back();
            }
        });

        // The three fields are first filled with whatever the getters of a default-constructed
        // bean return.
        initData(new BuyGoldBeansPayBean());
    }

    public void initData(BuyGoldBeansPayBean buyGoldBeansPayBean) {
        if (buyGoldBeansPayBean != null) {
            // Each amount goes through StringFormatUtils.moneyFormat and is followed by a unit
            // string resource. A null bean leaves all three fields untouched.
            mBuyCount.setValue(StringFormatUtils.moneyFormat(buyGoldBeansPayBean.getBuyCount()) +
                    mContext.getString(R.string.golden_bean));
            mPayment.setValue(StringFormatUtils.moneyFormat(buyGoldBeansPayBean.getPayment()) + mContext.getString(R.string.yuan));
            mRemainTv.setText(mContext.getString(R.string.account_remain, StringFormatUtils.moneyFormat(buyGoldBeansPayBean.getRemain())));
        }

    }

    /**
     * This setter and the two below do nothing when their view is null.
     */
    public void setSubmitText(String str) {
        if (mSubmitText != null) {
            mSubmitText.setText(str);
        }
    }

    public void setBottomMsg(String str) {
        if (mBottomMsgTv != null) {
            mBottomMsgTv.setText(str);
        }
    }

    /**
     * The value goes straight to setTextColor, which takes a colour int, not a resource id.
     */
    public void setBottomMsgColor(int colorId) {
        if (mBottomMsgTv != null) {
            mBottomMsgTv.setTextColor(colorId);
        }
    }

    /**
     * Drops repeat taps caught by ClickUtil.isMultiClick, so a double tap does not call onSubmit
     * twice.
     */
    private void onSubmit(View v) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mController != null) {
            mController.onSubmit();
        }
    }

    public interface OrderConfirmInterface {
        void back();

        void onSubmit();
    }
}
