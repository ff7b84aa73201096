/*
 * Binds each MarketSyncBean to a car row showing its image, name, registration date with mileage,
 * price, car state, website and failure reason. What the row shows and does depends on the
 * controller's current filter status: "2" reveals the failure row, and any value other than "3"
 * makes the edit button call editCar. The retry button and the whole row pass the bean to retryCar
 * and itemClick. With a null controller, the failure row and edit handler are left as they were
 * and the click handlers do nothing.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.MarketSyncBean;
import com.melrilio.autotradercloud.market.view.MarketSyncManagerView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.ATCTextImageView;

import java.util.List;

public class MarketSyncManagerDelegate extends AbsAdapterDelegate<List<MarketSyncBean>> {
    private MarketSyncManagerView.MarketSyncManagerInterface mController;
    /**
     * Kept here because this delegate calls the super constructor that takes only the view type;
     * inflation and all string and colour lookups use this context.
     */
    private final Context mContext;

    public MarketSyncManagerDelegate(Context context, int viewType, MarketSyncManagerView.MarketSyncManagerInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_market_sync_cell, parent, false);
        return new MarketListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<MarketSyncBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final MarketSyncBean marketSyncBean = items.get(position);
        MarketListViewHolder viewHolder = (MarketListViewHolder) holder;
        String carName = marketSyncBean.carname;
        // An empty registration date becomes "", so actDataFormat is called only when there is a
        // value.
        String registDate = ATCEmptyUtil.isEmpty(marketSyncBean.registedate) ? "" : DateFormatUtils.actDataFormat(marketSyncBean.registedate);
        String apparentMileage = StringFormatUtils.formatAppendValue(registDate, marketSyncBean.mileage, mContext.getString(R.string.mileage_unit));
        String carPrice = NumberUtils.formatPrice(marketSyncBean.price);
        // Builds the online-price line from the formatted price, using the price key, price unit
        // and no-write string resources.
        String sendPrice = StringFormatUtils.formatListValue(mContext, R.string.price_online_key, carPrice, R.string.price_unit, R.string.no_write);
        ImageLoader.display(mContext, marketSyncBean.imageurl, R.drawable.image_default, viewHolder.tivImage);
        viewHolder.tvCarName.setText(carName);
        viewHolder.tvTimeMileage.setText(apparentMileage);
        viewHolder.tvCarPrice.setText(sendPrice);
        // The car state is inserted into the market_type resource, and the text from index 3 to
        // the end is drawn in orange, so the first three characters keep the default colour.
        // Changing that resource's fixed prefix changes which part gets highlighted.
        String marketTypeText = mContext.getString(R.string.market_type, marketSyncBean.carstate);
        viewHolder.tvMarketType.setText(StringUtils.highLightText(marketTypeText,
                mContext.getResources().getColor(R.color.ColorOrange), 3, marketTypeText.length()));
        viewHolder.tvWebSite.setText(marketSyncBean.websitename);
        if (mController != null) {
            viewHolder.rlFail.setVisibility("2".equals(mController.getFilterStatus()) ? View.VISIBLE : View.GONE);
            // Same pattern in red starting at index 5, so the first five characters of the
            // formatted fail_reason text stay uncoloured.
            String failReasonText = mContext.getString(R.string.fail_reason, marketSyncBean.failreason);
            viewHolder.tvFailReason.setText(StringUtils.highLightText(failReasonText,
                    mContext.getResources().getColor(R.color.ColorRed), 5, failReasonText.length()));
            // Cleared before the status check because holders are reused; without this, a row
            // bound under filter "3" could keep an edit handler from an earlier bind.
            viewHolder.tvEdit.setOnClickListener(null);
            if (!"3".equals(mController.getFilterStatus())) {
                viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mController.editCar(marketSyncBean);
                    }
                });
            }
        }
        // Attached whatever the filter status and whether or not the controller is null; the null
        // check happens when the button is tapped.
        viewHolder.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) return;
                if (mController != null) {
                    mController.retryCar(marketSyncBean);
                }
            }
        });
        // Tapping anywhere on the row passes its bean to itemClick, provided a controller exists.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.itemClick(marketSyncBean);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<MarketSyncBean> items, int position) {
        return true;
    }


    /**
     * Its fields are package-private, are read directly by onBindViewHolder, and are each looked
     * up once when the row is inflated.
     */
    private class MarketListViewHolder extends RecyclerView.ViewHolder {
        ATCTextImageView tivImage;
        TextView tvCarName;
        TextView tvTimeMileage;
        TextView tvCarPrice;
        TextView tvWebSite;
        TextView tvMarketType;
        //失败原因
        RelativeLayout rlFail;
        TextView tvFailReason;

        TextView tvEdit;
        TextView tvRetry;

        public MarketListViewHolder(View itemView) {
            super(itemView);
            tivImage = itemView.findViewById(R.id.iv_market_car_image);
            tvCarName = itemView.findViewById(R.id.tv_market_car_name);
            tvTimeMileage = itemView.findViewById(R.id.tv_market_time_mileage);
            tvCarPrice = itemView.findViewById(R.id.tv_market_car_price);
            tvWebSite = itemView.findViewById(R.id.tv_market_sync_website);
            tvMarketType = itemView.findViewById(R.id.tv_market_type);

            rlFail = itemView.findViewById(R.id.rl_third_content);
            tvFailReason = itemView.findViewById(R.id.tv_market_fail_reason);

            tvEdit = itemView.findViewById(R.id.tv_market_edit);
            tvRetry = itemView.findViewById(R.id.tv_market_retry);

        }
    }
}
