/*
 * Builds the booking form for a car listing with rows for salesperson, deposit, customer name and
 * customer phone, plus a submit button. Back, salesperson and submit taps are forwarded to the
 * CarBookingViewListener. That listener fills the salesperson through setSalesman and the car card
 * through setCarData, then reads the rows through the getters. The salesperson and deposit getters
 * flag an empty row with an error as they read it. A DrawerLayoutManager over the root drawer and
 * right panel is built in initView and exposed by getDrawerLayoutManager.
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
import com.melrilio.autotradercloud.util.DecimalDigitsInputFilter;
import com.melrilio.autotradercloud.widget.ATCInputOrSelectorItemView;

/**
 * 车源预订
 */
public class CarBookingView extends BaseView {

    private CarBookingViewListener mListener;

    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    @FindView(R.id.ccv_item)
    private CarCellView mCarCellView;

    @FindView(R.id.salesman_item)
    private ATCInputOrSelectorItemView mSalesmanItem;
    @FindView(R.id.deposit_item)
    private ATCInputOrSelectorItemView mDepositItem;
    @FindView(R.id.name_item)
    private ATCInputOrSelectorItemView mNameItem;
    @FindView(R.id.phone_item)
    private ATCInputOrSelectorItemView mPhoneItem;

    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    private DrawerLayoutManager mDrawerLayoutManager;

    public CarBookingView(Context context, CarBookingViewListener listener) {
        super(context, R.layout.activity_car_booking);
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

        mSalesmanItem.setKey("销售人员");
        mSalesmanItem.setHint("请选择");
        mSalesmanItem.setUnit(null, true);
        // The salesperson row is chosen, not typed: a tap asks the listener to open its selector,
        // and the choice is written back with setSalesman.
        mSalesmanItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSelectSalesman();
                }
            }
        });

        mDepositItem.setKey("预订金");
        mDepositItem.setHint("最多6位整数，2位小数");
        mDepositItem.setUnit("元", false);

        // The filter gets 6 and 2, the same limits the hint text gives for integer and decimal
        // digits of the deposit.
        mDepositItem.setInputFilter(new DecimalDigitsInputFilter(6, 2));

        mNameItem.setKey("客户姓名");
        mNameItem.setHint("请输入客户名");
        mNameItem.setMandatory(false);
        mNameItem.setInputType(InputType.TYPE_CLASS_TEXT);
        mNameItem.setInputLengh(5);

        mPhoneItem.setKey("客户手机号");
        mPhoneItem.setHint("请输入客户手机号");
        mPhoneItem.setMandatory(false);
        // Customer phone uses a number keyboard with a length of 11; name and phone are not marked
        // mandatory, and their getters do no checks.
        mPhoneItem.setInputType(InputType.TYPE_CLASS_NUMBER);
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

    public void setSalesman(String name) {
        mSalesmanItem.setValue(name);
    }

    /**
     * Shows an error when the row is empty and clears it otherwise, but returns the value either
     * way, so the caller must still test for an empty string rather than null.
     */
    public String getSalesman() {
        if (TextUtils.isEmpty(mSalesmanItem.getValue())) {
            mSalesmanItem.showError("请选择销售人员");
        } else {
            mSalesmanItem.dismissError();
        }

        return mSalesmanItem.getValue();
    }

    /**
     * Same check-and-return pattern as getSalesman for the deposit row; an empty deposit comes
     * back as the empty value, not null.
     */
    public String getDeposit() {
        if (TextUtils.isEmpty(mDepositItem.getValue())) {
            mDepositItem.showError("请填写预定金");
        } else {
            mDepositItem.dismissError();
        }

        return mDepositItem.getValue();
    }

    public String getName() {
        return mNameItem.getValue();
    }

    public String getPhone() {
        return mPhoneItem.getValue();
    }

    public void setCarData(CarCell car) {
        mCarCellView.setData(car);
    }

    public interface CarBookingViewListener {
        void onBack();

        void onSelectSalesman();

        void onSubmit();
    }
}
