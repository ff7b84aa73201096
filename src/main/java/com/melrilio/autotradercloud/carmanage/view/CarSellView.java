/*
 * Drives a car sale form. A salesman is picked through the listener and written back with
 * setSalesman, followed by the deal price, customer name and phone, and three optional income
 * amounts in 元. initView configures each item and finally builds a DrawerLayoutManager over the
 * root drawer and its right-hand panel, which getDrawerLayoutManager exposes to the owner. After
 * onSubmit, the owner reads the getters. Some getters show inline errors, but they differ in what
 * they return when input is invalid.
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
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.util.DecimalDigitsInputFilter;
import com.melrilio.autotradercloud.widget.ATCInputOrSelectorItemView;

/**
 * 车辆售出
 */

public class CarSellView extends BaseView {

    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.ccv_item)
    private CarCellView mCarCellView;
    @FindView(R.id.salesman_item)
    private ATCInputOrSelectorItemView mSalesmanItem;//销售人员
    @FindView(R.id.transactionPrice_item)
    private ATCInputOrSelectorItemView mTransactionPriceItem;//成交价格
    @FindView(R.id.name_item)
    private ATCInputOrSelectorItemView mNameItem;//客户姓名
    @FindView(R.id.phone_item)
    private ATCInputOrSelectorItemView mPhoneItem;//手机号码
    @FindView(R.id.loans_item)
    private ATCInputOrSelectorItemView mLoansItem;//贷款收入
    @FindView(R.id.insurance_item)
    private ATCInputOrSelectorItemView mInsuranceItem;//保险收入
    @FindView(R.id.other_item)
    private ATCInputOrSelectorItemView mOtherItem;//其它收入
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    /**
     * May be null; each click handler checks it.
     */
    private CarSellViewListener mListener;
    private DrawerLayoutManager mDrawerLayoutManager;

    public CarSellView(Context context, CarSellViewListener listener) {
        super(context, R.layout.activity_car_sell);

        mListener = listener;

        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        mSalesmanItem.setKey("销售人员");
        mSalesmanItem.setHint("请选择");
        mSalesmanItem.setUnit(null, true);
        // The salesman is not typed in: a tap asks the listener to start selection, and the owner
        // then calls setSalesman with the result.
        mSalesmanItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectSalesman();
                }
            }
        });

        mTransactionPriceItem.setKey("成交价格");
        mTransactionPriceItem.setHint("最多4位整数，2位小数");
        mTransactionPriceItem.setUnit("万元", false);
        // At most four integer digits and two decimal digits, in 万元, matching the hint.
        mTransactionPriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mNameItem.setKey("客户姓名");
        mNameItem.setHint("请输入客户名");
        mNameItem.setMandatory(false);
        mNameItem.setInputType(InputType.TYPE_CLASS_TEXT);
        // Name input is limited to 5 characters and is optional.
        mNameItem.setInputLengh(5);

        mPhoneItem.setKey("客户手机号");
        mPhoneItem.setHint("请输入客户手机号");
        mPhoneItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Numeric input limited to 11 characters; getPhone checks the format later.
        mPhoneItem.setInputLengh(11);

        mLoansItem.setKey("贷款收入");
        mLoansItem.setHint("请输入车辆贷款产生的收入金额");
        mLoansItem.setUnit("元", false);
        mLoansItem.setMandatory(false);
        // The income fields get a 6-character length limit and a unit of 元 but no decimal filter.
        mLoansItem.setInputLengh(6);

        mInsuranceItem.setKey("保险收入");
        mInsuranceItem.setHint("请输入车辆保险产生的收入金额");
        mInsuranceItem.setUnit("元", false);
        mInsuranceItem.setMandatory(false);
        mInsuranceItem.setInputLengh(6);

        mOtherItem.setKey("其它收入");
        mOtherItem.setHint("请输入车辆其它收入金额");
        mOtherItem.setUnit("元", false);
        mOtherItem.setMandatory(false);
        mOtherItem.setInputLengh(6);

        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
        });

        // Built last, once the drawer and right-hand layout are bound. Since the constructor calls
        // initView, getDrawerLayoutManager is non-null after construction.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public void setSalesman(String salesman) {
        mSalesmanItem.setValue(salesman);
    }

    /**
     * An empty value shows an error but the empty value is still returned, so the caller must
     * check for emptiness itself.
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
     * Same contract as getSalesman: the error shows, yet the empty string is returned.
     */
    public String getTransactionPrice() {
        if (TextUtils.isEmpty(mTransactionPriceItem.getValue())) {
            mTransactionPriceItem.showError("请填写价格");
        } else {
            mTransactionPriceItem.dismissError();
        }
        return mTransactionPriceItem.getValue();
    }

    public String getName() {
        return mNameItem.getValue();
    }

    /**
     * Three outcomes: empty input shows an error and returns the empty value; non-empty input that
     * fails the phone check shows an error and returns null; valid input clears the error and
     * returns the number.
     */
    public String getPhone() {
        if (TextUtils.isEmpty(mPhoneItem.getValue())) {
            mPhoneItem.showError("请填写客户手机号");
        } else {
            if (!RegExpUtil.checkPhoneNumber(mPhoneItem.getValue())) {
                mPhoneItem.showError("请输入正确的手机号码");
                return null;
            }
            mPhoneItem.dismissError();
        }
        return mPhoneItem.getValue();
    }

    /**
     * Takes a CarCell directly and passes it to the car summary view unchanged.
     */
    public void setCarData(CarCell data) {
        mCarCellView.setData(data);
    }

    /**
     * The three income getters return raw optional text, possibly empty, without validation.
     */
    public String getLoans() {
        return mLoansItem.getValue();
    }

    public String getInsurance() {
        return mInsuranceItem.getValue();
    }

    public String getOther() {
        return mOtherItem.getValue();
    }

    /**
     * The owner implements these. onSelectSalesman should lead to a setSalesman call.
     */
    public interface CarSellViewListener {
        void onBack();

        void onSelectSalesman();

        void onSubmit();
    }
}
