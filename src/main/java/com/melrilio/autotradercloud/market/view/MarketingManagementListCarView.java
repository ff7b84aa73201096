/*
 * Shows one car's ad-plan row and rebinds it from a CarAdPlanListItemBean. The constructor
 * inflates the row layout and looks up its child views, and each setData call stores the bean and
 * refills every field from it. Price, click price and budget are formatted by NumberUtils to two
 * decimals, and the cost rate to one decimal with a percent sign. The status strip is cleared and
 * rebuilt as a status tag, a spacer and an optional competitiveness tag. Taps on the manage label
 * and the question mark go to the listener from setmListener, which may be unset.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.user.model.UserModel;

public class MarketingManagementListCarView extends LinearLayout {
    /**
     * Null until setmListener is called, and both click handlers check for null, so earlier taps
     * do nothing.
     */
    private MarketingManagementListCarViewListener mListener;

    private ImageView mCarImgIV;
    private TextView mCarNameTV;
    private TextView mPriceTV;
    private TextView mClickTV;
    private TextView mBudgetTV;
    private TextView mConsumeTV;
    private TextView mTimesTV;
    private TextView mManageTV;
    private LinearLayout mStatusLL;
    private TextView mQuestionTV;

    /**
     * Null until setData runs; while it is null, initData binds nothing.
     */
    private CarAdPlanListItemBean mCarBean;

    public MarketingManagementListCarView(Context context) {
        super(context);
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the findViewById calls in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.item_marketing_manage_car, this);
        initView();
        // No bean has been set yet, so this call returns at once; the real binding happens in
        // setData.
        initData();
    }

    private void initView() {
        mCarImgIV = (ImageView) findViewById(R.id.car_IV);
        mCarNameTV = (TextView) findViewById(R.id.carName_TV);
        mPriceTV = (TextView) findViewById(R.id.price_TV);
        mClickTV = (TextView) findViewById(R.id.click_TV);
        mBudgetTV = (TextView) findViewById(R.id.budget_TV);
        mConsumeTV = (TextView) findViewById(R.id.consume_TV);
        mTimesTV = (TextView) findViewById(R.id.times_TV);
        // The publication date is still written to this view in initData, but the view stays
        // hidden.
        mTimesTV.setVisibility(GONE);
        mManageTV = (TextView) findViewById(R.id.manage_TV);
        mStatusLL = (LinearLayout) findViewById(R.id.status_LL);
        mQuestionTV = (TextView) findViewById(R.id.tv_question_mark);
        mManageTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the bean when the tap happens, so the latest setData value is passed;
                    // this is null if setData was never called.
                    mListener.onManage(mCarBean);
                }
            }
        });
        // Visibility is decided once, when the view is built, from the current dealer info; later
        // changes to that info do not update an existing row.
        mQuestionTV.setVisibility(UserModel.getDealerInfo().isAllianceAndAfterPaying() ? VISIBLE : GONE);
    }

    private void initData() {
        if (mCarBean == null) {
            return;
        }
        ImageLoader.display(getContext(), mCarBean.getCarimage(), mCarImgIV);
        mCarNameTV.setText(mCarBean.getCarname());
        // The "" + concatenation turns each getter's value into a String for formatUnitNumber; the
        // last argument sets two decimals here, and the result is filled into the string resource.
        mPriceTV.setText(getContext().getString(R.string.marketing_management_price, NumberUtils.formatUnitNumber("" + mCarBean.getPrice(), false, true, 2)));
        mClickTV.setText(getContext().getString(R.string.marketing_management_click, NumberUtils.formatUnitNumber("" + mCarBean.getVmclickprice(), false, true, 2)));
        mBudgetTV.setText(getContext().getString(R.string.marketing_management_budget, NumberUtils.formatUnitNumber("" + mCarBean.getVmbudgetlimit(), false, true, 2)));
        // This value gets only one decimal and has the percent sign appended after formatting,
        // rather than coming from a resource template.
        mConsumeTV.setText(NumberUtils.formatUnitNumber("" + mCarBean.getCostrate(), false, true, 1) + "%");
        mTimesTV.setText(mCarBean.getPublicdate());
        // Clearing is required because setData can run many times on the same view; without it the
        // tags would pile up on each rebind.
        mStatusLL.removeAllViews();
        // The status tag is drawn red only when the status code is 20 or 200, and blue for every
        // other code.
        mStatusLL.addView(createStatusView(mCarBean.getStatusName(), mCarBean.getStatus() == 20 || mCarBean.getStatus() == 200));
        mStatusLL.addView(itemDivider());
        // Levels 1 to 3 give a blue competitiveness tag and levels 4 and 5 a red one; any other
        // level adds no tag, leaving the status tag plus a trailing spacer.
        if (mCarBean.getSort_level() == 1) {
            mStatusLL.addView(createStatusView("竞争力指数：极高", false));
        } else if (mCarBean.getSort_level() == 2) {
            mStatusLL.addView(createStatusView("竞争力指数：较高", false));
        } else if (mCarBean.getSort_level() == 3) {
            mStatusLL.addView(createStatusView("竞争力指数：一般", false));
        } else if (mCarBean.getSort_level() == 4) {
            mStatusLL.addView(createStatusView("竞争力指数：较低", true));
        } else if (mCarBean.getSort_level() == 5) {
            mStatusLL.addView(createStatusView("竞争力指数：极低", true));
        }
        // The listener is attached only once a bean has been bound, so before the first setData
        // the question mark does not respond to taps.
        mQuestionTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.goQuestionExplain();
                }
            }
        });
    }

    /**
     * Replaces the bean and rebinds at once; passing null leaves the previous content on screen
     * because initData returns early.
     */
    public void setData(CarAdPlanListItemBean bean) {
        mCarBean = bean;
        initData();
    }

    public CarAdPlanListItemBean getData() {
        return mCarBean;
    }

    public void setmListener(MarketingManagementListCarViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Builds a wrap-content tag with 10dip text; isRed selects red text on the red background,
     * otherwise blue text on the blue background.
     */
    private View createStatusView(String text, boolean isRed) {
        TextView statusTV = new TextView(getContext());
        statusTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (isRed) {
            statusTV.setTextColor(getContext().getResources().getColor(R.color.ColorRed));
            statusTV.setBackgroundResource(R.drawable.bg_read_corners);
        } else {
            statusTV.setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
            statusTV.setBackgroundResource(R.drawable.bg_blue_corners);
        }
        statusTV.setText(text);
        return statusTV;
    }

    private View itemDivider() {
        View view = new View(getContext());
        // The spacer has no content and a fixed width of 10dp converted to pixels by
        // UIUtil.dip2px, which keeps the two tags apart.
        view.setLayoutParams(new LinearLayout.LayoutParams(UIUtil.dip2px(10), LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public interface MarketingManagementListCarViewListener {
        void onManage(CarAdPlanListItemBean bean);

        void goQuestionExplain();
    }
}
