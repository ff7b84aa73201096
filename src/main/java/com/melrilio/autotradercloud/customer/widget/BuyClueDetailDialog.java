/*
 * Shows the details of one ChanceMarketBean in a dialog docked to the bottom of the screen, at
 * full width and three quarters of the screen height. Callers configure it through the setters and
 * then show it. onCreate runs initView, which binds the views and copies the bean, the button text
 * and the dealer flag into them once. Setters called after the first show therefore do not change
 * what is displayed. The submit button dismisses the dialog and hands the stored bean to the
 * OnSubmitListener, while the close icon only dismisses it.
 */
package com.melrilio.autotradercloud.customer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;

/**
 * 描述：抢购详情页面
 */

public class BuyClueDetailDialog extends Dialog {
    private TextView mTitleTv;
    private ImageView mCloseIv;
    private TextView mSubmit;
    private TextView mTvIntentSeries;
    private TextView mTvIntentSpec;
    private TextView mTvBuyPrice;
    private TextView mTvIntentMileage;
    private RelativeLayout mRlPayContent;
    private TextView mTvPayGoldBeans;
    private OnSubmitListener mOnSubmitListener;
    /**
     * These values are read only in initView, so they must be set before the dialog is first
     * shown.
     */
    private ChanceMarketBean mClueMarketBean;
    private boolean isPackageDealer;
    private String btnText;


    public BuyClueDetailDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_buy_clue_detail);

        // The window attributes are changed after setContentView so the dialog sits on the bottom
        // edge. With a 1920 px screen the height becomes 1920 * 3 / 4 = 1440 px, because the
        // multiplication happens before the integer division.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = SystemUtil.getScreenHeight(context) * 3 / 4;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    private void initView(Context context) {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        mSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvIntentSeries = (TextView) findViewById(R.id.tv_intent_series);
        mTvIntentSpec = (TextView) findViewById(R.id.tv_intent_spce);
        mTvBuyPrice = (TextView) findViewById(R.id.tv_buy_price);
        mTvIntentMileage = (TextView) findViewById(R.id.tv_intent_mileage);
        mRlPayContent = (RelativeLayout) findViewById(R.id.rl_pay_content);
        mTvPayGoldBeans = (TextView) findViewById(R.id.tv_pay_gold_beans);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The listener receives
                // mClueMarketBean as stored, which is null if setClueMarketBean was never called.
                dismiss();
                if ( mOnSubmitListener != null) {
                    mOnSubmitListener.submit(mClueMarketBean);
                }
            }
        });
        // An empty or unset btnText leaves the layout's own button text in place.
        if (!ATCEmptyUtil.isEmpty(btnText)) {
            mSubmit.setText(btnText);
        }
        if (mClueMarketBean != null) {
            mTvIntentSeries.setText(mClueMarketBean.seriesname);
            mTvIntentSpec.setText((mClueMarketBean.specname));
            mTvIntentSpec.setText(mClueMarketBean.specname);
            // Each numeric field is made into a String by concatenation before formatting. The
            // formatted result then fills the placeholder of the matching string resource.
            mTvBuyPrice.setText(context.getString(R.string._price_unit, NumberUtils.formatStripZeroPrice("" + mClueMarketBean.carprice)));
            mTvIntentMileage.setText(context.getString(R.string.mileage_unit_1f, NumberUtils.formatStripZeroPrice("" + mClueMarketBean.mileage)));
            mTvPayGoldBeans.setText(context.getString(R.string._golden_bean, NumberUtils.formatStripZeroPrice("" + mClueMarketBean.clueprice)));
        }
        // Package dealers get the claim-details title and the payment row is removed from the
        // layout. All other callers see the purchase-details title and the gold bean cost.
        if (isPackageDealer) {//如果是套餐经销商显示领取详情
            mRlPayContent.setVisibility(View.GONE);
            mTitleTv.setText("领取详情");
        } else {//否则就是抢购详情
            mRlPayContent.setVisibility(View.VISIBLE);
            mTitleTv.setText("抢购详情");
        }
    }


    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }

    public void setClueMarketBean(ChanceMarketBean clueMarketBean) {
        mClueMarketBean = clueMarketBean;
    }

    public void setPackageDealer(boolean packageDealer) {
        isPackageDealer = packageDealer;
    }

    public interface OnSubmitListener {
        void submit(ChanceMarketBean bean);
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
