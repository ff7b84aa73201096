/*
 * Builds the valuation form: brand, registration time, mileage and city inputs, a query button, a
 * history list and a right-side drawer. Taps on the selectors, back, query and history rows go to
 * the ValuationInterface controller, and each callback first checks that the controller is not
 * null. The controller sends chosen values back through setBrandText, setCityText and setTimeText.
 * The constructor does not call initView, so the click handlers and the drawer manager exist only
 * after initView has run.
 */
package com.melrilio.autotradercloud.valuation.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.valuation.bean.ValuationCarQueryBean;
import com.melrilio.autotradercloud.widget.ATCSectionScrollView;

import java.util.List;

public class ValuationView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.sc_root)
    private ATCSectionScrollView mScrollView;
    @FindView(R.id.aiv_brand)
    private ATCInputView mAivBrand;
    @FindView(R.id.aiv_time)
    private ATCInputView mAivTime;
    @FindView(R.id.aiv_mileage)
    private ATCInputView mAivMileage;
    @FindView(R.id.aiv_city)
    private ATCInputView mAivCity;
    @FindView(R.id.btn_query)
    private Button mBtnQuery;
    @FindView(R.id.et_clear_focus)
    private EditText mClearEt;
    @FindView(R.id.ll_history)
    private LinearLayout mLlHistory;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    /**
     * Stays null until initView runs initDrawerLayout, so getDrawerLayoutManager returns null
     * before that.
     */
    private DrawerLayoutManager mDrawerLayoutManager;

    private ValuationInterface mController;

    public ValuationView(Context context, ValuationInterface controller) {
        super(context, R.layout.activity_valuation_calculate);
        mController = controller;
    }

    @Override
    public void initView() {
        // The top bar and the drawer are set up before the input listeners. None of these steps
        // depends on the others' results.
        initTopBar();
        initDrawerLayout();
        mAivBrand.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showBrandSelector();
                }
            }
        });
        mAivCity.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showCitySelector();
                }
            }
        });
        mAivTime.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showTimeSelector();
                }
            }
        });
        mBtnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                // Moves focus to the et_clear_focus field, so the mileage input loses focus before
                // its text is read on the next line.
                mClearEt.requestFocus();
                // The query bean gets whatever getMileage returns: a formatted string, "" for
                // empty input, or null if the text fails to parse. onQueryClick then sees the
                // updated bean.
                mController.getQueryBean().setMileage(getMileage());
                mController.onQueryClick();
            }
        });
        // The text of the sticky section header the scroll view reports becomes the top-bar title.
        // A null header or one that is not a TextView clears the title.
        mScrollView.setScrollTopListener(new ATCSectionScrollView.OnScrollTopListener() {
            @Override
            public void onSectionViewChange(View stickyView, int position) {
                if (stickyView != null && stickyView instanceof TextView) {
                    mTopBar.getTitleTv().setText(((TextView) stickyView).getText().toString());
                } else {
                    mTopBar.getTitleTv().setText("");
                }
            }
        });
    }

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout,
                mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    private void initTopBar() {
        // addLeftFunction returns the added view, and the chained call gives that view its
        // background.
        mTopBar.addLeftFunction(R.drawable.navigation_return_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.onBack();
                        }
                    }
                }).setBackgroundResource(R.drawable.bg_transparent_blue_select);
        mTopBar.getTitleTv();
    }

    public void setBrandText(CharSequence text) {
        mAivBrand.setValue(text);
    }

    public void setCityText(String text) {
        mAivCity.setValue(text);
    }

    public void setTimeText(String text) {
        mAivTime.setValue(text);
    }

    /**
     * Rebuilds the history list from scratch. It clears the container, inflates one row per bean
     * and puts a divider only between rows. For example, 3 beans produce 3 rows and 2 dividers, so
     * 5 children. An empty list just clears the container. The list must not be null.
     */
    public void addHistoryRecordViews(List<ValuationCarQueryBean> list) {
        mLlHistory.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Declared final so each row's click listener captures its own bean.
            final ValuationCarQueryBean bean = list.get(i);

            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_valuation_history, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_info);

            tvName.setText(bean.getCarName());
            tvTime.setText(bean.getQueryTime());
            // Produces text shaped like "<date>上牌 | <mileage><unit> | <city>", with the unit taken
            // from the mileage_unit string resource.
            String info = bean.getRegisteDate() + "上牌 | ";
            info += bean.getMileage() + mContext.getString(R.string.mileage_unit) + " | ";
            info += bean.getCityName();
            tvInfo.setText(info);

            mLlHistory.addView(convertView);

            // Skipped after the last row, so no divider trails the list.
            if (i < list.size() - 1) {
                View line = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_line, null);
                // Each divider is full width and 0.5dp high, with a 15dp bottom margin before the
                // next row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(0.5f));
                params.setMargins(0, 0, 0, UIUtil.dip2px(15));
                mLlHistory.addView(line, params);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.onHistoryItemClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Formats the raw mileage text with NumberUtils, passing 2 as the last argument. It returns ""
     * when the result is empty. It returns null when the input view is missing or when formatting
     * throws NumberFormatException, and that null is stored in the query bean on query.
     */
    public String getMileage() {
        try {
            if (mAivMileage != null) {
                String mileage = NumberUtils.formatUnitNumber(mAivMileage.getEditText().getText().toString(), false,
                        true, 2);
                return EmptyUtil.isEmpty(mileage) ? "" : mileage;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These getters expose the input views so the controller can work on the fields directly.
     */
    public ATCInputView getCarBrandInputView() {
        return mAivBrand;
    }

    public ATCInputView getCityInputView() {
        return mAivCity;
    }

    public ATCInputView getTimeInputView() {
        return mAivTime;
    }

    public ATCInputView getMileageInputView() {
        return mAivMileage;
    }

    /**
     * Implemented by the screen's controller. getQueryBean must return a non-null bean, because
     * the query button writes mileage into it.
     */
    public interface ValuationInterface {

        void onBack();

        void showBrandSelector();

        void showCitySelector();

        void showTimeSelector();

        void onQueryClick();

        void onHistoryItemClick(ValuationCarQueryBean historyBean);

        ValuationCarQueryBean getQueryBean();
    }
}
