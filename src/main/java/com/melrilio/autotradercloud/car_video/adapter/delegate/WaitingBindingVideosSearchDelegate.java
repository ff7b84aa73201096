/*
 * Shows video search results by putting each matching item into a WaitingBindVideosCellView. Only
 * items whose type field equals 9 are taken, so other delegates in the same adapter can handle the
 * rest of the list. The holder carries no fields of its own. At bind time it is cast back to the
 * cell view, which gets the holder, the listener and the bean and fills itself in.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.view.WaitingBindVideosCellView;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosSearchView;

import java.util.List;

/**
 * 绑定车辆 视频搜索列表
 */

public class WaitingBindingVideosSearchDelegate extends AbsAdapterDelegate<List<CarVideoBean>> {

    private WaitingBindingCarVideosSearchView.WaitingBindingVideosSearchListener mController;

    public WaitingBindingVideosSearchDelegate(Context context, int horizontalPadding,
                                              WaitingBindingCarVideosSearchView.WaitingBindingVideosSearchListener controller) {
        // The context goes to the base class, and onCreateViewHolder reads it back as mContext.
        super(context, horizontalPadding, true);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<CarVideoBean> items, int position) {
        // Reads type straight from the item, so the item at this position must not be null.
        return items.get(position).type == 9;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        WaitingBindVideosCellView cellView = new WaitingBindVideosCellView(mContext);
        // The cell view is the holder's itemView, which lets onBindViewHolder cast itemView back
        // to the cell type.
        return new BaseCardListHolder(cellView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CarVideoBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        CarVideoBean data = items.get(position);
        BaseCardListHolder cardListHolder = (BaseCardListHolder) holder;
        // A null item returns before the cell is given any data.
        if(data == null){
            return;
        }
        ((WaitingBindVideosCellView) cardListHolder.itemView).setCardData(cardListHolder, mController, data);
    }

    private class BaseCardListHolder extends RecyclerView.ViewHolder {
        public BaseCardListHolder(View itemView) {
            super(itemView);
        }
    }

}
