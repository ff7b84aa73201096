/*
 * Form screen for selling one car. A car cell at the top shows the car from a
 * JSMarketCarDetailBean, followed by a row for choosing the sell website and inputs for price,
 * buyer name and mobile. Back, the website row and submit each forward to SellCarInterface. The
 * controller then reads the inputs through the getters and shows the chosen site name through
 * setSyncSites.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.util.EditTextUtil;

public class SellCarView extends BaseView {

    @FindView(R.id.ccv_item)
    private CarCellView mCCVHeadView;
    @FindView(R.id.ll_sell_web_site)
    private LinearLayout mSellWebsiteLl;
    @FindView(R.id.tv_web_site)
    private TextView mSellWebsiteTv;
    @FindView(R.id.tv_price)
    private TextView mSellPriceTv;
    @FindView(R.id.et_price)
    private EditText mPriceEt;
    @FindView(R.id.et_name)
    private EditText mNameEt;
    @FindView(R.id.et_mobile)
    private EditText mMobileEt;
    /**
     * The click attribute binds onSubmitClick by name, so renaming that private method breaks the
     * submit button without a compile error.
     */
    @FindView(value = R.id.tv_submit, click = "onSubmitClick")
    private TextView mSubmitTv;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    /**
     * May be null; every forwarding callback checks it before calling.
     */
    private final SellCarInterface mController;

    public SellCarView(Context context, SellCarInterface controller) {
        super(context, R.layout.activity_sell_car);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mSellWebsiteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showSellWebsite();
                }
            }
        });

        // toNecessary is applied to the price label, which shows the price as a required field.
        mSellPriceTv.setText(StringUtils.toNecessary(mContext.getString(R.string.sell_price)));

        //设置价格输入框只能输入2位小数
        EditTextUtil.setLimitTwoDecimalPoint(mPriceEt);
    }

    private void onSubmitClick(View v) {
        if (mController != null) {
            mController.submit();
        }
    }

    public void setSyncSites(String name) {
        mSellWebsiteTv.setText(name);
    }

    /**
     * Returns the raw text, or an empty string when blank; checking and parsing the number are
     * left to the caller.
     */
    public String getPriceInput() {
        return mPriceEt.getText().toString();
    }

    public String getBuyerName() {
        return mNameEt.getText().toString();
    }

    /**
     * Returns the raw text, unchecked.
     */
    public String getMobile() {
        return mMobileEt.getText().toString();
    }

    /**
     * A null bean leaves the header cell showing whatever it had before.
     */
    public void initData(JSMarketCarDetailBean bean) {
        if (bean != null) {
            mCCVHeadView.setData(bean);
        }
    }

    public interface SellCarInterface {
        void showSellWebsite();
        void back();
        void submit();
    }
}
