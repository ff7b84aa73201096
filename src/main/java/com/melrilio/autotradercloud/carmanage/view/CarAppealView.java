/*
 * Builds the appeal form for a car listing: a disabled content row, a car-name row that is picked
 * rather than typed, a phone row and a submit button. Back, car-name and submit taps are forwarded
 * to the CarAppealViewListener given at construction. That listener pushes results back through
 * setCarName and setCarData and reads the form through getCarName and getPhoneNumber. A
 * DrawerLayoutManager over the root drawer and its right-hand panel is created in initView and
 * handed out by getDrawerLayoutManager.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.ATCInputOrSelectorItemView;

/**
 * 二手车 申诉
 */
public class CarAppealView extends BaseView {

    /**
     * May be null; every click handler checks it before forwarding, so a view built without a
     * listener ignores taps.
     */
    private CarAppealViewListener mListener;

    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ccv_item)
    private CarCellView mCarCellView;
    @FindView(R.id.appealContent_item)
    private ATCInputOrSelectorItemView mAppealContentItem;
    @FindView(R.id.carName_item)
    private ATCInputOrSelectorItemView mCarNameItem;
    @FindView(R.id.phone_item)
    private ATCInputOrSelectorItemView mPhoneItem;
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    private DrawerLayoutManager mDrawerLayoutManager;

    public CarAppealView(Context context, CarAppealViewListener listener) {
        super(context, R.layout.activity_car_appeal);
        mListener = listener;

        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        mAppealContentItem.setKey("申诉内容");
        mAppealContentItem.setMandatory(false);
        mAppealContentItem.setValue("车源名称");
        // The appeal content row shows fixed text and is disabled, so it takes no input.
        mAppealContentItem.setEnabled(false);

        mCarNameItem.setKey("车辆名称");
        mCarNameItem.setHint("请选择车辆款型");
        mCarNameItem.setUnit(null, true);
        // Tapping this row does not edit text; it asks the listener to show the brand picker, and
        // the chosen name comes back through setCarName.
        mCarNameItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.showBrandSelecter();
                }
            }
        });

        mPhoneItem.setKey("联系电话");
        mPhoneItem.setHint("请输入");
        mPhoneItem.setMandatory(false);
        mPhoneItem.setInputType(InputType.TYPE_CLASS_PHONE);
        mPhoneItem.setInputLengh(11);

        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
        });

        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public void setCarData(CarCell car) {
        mCarCellView.setData(car);
    }

    public void setCarName(String name) {
        mCarNameItem.setValue(name);
    }

    /**
     * Validates as it reads: an empty name shows an error on the row and returns null, which
     * callers must treat as a failed check; a non-empty name clears any earlier error and is
     * returned.
     */
    public String getCarName() {
        if (TextUtils.isEmpty(mCarNameItem.getValue())) {
            mCarNameItem.showError("请选择车源");
            return null;
        }
        mCarNameItem.dismissError();
        return mCarNameItem.getValue();
    }

    /**
     * Returns the raw phone text with no emptiness check, unlike getCarName.
     */
    public String getPhoneNumber() {
        return mPhoneItem.getValue();
    }

    public interface CarAppealViewListener {
        void onBack();

        void showBrandSelecter();

        void onSubmit();
    }
}
