/*
 * Drives a car re-pricing form. The constructor inflates the layout, stores the listener and calls
 * initView, which wires the back and submit buttons and sets up five price inputs in 万元.
 * setCarData fills those inputs and the tax/fee switch from a CarInfoBean. After onSubmit fires,
 * the owner reads values back through the getters. getProcurementPrice and getNetworkPrice also
 * validate: they return null and show an inline error when the field is empty. Errors from checks
 * made elsewhere are shown through showNetworkPriceError and showTradePriceError.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.DecimalDigitsInputFilter;
import com.melrilio.autotradercloud.widget.ATCInputOrSelectorItemView;

/**
 * 车辆改价
 */

public class CarPricingView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.ccv_item)
    private CarCellView mCarCellView;
    @FindView(R.id.tradePrice_item)
    private ATCInputOrSelectorItemView mTradePriceItem;//批发价格
    @FindView(R.id.procurementPrice_item)
    private ATCInputOrSelectorItemView mProcurementPriceItem;//采购价格
    @FindView(R.id.networkPrice_item)
    private ATCInputOrSelectorItemView mNetworkPriceItem;//网销价格
    @FindView(R.id.exhibitionPrice_item)
    private ATCInputOrSelectorItemView mExhibitionPriceItem;//展厅价格
    @FindView(R.id.sellLowPrice_item)
    private ATCInputOrSelectorItemView mSellLowPriceItem;//销售底价
    /**
     * setCarData makes one of the two switch rows, transfer fee or purchase tax, visible for a
     * given car.
     */
    @FindView(R.id.transferFee_LL)
    private LinearLayout mTransferFeeLL;//是否含过户费
    @FindView(R.id.transferFee_Switch)
    private Switch mTransferFeeSwitch;
    @FindView(R.id.purchaseTax_LL)
    private LinearLayout mPurchaseTaxLL;//是否含购置税
    @FindView(R.id.purchaseTax_Switch)
    private Switch mPurchaseTaxSwitch;
    @FindView(R.id.referencePrice_TV)
    private TextView mReferencePriceTV;//参考价格
    @FindView(R.id.submit_TV)
    private TextView mSubmitTV;

    /**
     * May be null; every click handler checks it before calling, so a missing listener turns
     * clicks into no-ops.
     */
    private CarPricingViewListener mListener;

    public CarPricingView(Context context, CarPricingViewListener listener) {
        super(context, R.layout.activity_car_pricing);

        mListener = listener;

        // initView is called explicitly here, after mListener is stored, so the handlers it
        // installs read the listener passed in.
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

        mProcurementPriceItem.setKey("采购价格");
        mProcurementPriceItem.setUnit("万元", false);
        mProcurementPriceItem.setHint("最多4位整数，2位小数");
        // The filter arguments match the hint text: at most four integer digits and two decimal
        // digits. The same filter is used on every price item below.
        mProcurementPriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mNetworkPriceItem.setKey("网销价格");
        mNetworkPriceItem.setHint("最多4位整数，2位小数");
        mNetworkPriceItem.setUnit("万元", false);
        mNetworkPriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mExhibitionPriceItem.setKey("展厅价格");
        // Exhibition, trade and floor prices are made optional here, while procurement and network
        // prices keep the item's default and are checked for emptiness by their getters.
        mExhibitionPriceItem.setMandatory(false);
        mExhibitionPriceItem.setHint("最多4位整数，2位小数");
        mExhibitionPriceItem.setUnit("万元", false);
        mExhibitionPriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mTradePriceItem.setKey("批发价格");
        mTradePriceItem.setMandatory(false);
        mTradePriceItem.setHint("最多4位整数，2位小数");
        mTradePriceItem.setUnit("万元", false);
        mTradePriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mSellLowPriceItem.setKey("销售底价");
        mSellLowPriceItem.setMandatory(false);
        mSellLowPriceItem.setHint("最多4位整数，2位小数");
        mSellLowPriceItem.setUnit("万元", false);
        mSellLowPriceItem.setInputFilter(new DecimalDigitsInputFilter(4, 2));

        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubmit();
                }
            }
        });
    }

    /**
     * A null bean leaves the form untouched. Each price is written only when it is above zero, so
     * a stored 0 leaves the field empty and showing its hint rather than displaying "0".
     */
    public void setCarData(CarInfoBean data) {
        if (data != null) {
            mCarCellView.setData(data.getCarStatusCardBean());
            if (data.buyprice > 0) {
                mProcurementPriceItem.setValue(String.valueOf(data.buyprice));
            }
            if (data.price > 0) {
                mNetworkPriceItem.setValue(String.valueOf(data.price));
            }
            if (data.displayprice > 0) {
                mExhibitionPriceItem.setValue(String.valueOf(data.displayprice));
            }
            if (data.saledealerprice > 0) {
                mTradePriceItem.setValue(String.valueOf(data.saledealerprice));
            }
            if (data.floorprice > 0) {
                mSellLowPriceItem.setValue(String.valueOf(data.floorprice));
            }
            // When registedate is empty or contains the text "1900", the purchase-tax row is
            // shown. Otherwise the transfer-fee row is shown. Only the shown row's switch is
            // initialised from the bean.
            if (TextUtils.isEmpty(data.registedate) || data.registedate.contains("1900")) {
                mPurchaseTaxLL.setVisibility(View.VISIBLE);
                // Only a flag value of exactly 1 checks the switch; 0 or any other value leaves it
                // unchecked.
                mPurchaseTaxSwitch.setChecked(data.ispurchasetax == 1);
            } else {
                mTransferFeeLL.setVisibility(View.VISIBLE);
                mTransferFeeSwitch.setChecked(data.iscontainfee == 1);
            }
        }
    }

    /**
     * The reference price label becomes visible only once a price has been supplied.
     */
    public void setReferencePrice(String price) {
        mReferencePriceTV.setText(price);
        mReferencePriceTV.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null, not an empty string, when the field is empty, and shows an error. A non-empty
     * value clears any earlier error, so calling this again after the user fixes the input removes
     * the message.
     */
    public String getProcurementPrice() {
        if (TextUtils.isEmpty(mProcurementPriceItem.getValue())) {
            mProcurementPriceItem.showError("价格不能为空");
            return null;
        } else {
            mProcurementPriceItem.dismissError();
        }
        return mProcurementPriceItem.getValue();
    }

    public String getNetworkPrice() {
        if (TextUtils.isEmpty(mNetworkPriceItem.getValue())) {
            mNetworkPriceItem.showError("价格不能为空");
            return null;
        } else {
            mNetworkPriceItem.dismissError();
        }
        return mNetworkPriceItem.getValue();
    }

    /**
     * The message stays until the next getNetworkPrice call that finds a non-empty value.
     */
    public void showNetworkPriceError() {
        mNetworkPriceItem.showError("价格不正确，请联系顾问咨询");
    }

    /**
     * Optional field, so there is no check. The result may be empty and the caller must handle
     * that.
     */
    public String getExhibitionPrice() {
        return mExhibitionPriceItem.getValue();
    }

    /**
     * Clears any earlier showTradePriceError first, so the owner can read the value, compare it
     * and re-show the error in one pass.
     */
    public String getTradePrice() {
        mTradePriceItem.dismissError();
        return mTradePriceItem.getValue();
    }

    public void showTradePriceError() {
        mTradePriceItem.showError("批发价不能高于网销价格");
    }

    public String getSellLowPrice() {
        return mSellLowPriceItem.getValue();
    }

    /**
     * Returns the switch state even when its row was never made visible, so the owner must decide
     * which switch applies.
     */
    public boolean getTransferFee() {
        return mTransferFeeSwitch.isChecked();
    }

    public boolean getPurchaseTax() {
        return mPurchaseTaxSwitch.isChecked();
    }

    /**
     * The owner implements this. Both callbacks carry no data; the owner pulls values through the
     * getters.
     */
    public interface CarPricingViewListener {
        void onBack();

        void onSubmit();
    }
}
