/*
 * Builds and binds the single row layout of the car picker: each row shows a brand, series or car,
 * chosen by its type code, and a tap hands the row's bean back to the controller. Because
 * isForViewType accepts every position, this delegate serves the whole list, whatever mix of types
 * it holds.
 */
package com.melrilio.autotradercloud.approval.carselect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.bean.BrandBean;
import com.melrilio.autotradercloud.approval.carselect.bean.CarBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.approval.carselect.model.SelectCarModel;
import com.melrilio.autotradercloud.approval.carselect.view.ApprovalCarSelectView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

public class SelectCarDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    /**
     * Receives row taps; when it is null, taps are ignored.
     */
    private final ApprovalCarSelectView.ApprovalCarSelectInterface mController;

    public SelectCarDelegate(Context context, ApprovalCarSelectView.ApprovalCarSelectInterface controller, int viewType) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_car_item, parent, false);
        return new SelectCarDelegateViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final BaseDelegateBean baseDelegateBean = items.get(position);
        SelectCarDelegateViewHolder viewHolder = (SelectCarDelegateViewHolder) holder;
        // The type code, one of the SelectCarModel constants, decides which bean class mObject is
        // cast to; a type that does not match its object throws ClassCastException.
        int itemType = baseDelegateBean.type;
        // Reset to visible on every bind because holders are recycled: a holder that last showed a
        // car has its arrow hidden, and a brand or series row reusing it would otherwise stay
        // without one.
        viewHolder.mIvArrow.setVisibility(View.VISIBLE);
        switch (itemType) {
            case SelectCarModel.BRAND_TYPE:
                BrandBean brandBean = (BrandBean) baseDelegateBean.mObject;
                // Brand and series rows append their count in parentheses, e.g. name N with bcount
                // 12 shows "N(12)".
                viewHolder.mTvName.setText(brandBean.brandname + "(" + brandBean.bcount + ")");
                break;
            case SelectCarModel.SERIES_TYPE:
                SeriesBean seriesBean = (SeriesBean) baseDelegateBean.mObject;
                viewHolder.mTvName.setText(seriesBean.seriesname + "(" + seriesBean.scount + ")");
                break;
            case SelectCarModel.CAR_TYPE:
                CarBean carBean = (CarBean) baseDelegateBean.mObject;
                // Car rows show the bare name with no count and hide the arrow.
                viewHolder.mTvName.setText(carBean.carname);
                viewHolder.mIvArrow.setVisibility(View.GONE);
                break;
        }
        // A fresh listener is set on each bind and captures this position's bean, so a recycled
        // row always reports the bean it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.itemClick(baseDelegateBean);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return true;

    }

    /**
     * Looks up the arrow icon and name text once per inflated row, so each bind reuses them
     * instead of searching the view tree again.
     */
    private class SelectCarDelegateViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvArrow;
        private TextView mTvName;

        public SelectCarDelegateViewHolder(View itemView) {
            super(itemView);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
}
