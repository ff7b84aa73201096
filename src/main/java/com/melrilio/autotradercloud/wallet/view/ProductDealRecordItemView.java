/*
 * Binds one ProductRecordBean into a card row of the product deal record list. The constructor
 * inflates the row layout, applies 15dp side and 20dp top/bottom padding on a white background,
 * and caches the child views. setCardData then fills those views on every bind. Taps reach the
 * list's controller only when the list passes a ProductDealRecordInterface.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class ProductDealRecordItemView extends AbsCardView<ProductRecordBean> {
    TextView tvNameDiscount;
    TextView tvCountBalance;
    ImageView ivOverTime;
    TextView tvSource;
    TextView tv_time, tv_city;
    /**
     * Null until a bind receives a ProductDealRecordInterface; while null, tapping the card does
     * nothing.
     */
    private ProductDealRecordView.ProductDealRecordInterface mController;

    public ProductDealRecordItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_product_record_cell, this);
        int padding = UIUtil.dip2px(15);
        int topBottomPadding = UIUtil.dip2px(20);
        setPadding(padding, topBottomPadding, padding, topBottomPadding);
        setBackgroundColor(mContext.getResources().getColor(R.color.UCColorWhite));
        tvNameDiscount = (TextView) findViewById(R.id.tv_product_name_discount);
        tvCountBalance = (TextView) findViewById(R.id.tv_product_count_balance);
        ivOverTime = (ImageView) findViewById(R.id.iv_product_time_state);
        tvSource = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_city = (TextView) findViewById(R.id.tv_city);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface wrapListInterface, final ProductRecordBean data) {
        // A list interface of another type leaves the previously stored controller in place.
        if (wrapListInterface instanceof ProductDealRecordView.ProductDealRecordInterface) {
            mController = (ProductDealRecordView.ProductDealRecordInterface) wrapListInterface;
        }
        tvNameDiscount.setText(data.productname);
        // Fills the balance format resource with remaining count, package total and unit, in that
        // order, for example 3, 10 and the unit string.
        tvCountBalance.setText(mContext.getString(R.string.product_balance_total_unit, data.surplusnumber, data.packagenumber, data.unit));
        // Empty or null source names fall back to the fixed unknown label.
        tvSource.setText(ATCEmptyUtil.isEmpty(data.sourcename) ? "未知" : data.sourcename);
        tv_time.setText(data.createtime);
        // A null city clears the text, so a recycled card does not show another
        // record's city.
        if (data.cname != null) {
            tv_city.setText(data.cname);
        } else {
            tv_city.setText("");
        }
        // Only packagestate 4 shows the state icon; every other value hides it, so a recycled card
        // does not keep an earlier row's icon.
        ivOverTime.setVisibility(data.packagestate == 4 ? VISIBLE : GONE);
        // A new listener is set on each bind so the click carries this row's bean; isMultiClick
        // drops rapid repeat taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null && !ClickUtil.isMultiClick()) {
                    mController.goProductUseDetail(data);
                }
            }
        });
    }
}
