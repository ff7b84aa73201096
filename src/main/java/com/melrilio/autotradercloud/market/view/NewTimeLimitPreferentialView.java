/*
 * Builds the screen for creating a time-limited discount and forwards every user action to a
 * controller through the callback interface at the end of the class. The controller fills the
 * screen through setters such as setLabelListData, setCycleListData, setStartDate, setCarName and
 * setPrice. It then reads the result back through the getters and check methods, typically on
 * submit. Two grids hold single-choice selections: the label grid can be cleared, but the cycle
 * grid cannot. The date-range field is derived from the start date and the selected cycle. The
 * activity price is validated against a range derived from the car's base price.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.market.bean.NewTimeLimitPreferentialBean;
import com.melrilio.autotradercloud.util.ArithUtil;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.NoScrollGridview;

import java.util.List;

/**
 * 新-限时优惠view
 */

public class NewTimeLimitPreferentialView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.selectCar_item)
    private ATCInputView mSelectCarItem;
    @FindView(R.id.label_GV)
    private NoScrollGridview mLabelGV;
    @FindView(R.id.activityPrice_item)
    private ATCInputView mActicityPriceItem;
    @FindView(R.id.startDate_item)
    private ATCInputView mStartDateItem;
    @FindView(R.id.cycle_GV)
    private NoScrollGridview mCycleGV;
    @FindView(R.id.beginningAndEndingTime_item)
    private ATCInputView mBeginningAndEndingTimeItem;
    @FindView(R.id.protocol_TV)
    private TextView mProtocolTV;
    @FindView(R.id.read_CB)
    private CheckBox mReadCB;
    @FindView(R.id.submit_BT)
    private UCButton mSubmitBT;

    /**
     * Receives every click callback wired in initView. Each listener null-checks it, so a null
     * controller leaves the buttons inert.
     */
    private NewTimeLimitPreferentialViewController mController;

    private FilterItemGridAdapter mLabelAdapter;
    private FilterItemGridAdapter mCycleAdapter;

    //车源底价
    private double price;

    /**
     * initView runs after the superclass constructor has been given the layout, so the view fields
     * it touches are expected to be set by then. The listeners read mController only at click
     * time.
     */
    public NewTimeLimitPreferentialView(Context context, NewTimeLimitPreferentialViewController controller) {
        super(context, R.layout.activity_new_time_limit_preferential);
        this.mController = controller;

        initView();
    }

    /**
     * 初始化view
     */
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
        mTopBar.addRightFunction(R.drawable.icon_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onHint();
                }
            }
        });

        mProtocolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onProtocol();
                }
            }
        });

        mSelectCarItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSelectCar();
                }
            }
        });

        mStartDateItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onStartDate();
                }
            }
        });
        // The start-date title gets a trailing orange hint icon and its own click listener.
        // Tapping the title calls onStartDateHelp, while tapping the item calls onStartDate.
        TextView hintTV = mStartDateItem.getTitleView();
        hintTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintTV.setPadding(0, UIUtil.dip2px(15), UIUtil.dip2px(6), UIUtil.dip2px(15));
        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_orange_hint);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds must be set
        // to the intrinsic size first or the icon stays invisible.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        hintTV.setCompoundDrawables(null, null, rightDrawable, null);
        hintTV.setCompoundDrawablePadding(UIUtil.dip2px(6));
        hintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onStartDateHelp();
                }
            }
        });
        //活动价格
        mActicityPriceItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The price is validated only when the field loses focus, so the range error
                // appears after editing rather than on each keystroke.
                if (!hasFocus) {
                    checkPrice();
                }
            }
        });

        mLabelAdapter = new FilterItemGridAdapter();
        mLabelGV.setAdapter(mLabelAdapter.convert());
        mLabelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped label and unchecks all others, so at most one label is
                // checked. Tapping the already checked label leaves none checked, and getLabelTag
                // then returns 0.
                List<NewTimeLimitPreferentialBean> mDatas = mLabelAdapter.getList();
                if (mDatas != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (i == position) {
                            mDatas.get(i).setChecked(!mDatas.get(i).isChecked());
                        } else {
                            mDatas.get(i).setChecked(false);
                        }
                    }
                    ((BaseAdapter) mLabelGV.getAdapter()).notifyDataSetChanged();
                }

            }
        });

        mCycleAdapter = new FilterItemGridAdapter();
        mCycleGV.setAdapter(mCycleAdapter.convert());
        mCycleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the label grid, the tapped cycle is always set checked, so after any tap
                // exactly one cycle is selected. The date range is recomputed because the cycle
                // decides the end date.
                List<NewTimeLimitPreferentialBean> mDatas = mCycleAdapter.getList();
                if (mDatas != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (i == position) {
                            mDatas.get(i).setChecked(true);
                        } else {
                            mDatas.get(i).setChecked(false);
                        }
                    }
                    ((BaseAdapter) mCycleGV.getAdapter()).notifyDataSetChanged();
                    setBeginningAndEndingDate();
                }
            }
        });

        mSubmitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSubmit();
                }
            }
        });
    }

    /**
     * 是否已阅读协议
     *
     * @retrun
     */
    public boolean isReadProtocol() {
        return mReadCB.isChecked();
    }

    /**
     * 设置标签信息
     *
     * @param list
     */
    public void setLabelListData(List<NewTimeLimitPreferentialBean> list) {
        mLabelAdapter.setList(list);
    }

    /**
     * 设置周期信息
     *
     * @param list
     */
    public void setCycleListData(List<NewTimeLimitPreferentialBean> list) {
        mCycleAdapter.setList(list);
    }

    /**
     * 设置开始时间
     *
     * @param startDate
     */
    public void setStartDate(String startDate) {
        // A null start date becomes an empty value, which makes the derived range empty. Any
        // earlier start-date error is hidden.
        mStartDateItem.setValue(startDate == null ? "" : startDate);
        setBeginningAndEndingDate();
        mStartDateItem.setErrorVisible(false);
    }

    /**
     * 获取开始时间
     *
     * @return
     */
    public String getStartDate() {
        return mStartDateItem.getValue();
    }

    /**
     * 设置时间区间
     */
    private void setBeginningAndEndingDate() {
        mBeginningAndEndingTimeItem.setValue(getBeginningAndEndingDate());
    }

    /**
     * 获取时间区间
     *
     * @return
     */
    private String getBeginningAndEndingDate() {
        String startDate = getStartDate();
        if (!TextUtils.isEmpty(startDate)) {
            // A cycle tag of 0 passes offset 2 to getLaterTime, and any other tag passes 5. For
            // example, tag 0 with a non-empty start yields "start ~ end" using offset 2. If either
            // the start or the computed end is empty, the range is an empty string.
            String endDate = DateFormatUtils.getLaterTime(getCycleTag() == 0 ? 2 : 5, DateFormatUtils.getyyMMddCalendar(startDate));
            if (!TextUtils.isEmpty(endDate)) {
                return startDate + " ~ " + endDate;
            }
        }
        return "";
    }

    /**
     * 获取周期
     *
     * @return
     */
    public int getCycleTag() {
        // Returns the tag of the first checked cycle. It returns 0 when the list is null or
        // nothing is checked, so no selection behaves the same as a tag-0 cycle in
        // getBeginningAndEndingDate.
        List<NewTimeLimitPreferentialBean> mDatas = mCycleAdapter.getList();
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isChecked()) {
                    return mDatas.get(i).getTag();
                }
            }
        }
        return 0;
    }

    /**
     * 选择车源arrow的显示
     *
     * @param enable
     */
    public void setSelectCarItemEnable(boolean enable) {
        if (mSelectCarItem != null) {
            mSelectCarItem.setShowArrow(enable);
        }
    }

    /**
     * 设置车源名称
     *
     * @param carName
     */
    public void setCarName(CharSequence carName) {
        // A null name keeps the previous value, but the error marker is still hidden.
        if (carName != null) {
            mSelectCarItem.setValue(carName);
        }
        mSelectCarItem.setErrorVisible(false);
    }

    /**
     * 设置价格范围
     *
     * @param price
     */
    public void setPrice(double price) {
        // The hint range is updated only for a positive price; otherwise the old hint stays.
        // checkPrice re-validates any price already typed against the new range.
        this.price = price;
        if (this.price > 0) {
            mActicityPriceItem.setValueHint(NumberUtils.formatPrice(getLowestPrice()) + " ~ " + NumberUtils.formatPrice(getHighestPrice()));
        }
        checkPrice();
    }

    /**
     * 最低价
     *
     * @return
     */
    private double getLowestPrice() {
        if (price > 0) {
            // The lower bound is the base price times 0.8 through ArithUtil.mul with scale 2. For
            // example, a base price of 10 gives about 8. A non-positive base price gives 0.
            return ArithUtil.mul(this.price, 0.8f, 2, true);
        }
        return 0f;
    }

    /**
     * 最高价
     *
     * @return
     */
    private double getHighestPrice() {
        if (price > 0) {
            // The upper bound is one cent below the base price, so the activity price must be
            // strictly lower than it. For example, 10 gives 9.99.
            return ArithUtil.sub(this.price, 0.01f, 2, false);
        }
        return 0f;
    }

    /**
     * 验证活动价格是否在范围内
     *
     * @return
     */
    public boolean checkPrice() {
        // An empty input passes. Input that Double.parseDouble rejects is caught and also returns
        // true. With a base price of 10, an input of 7.5 is below 8 and fails. With a base price
        // of 0, both bounds are 0, so any positive input fails. A valid input does not hide an
        // error shown earlier.
        if (!TextUtils.isEmpty(mActicityPriceItem.getValue())) {
            try {
                double inputPrice = Double.parseDouble(mActicityPriceItem.getValue());
                if (inputPrice < getLowestPrice() || inputPrice > getHighestPrice()) {
                    // The unit suffix is appended only when a car has been selected. The range
                    // text is taken from the field's current hint.
                    mActicityPriceItem.setError("活动价格范围：" + mActicityPriceItem.getValueHint() + (TextUtils.isEmpty(mSelectCarItem.getValue()) ? "" : "万"));
                    mActicityPriceItem.setErrorVisible(true);
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * 验证活动价格是否为空
     */
    public boolean checkNullValue() {
        // Unlike the other check methods, this returns true when the value is missing, so callers
        // treat true as the failure case.
        if (TextUtils.isEmpty(mActicityPriceItem.getValue())) {
            mActicityPriceItem.setError("活动价格范围：" + mActicityPriceItem.getValueHint() + "万");
            mActicityPriceItem.setErrorVisible(true);
            return true;
        }
        return false;
    }

    /**
     * 验证活动车源
     *
     * @return
     */
    public boolean checkSelectCar() {
        // Returns false and shows an error when no car name has been set.
        if (TextUtils.isEmpty(mSelectCarItem.getValue())) {
            mSelectCarItem.setError("请选择活动车源");
            mSelectCarItem.setErrorVisible(true);
            return false;
        }
        return true;
    }

    /**
     * 验证开始时间
     *
     * @return
     */
    public boolean checkStartDate() {
        // Returns false and shows an error when no start date has been set.
        if (TextUtils.isEmpty(mStartDateItem.getValue())) {
            mStartDateItem.setError("请选择开始日期");
            mStartDateItem.setErrorVisible(true);
            return false;
        }
        return true;
    }

    /**
     * 获取活动价格
     *
     * @return
     */
    public String getPrice() {
        // Returns the raw field text. It is neither parsed nor range-checked here, so call
        // checkNullValue and checkPrice first.
        return mActicityPriceItem.getValue();
    }

    /**
     * 获取选中的标签
     *
     * @return
     */
    public int getLabelTag() {
        // Returns the tag of the first checked label, or 0 when no label is checked or the list is
        // null.
        List<NewTimeLimitPreferentialBean> mDatas = mLabelAdapter.getList();
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isChecked()) {
                    return mDatas.get(i).getTag();
                }
            }
        }
        return 0;
    }

    /**
     * Each method is invoked from exactly one listener wired in initView.
     */
    public interface NewTimeLimitPreferentialViewController {

        void onBack();

        void onHint();

        void onProtocol();

        void onSelectCar();

        void onStartDate();

        void onStartDateHelp();

        void onSubmit();

    }
}
