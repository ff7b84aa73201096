/*
 * Binds one row of a dealer profit list. It inflates the item layout, then copies a
 * CarProfitBean's car name, six money amounts and sale date into the row's text views. Every
 * amount goes through the same formatting path. isForViewType returns true for every position, so
 * this delegate claims each row it is asked about.
 */
package com.melrilio.autotradercloud.datacenter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.bean.CarProfitBean;
import com.melrilio.autotradercloud.datacenter.view.DealCarProfitListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * des:经销商-利润列表-item-代理
 */

public class DealCarProfitListItemDelegate extends AbsAdapterDelegate<List<CarProfitBean>> {
    private final DealCarProfitListView.DealCarProfitListInterface mController;

    public DealCarProfitListItemDelegate(Context context,
            DealCarProfitListView.DealCarProfitListInterface controller, int viewType) {
        super(viewType);
        // The one-argument super constructor gets no context, so the inherited mContext is set
        // here. Both onCreateViewHolder and onBindViewHolder read it to inflate views and resolve
        // strings.
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_deal_car_profit, parent, false);
        return new DealCarProfitListItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull List<CarProfitBean> items, int position,
            @NonNull RecyclerView.ViewHolder holder) {
        CarProfitBean itemData = items.get(position);
        // A null entry returns before any view is touched, so no text is written for that
        // position.
        if (itemData == null) {
            return;
        }

        DealCarProfitListItemViewHolder viewHolder = (DealCarProfitListItemViewHolder) holder;
        viewHolder.mCarNameTv.setText(itemData.carname);
        // Each amount is turned into text with String.valueOf, then passed to
        // NumberUtils.formatUnitNumber with the fixed arguments false, false, 2. The result fills
        // the _wan format string. The next five lines repeat this for buyprice, selledprice,
        // grossprofit, collectionfee, popularizefee and netprofit.
        viewHolder.mPurchasePriceTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.buyprice), false, false, 2)));
        viewHolder.mDealPriceTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.selledprice), false, false, 2)));
        viewHolder.mGrossProfitTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.grossprofit), false, false, 2)));
        viewHolder.mPurchaseFeeTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.collectionfee), false, false, 2)));
        viewHolder.mPromotionFeeTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.popularizefee), false, false, 2)));
        viewHolder.mProfitTv.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(itemData.netprofit), false, false, 2)));

        // If selleddate cannot be turned into a Date, the parse result is null and the current
        // time is formatted instead. The row then shows the moment of binding as the deal time.
        Date dealDate = DateFormatUtils.getDateyyyyMMddHHmmss2(itemData.selleddate);
        String dealDataString = DateFormatUtils.getDate(dealDate == null ? System.currentTimeMillis() : dealDate.getTime());
        viewHolder.mDealTimeTv.setText(mContext.getString(R.string.deal_time, dealDataString));

    }

    @Override
    public boolean isForViewType(@NonNull List<CarProfitBean> items, int position) {

        // Returns true whatever the list or position holds.
        return true;
    }

    /**
     * Looks up the eight text views once per inflated view, so each bind only sets their text.
     */
    private class DealCarProfitListItemViewHolder extends RecyclerView.ViewHolder {


        private TextView mCarNameTv;
        private TextView mPurchasePriceTv;
        private TextView mDealPriceTv;
        private TextView mGrossProfitTv;
        private TextView mPurchaseFeeTv;
        private TextView mPromotionFeeTv;
        private TextView mProfitTv;
        private TextView mDealTimeTv;

        public DealCarProfitListItemViewHolder(View itemView) {
            super(itemView);
            mCarNameTv = itemView.findViewById(R.id.tv_car_name);
            mPurchasePriceTv = itemView.findViewById(R.id.tv_purchase_price);
            mDealPriceTv = itemView.findViewById(R.id.tv_deal_price);
            mGrossProfitTv = itemView.findViewById(R.id.tv_gross_profit);
            mPurchaseFeeTv = itemView.findViewById(R.id.tv_purchase_fee);
            mPromotionFeeTv = itemView.findViewById(R.id.tv_promotion_fee);
            mProfitTv = itemView.findViewById(R.id.tv_profit);
            mDealTimeTv = itemView.findViewById(R.id.tv_deal_time);
        }
    }
}
