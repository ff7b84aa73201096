/*
 * Shows a car video row on the video management page by handing all view work to
 * VideoListCellView. It claims items whose type is 9 and creates a fresh cell view as the holder's
 * item view. On bind it passes the holder, the controller and the bean to setCardData.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.view.VideoListCellView;

import java.util.List;

/**
 * 车源视频管理页面自定义item
 */

public class VideoListCardDelegate extends AbsAdapterDelegate<List<CarVideoBean>> {

    private BaseWrapListView.WrapListInterface mController;
    public VideoListCardDelegate(Context context, int dataType,BaseWrapListView.WrapListInterface controller) {
        super(context,dataType,true);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<CarVideoBean> items, int position) {
        return items.get(position).type == 9;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        VideoListCellView contentView = new VideoListCellView(mContext);
        return new BaseCardListHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CarVideoBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        CarVideoBean bean = items.get(position);
        BaseCardListHolder viewHolder = (BaseCardListHolder)holder;
        // A null bean is skipped after the holder cast, leaving a reused cell with its earlier
        // data.
        if (null == bean) return;
        ((VideoListCellView)viewHolder.itemView).setCardData(viewHolder, mController, bean);
    }

    /**
     * A bare holder: the cell view keeps its own child views, and this holder only carries it so
     * onBindViewHolder can cast itemView back to VideoListCellView.
     */
    private class BaseCardListHolder extends RecyclerView.ViewHolder{

        public BaseCardListHolder(View itemView) {
            super(itemView);
        }
    }
}
