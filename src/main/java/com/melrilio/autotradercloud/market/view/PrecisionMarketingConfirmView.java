/*
 * Shows a confirmation page before payment. It lists the per-click cost, daily budget, total beans
 * needed, time slot and chosen cities, plus the user's available beans. The back, pay and hint
 * taps are forwarded to a callback interface. The caller fills the screen through setData,
 * setUsableGoldBeans and showHintIV. showHintIV also records an analytics event whenever it makes
 * the hint image visible.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;

import java.util.ArrayList;

public class PrecisionMarketingConfirmView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.toPay_BT)
    private TextView mToPayBT;
    @FindView(R.id.hint_IV)
    private ImageView mHintIV;
    /**
     * 固定消费：x金豆/点击
     */
    @FindView(R.id.single_need_TV)
    private TextView mSingleNeedTv;
    /**
     * 消耗时段：全天
     */
    @FindView(R.id.times_TV)
    private TextView mTimesTV;
    /**
     * 每日预算：x金豆/天
     */
    @FindView(R.id.budget_TV)
    private TextView mBudgetTV;
    /**
     * 需要金豆：x个
     */
    @FindView(R.id.need_bean_count_TV)
    private TextView mNeedCountTV;
    /**
     * 消耗城市：北京、上海、深圳
     */
    @FindView(R.id.citys_TV)
    private TextView mCitysTV;

    /**
     * 可用金豆：x个
     */
    @FindView(R.id.usable_bean_count_TV)
    private TextView mUsableCountTV;

    /**
     * Null-checked in every listener, so a null callback leaves the back, pay and hint taps doing
     * nothing.
     */
    private PrecisionMarketingConfirmViewInterface mPrecisionMarketingConfirmViewInterface;

    public PrecisionMarketingConfirmView(Context context, PrecisionMarketingConfirmViewInterface precisionMarketingConfirmViewInterface) {
        super(context, R.layout.activity_precision_marketing_confirm);
        this.mPrecisionMarketingConfirmViewInterface = precisionMarketingConfirmViewInterface;

        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingConfirmViewInterface != null) {
                    mPrecisionMarketingConfirmViewInterface.onBack();
                }
            }
        });

        mToPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingConfirmViewInterface != null) {
                    mPrecisionMarketingConfirmViewInterface.onToPay();
                }
            }
        });

        mHintIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrecisionMarketingConfirmViewInterface != null) {
                    mPrecisionMarketingConfirmViewInterface.onHintShow();
                }
            }
        });

    }

    public interface PrecisionMarketingConfirmViewInterface {

        void onBack();

        void onToPay();

        void onHintShow();
    }

    /**
     * Each float is turned into a string with + "" before NumberUtils.formatUnitNumber formats it
     * with 2 as its last argument. A null city list leaves the previous city text unchanged.
     */
    public void setData(float singleNeed, float budget, float needCount, String times, ArrayList<RecommendCityBean> citys) {
        mSingleNeedTv.setText(String.format("%s个金豆/点击", NumberUtils.formatUnitNumber(singleNeed + "", false, true, 2)));
        mBudgetTV.setText(String.format("%s个金豆/天", NumberUtils.formatUnitNumber(budget + "", false, true, 2)));
        mTimesTV.setText(times);
        mNeedCountTV.setText(NumberUtils.formatUnitNumber(needCount + "", false, true, 2) + "个");

        if (citys != null) {
            // Names are joined with "、" and no trailing separator, so three cities A, B and C
            // become "A、B、C". An empty list sets an empty string.
            String citysStr = "";
            for (int i = 0; i < citys.size(); i++) {
                citysStr += citys.get(i).getCname();
                if (i != citys.size() - 1) {
                    citysStr += "、";
                }
            }
            mCitysTV.setText(citysStr);
        }

    }

    /**
     * 设置当前可用金豆
     *
     * @param usableCount
     */
    public void setUsableGoldBeans(double usableCount) {
        // The double is concatenated to a string before formatting, the same way setData handles
        // its values.
        mUsableCountTV.setText(NumberUtils.formatUnitNumber(usableCount + "", false, true, 2) + "个");
    }

    public void showHintIV(boolean show) {
        if (mHintIV != null) {
            if (show) {
                mHintIV.setVisibility(View.VISIBLE);
                // The analytics event fires on every call with show set to true, even if the image
                // is already visible.
                MarketAnalytics.SHOW_APP_CSY_PROMOTE_NEW_CONFIRM_EXPIRE_NEXTDAY(mContext, "PrecisionMarketingConfirmActicity");
            } else {
                mHintIV.setVisibility(View.GONE);
            }
        }
    }
}
