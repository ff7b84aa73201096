/*
 * Shows a payment confirmation for a promotion: the required bean count, the amount to pay and the
 * usable balance, plus back and pay buttons that forward to a DealerPromotionConfirmViewInterface.
 * setData stores the pay amount that setUsableGoldBeans later compares against, so setData must be
 * called first. Otherwise the stored amount is still 0 and the pay button label is not switched to
 * the recharge text.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.util.StringFormatUtils;

public class DealerPromotionConfirmView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_product_name)
    private TextView mTvProductName;
    @FindView(R.id.tv_need_bean_count)
    private TextView mTvNeedBeanCount;
    @FindView(R.id.tv_pay_bean_count)
    private TextView mTvPayBeanCount;
    @FindView(R.id.tv_usable_bean_count)
    private TextView mTvUsableBeanCount;
    @FindView(R.id.btn_pay)
    private Button mBtnPay;

    private DealerPromotionConfirmViewInterface mDealerPromotionConfirmViewInterface;

    /**
     * Amount to pay from the last setData call; 0 until then.
     */
    private double mPayBeanCount = 0;

    public DealerPromotionConfirmView(Context ctx, DealerPromotionConfirmViewInterface listener){
        super(ctx, R.layout.activity_dealer_promotion_confirm);
        mDealerPromotionConfirmViewInterface = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDealerPromotionConfirmViewInterface != null)mDealerPromotionConfirmViewInterface.onBack();
            }
        });
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDealerPromotionConfirmViewInterface != null)mDealerPromotionConfirmViewInterface.onToPay();
            }
        });
    }

    public void setData(double needBeanCount, double payBeanCount) {
        mPayBeanCount = payBeanCount;
        // The int cast truncates rather than rounds: 1500.9 shows as 1500 followed by the unit
        // suffix, while the pay amount keeps its fraction through moneyFormat.
        mTvNeedBeanCount.setText("" + (int) needBeanCount + "个");
        mTvPayBeanCount.setText("" + StringFormatUtils.moneyFormat(payBeanCount) + "个");
    }

    public void setUsableGoldBeans(double usableCount) {
        mTvUsableBeanCount.setText("" + StringFormatUtils.moneyFormat(usableCount) + "个");
        // Only the label changes when the balance is short; the pay button still calls onToPay
        // either way.
        if(usableCount < mPayBeanCount){
            mBtnPay.setText("金豆不足，立即充值");
        }
    }

    public interface DealerPromotionConfirmViewInterface {
        void onBack();
        void onToPay();
    }
}
