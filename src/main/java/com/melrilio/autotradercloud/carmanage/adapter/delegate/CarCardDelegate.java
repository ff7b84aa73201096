/*
 * Renders rows of a car list as CarCellView cards in a delegate-based RecyclerView adapter, and
 * forwards taps on each card's bottom button to a listener set from outside. isForViewType decides
 * which rows it claims. onCreateViewHolder builds a bare card view, and onBindViewHolder fills it
 * and wires the button. The listener field is read only when the button is tapped, so it can be
 * set or replaced after rows are already bound.
 */
package com.melrilio.autotradercloud.carmanage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;

import java.util.List;

public class CarCardDelegate extends AbsAdapterDelegate<List<CarCell>> {

    private OnBottomBtnClickListener mBottomBtnClickListener;

    public CarCardDelegate(@NonNull Context context, int viewType) {
        super(context, viewType, true);
    }

    /**
     * Claims a row when the position is past the end of the list, when the item is not a
     * BaseDelegateBean, or when it is one whose type is 5. Any BaseDelegateBean with another type
     * is left to other delegates.
     */
    @Override
    public boolean isForViewType(@NonNull List<CarCell> items, int position) {
        if (position >= items.size()) {
            return true;
        }
        if (!(items.get(position) instanceof BaseDelegateBean)) {
            return true;
        }
        if (((BaseDelegateBean) items.get(position)).type != 5) {
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CarCellView carCellView = new CarCellView(mContext);
        return new CarCardHolder(carCellView);
    }

    /**
     * The click handler captures the bound item but asks the holder for its adapter position at
     * tap time. The reported position therefore follows later inserts or removals above the row
     * rather than the position used for this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final List<CarCell> items, int position, @NonNull final RecyclerView.ViewHolder holder) {
        final CarCell carItem = items.get(position);
        CarCardHolder carCardHolder = (CarCardHolder) holder;
        if (carItem == null) {
            return;
        }
        CarCellView carCellView = (CarCellView) carCardHolder.itemView;
        carCellView.setData(carItem);
        carCellView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomBtnClickListener != null) {
                    mBottomBtnClickListener.onButtonClick(v, carItem,
                            holder.getAdapterPosition());
                }
            }
        });
    }

    public void setBottomBtnClickListener(OnBottomBtnClickListener bottomBtnClickListener) {
        mBottomBtnClickListener = bottomBtnClickListener;
    }

    private class CarCardHolder extends RecyclerView.ViewHolder {

        public CarCardHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnBottomBtnClickListener {

        void onButtonClick(View view, CarCell carItem, int position);
    }
}
