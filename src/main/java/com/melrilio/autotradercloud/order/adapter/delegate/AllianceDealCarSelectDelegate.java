/*
 * Inflates and binds one row of a car-selection list: a checked or unchecked icon, the car image,
 * name, an ID line, an HTML parameter line and an optional sales name. onBindViewHolder reads the
 * bean at the position. A tap on the row hands that same bean to the listener's onCheckClick. The
 * delegate never changes isChecked itself, so the icon only reflects the bean's value at the time
 * the row was bound.
 */
package com.melrilio.autotradercloud.order.adapter.delegate;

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
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;
import com.melrilio.autotradercloud.order.view.AllianceDealCarSelectView;

import java.util.List;

public class AllianceDealCarSelectDelegate extends AbsAdapterDelegate<List<DealCarSelectBean>> {

    private final Context mContext;
    private final AllianceDealCarSelectView.AllianceDealCarSelectViewListener mController;

    public AllianceDealCarSelectDelegate(Context context, int viewType, AllianceDealCarSelectView.AllianceDealCarSelectViewListener controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false keeps the row layout's params and
        // lets the RecyclerView attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alliance_dealcar_select, parent, false);
        return new AllianceDealCarSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealCarSelectBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final DealCarSelectBean dealCarBean = items.get(position);
        // When EmptyUtil reports the bean as empty, binding stops before any view is touched, so
        // the recycled holder keeps the content of the row it showed before.
        if (EmptyUtil.isEmpty(dealCarBean)) {
            return;
        }
        AllianceDealCarSelectViewHolder viewHolder = (AllianceDealCarSelectViewHolder) holder;

        // The icon is set only at bind time, so after isChecked changes the row has to be rebound
        // before the icon follows.
        viewHolder.ivSelectStatus.setImageResource(dealCarBean.isChecked ? R.drawable.icon_choose_1 : R.drawable.icon_car_uncheck);
        ImageLoader.display(mContext, dealCarBean.getImageUrl(), R.drawable.image_default, viewHolder.ivCar);
        viewHolder.tvCarName.setText(dealCarBean.getCarName());
        viewHolder.tvOrder.setText("ID:" + dealCarBean.infoid);
        // getCarParams returns markup with font tags for the grey separators, so it is parsed by
        // Html.fromHtml rather than shown as raw text.
        viewHolder.tvCarParams.setText(Html.fromHtml(dealCarBean.getCarParams()));

        // GONE rather than an empty text removes the sales line's space when neither salername nor
        // the inherited linkmanname is set.
        if (!ATCEmptyUtil.isEmpty(dealCarBean.getSaleName())) {
            viewHolder.tvSalesName.setVisibility(View.VISIBLE);
            viewHolder.tvSalesName.setText("销售：" + dealCarBean.getSaleName());
        } else {
            viewHolder.tvSalesName.setVisibility(View.GONE);
        }

        // The listener is fixed at construction, so either every row gets a click handler or none
        // does.
        if (mController != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final local bean is captured, so the tap reports the bean bound here
                    // rather than looking the position up again.
                    mController.onCheckClick(dealCarBean);
                }
            });
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<DealCarSelectBean> items, int position) {
        // Returns true regardless of the items or position, so this delegate accepts every row of
        // the list.
        return true;
    }


    /**
     * Caches the six child views found once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class AllianceDealCarSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelectStatus;
        private ImageView ivCar;
        private TextView tvCarName;
        private TextView tvOrder;
        private TextView tvCarParams;
        private TextView tvSalesName;

        public AllianceDealCarSelectViewHolder(View itemView) {
            super(itemView);
            ivSelectStatus = itemView.findViewById(R.id.iv_select_status);
            ivCar = itemView.findViewById(R.id.iv_car);
            tvOrder = itemView.findViewById(R.id.tv_order);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvCarParams = itemView.findViewById(R.id.tv_car_params);
            tvSalesName = itemView.findViewById(R.id.tv_sales_name);
        }
    }
}
