/*
 * Renders the summary row at the bottom of an order confirmation list. It claims the list
 * positions whose item type equals the view type given to the constructor. onCreateViewHolder
 * inflates the row layout once per holder. onBindViewHolder casts the recycled holder back to the
 * private ViewHolder and fills its four text fields from the ProductsBean at that position.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.List;

public class ConfirmOrderBottomDelegate extends AbsAdapterDelegate<List<ProductsBean>> {
    public ConfirmOrderBottomDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull List<ProductsBean> dataSource, int position) {
        // The view type passed to the constructor decides the match, so this class can serve
        // whatever type code the adapter assigns to bottom rows.
        return dataSource.get(position).getType() == mViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductsBean> dataSource, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).bindData(dataSource.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNeedBeanCountTV, mUsableBeanCountTV, mDiscountTv, mDiscountPriceTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mNeedBeanCountTV = (TextView) itemView.findViewById(R.id.need_bean_count_TV);
            mUsableBeanCountTV = (TextView) itemView.findViewById(R.id.usable_bean_count_TV);
            mDiscountTv = (TextView) itemView.findViewById(R.id.discount_TV);
            mDiscountPriceTV = (TextView) itemView.findViewById(R.id.discount_price_TV);
        }

        public void bindData(ProductsBean bean) {
            // A null bean leaves the holder untouched, so a recycled view keeps the text it showed
            // before.
            if (bean == null)
                return;
            // The required amount is unit price times count, so a price of 120 and a count of 3
            // give 360 before StringFormatUtils.moneyFormat formats it.
            mNeedBeanCountTV.setText(StringFormatUtils.moneyFormat(bean.getPrice() * bean.getCount()));
            mUsableBeanCountTV.setText(StringFormatUtils.moneyFormat(bean.getUsableGoldBeans()));
            // With a discount, the discount text gets the 折 suffix; without one, the row shows 无.
            if (bean.hasDiscount()) {
                mDiscountTv.setText(bean.getDiscountText() + "折");
            } else {
                mDiscountTv.setText("无");
            }
            mDiscountPriceTV.setText(StringFormatUtils.moneyFormat(bean.getOrderPrice()));
        }
    }
}
