/*
 * Shows a list of cars as selectable rows of a RecyclerView through the AbsAdapterDelegate
 * contract. onCreateViewHolder inflates the row layout and keeps its child views in a private
 * holder, and onBindViewHolder fills those views from the bean at the given position. Tapping a
 * row hands that bean to the listener given at construction. The delegate does not change
 * isChecked itself; it only shows that flag as an icon on each bind.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PriorityTopSelectCarBean;
import com.melrilio.autotradercloud.market.view.PriorityTopCarSelectView;

import java.util.List;

/***
 *
 * Description: 优耀置顶车辆列表代理
 *
 */
public class PriorityTopCarSelectDelegate extends AbsAdapterDelegate<List<PriorityTopSelectCarBean>> {

    private final Context mContext;

    /**
     * Receives row taps; may be null, in which case no click listener is attached.
     */
    private final PriorityTopCarSelectView.PriorityTopCarSelectViewListener mController;

    public PriorityTopCarSelectDelegate(Context context,
                                        int viewType,
                                        PriorityTopCarSelectView.PriorityTopCarSelectViewListener controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(
                R.layout.item_alliance_dealcar_select, parent, false);
        return new PriorityTopCarSelectViewHolder(topView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PriorityTopSelectCarBean> items, int position,
                                 @NonNull final RecyclerView.ViewHolder viewHolder) {
        // If the bean is reported empty, the method returns before touching the holder, so a
        // recycled row keeps the content of whatever it last showed.
        final PriorityTopSelectCarBean dealCarBean = items.get(position);

        if (EmptyUtil.isEmpty(dealCarBean)) {
            return;
        }

        PriorityTopCarSelectViewHolder dealCarListViewHolder = (PriorityTopCarSelectViewHolder)viewHolder;
        // isChecked is read on every bind, so after the listener flips the flag the adapter must
        // rebind the row for the icon to change.
        dealCarListViewHolder.ivSelectStatus.setImageResource(dealCarBean.isChecked ? R.drawable.icon_choose_1
                : R.drawable.icon_car_uncheck);

        ImageLoader.display(mContext, dealCarBean.getImageUrl(), R.drawable.image_default,
                dealCarListViewHolder.ivCar);
        dealCarListViewHolder.tvCarName.setText(dealCarBean.getCarName());
        dealCarListViewHolder.tvOrder.setText("ID:"+dealCarBean.infoid);
        // Car params are parsed as HTML, so tags in the value are rendered as styled text rather
        // than shown literally.
        dealCarListViewHolder.tvCarParams.setText(Html.fromHtml(dealCarBean.getCarParams()));


        // The sales line is hidden with GONE, not INVISIBLE, so it takes no space when there is no
        // sales name; both branches set visibility because holders are recycled between rows.
        if (!ATCEmptyUtil.isEmpty(dealCarBean.getSaleName())) {
            dealCarListViewHolder.tvSalesName.setVisibility(View.VISIBLE);
            dealCarListViewHolder.tvSalesName.setText("销售：" + dealCarBean.getSaleName());
        } else {
            dealCarListViewHolder.tvSalesName.setVisibility(View.GONE);
        }

        if (mController != null) {
            // A new listener is set on each bind and captures this bind's bean, so a recycled row
            // reports the car it currently shows, not an earlier one.
            dealCarListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCheckClick(dealCarBean);
                }
            });
        }
    }

    /**
     * Claims every position, so this delegate handles the whole list whenever it is registered
     * with its view type.
     */
    @Override
    public boolean isForViewType(@NonNull List<PriorityTopSelectCarBean> items, int position) {
        return true;
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not look them up
     * again.
     */
    private class PriorityTopCarSelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelectStatus;

        private ImageView ivCar;

        private TextView tvOrder;

        private TextView tvCarName;

        private TextView tvCarParams;

        private TextView tvSalesName;

        public PriorityTopCarSelectViewHolder(View itemView) {
            super(itemView);

            ivSelectStatus = (ImageView) itemView.findViewById(R.id.iv_select_status);
            ivCar = (ImageView) itemView.findViewById(com.melrilio.atcvideokit.R.id.iv_car);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarParams = (TextView) itemView.findViewById(R.id.tv_car_params);
            tvSalesName = (TextView) itemView.findViewById(R.id.tv_sales_name);
        }
    }
}
