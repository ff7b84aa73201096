/*
 * Renders each new-car price item for the list adapter: onCreateViewHolder inflates the row
 * layout, onBindViewHolder hands the item at the position to the inner holder, and isForViewType
 * claims every position, so this is the only row kind such a list needs.
 */
package com.melrilio.autotradercloud.valuation.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.valuation.bean.NewCarPriceBean;

import java.util.List;

public class NewCarModelPriceDelegate extends AbsAdapterDelegate<List<NewCarPriceBean.Item>> {

    public NewCarModelPriceDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_car_model_price, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<NewCarPriceBean.Item> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).setData(items.get(position));
    }

    /**
     * Returns true unconditionally, so this delegate matches every item regardless of content or
     * position.
     */
    @Override
    public boolean isForViewType(@NonNull List<NewCarPriceBean.Item> items, int position) {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCarNameTV;
        private TextView mNewPriceTV;
        private TextView mNakedPriceTV;
        private TextView mBuyPriceTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mCarNameTV = (TextView) itemView.findViewById(R.id.carName_TV);
            mNewPriceTV = (TextView) itemView.findViewById(R.id.new_price);
            mNakedPriceTV = (TextView) itemView.findViewById(R.id.naked_price);
            mBuyPriceTV = (TextView) itemView.findViewById(R.id.buy_price);
        }

        /**
         * Null items are skipped, leaving a recycled row's old text. Each price shows a fixed
         * placeholder when it is exactly 0, otherwise the StringFormatUtils.moneyFormat output
         * plus a unit suffix; e.g. newmsrp 0 gives the placeholder while nakedprice 12.5 gives
         * formatted 12.5 followed by the suffix.
         */
        public void setData(NewCarPriceBean.Item item) {
            if (item != null) {
                mCarNameTV.setText(item.specname);
                mNewPriceTV.setText(item.newmsrp == 0 ? "暂无" : StringFormatUtils.moneyFormat(item.newmsrp) + "万");
                mNakedPriceTV.setText(item.nakedprice == 0 ? "暂无" : StringFormatUtils.moneyFormat(item.nakedprice) + "万");
                mBuyPriceTV.setText(item.fullprice == 0 ? "暂无" : StringFormatUtils.moneyFormat(item.fullprice) + "万");
            }
        }
    }

}
