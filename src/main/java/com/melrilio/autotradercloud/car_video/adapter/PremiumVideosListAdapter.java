/*
 * Drives the premium video list. The constructor registers a prompt delegate, which claims items
 * of type 1, and a video card delegate, which claims type 2, and both share one controller.
 * onViewAttachedToWindow widens the last attached position to span every column when the bottom
 * footer is shown in a staggered grid.
 */
package com.melrilio.autotradercloud.car_video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.car_video.adapter.delegate.PremiumVideosListItemDelegate;
import com.melrilio.autotradercloud.car_video.adapter.delegate.PremiumVideosListPromptItemDelegate;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.view.PremiumVideosListView;

import java.util.List;

/**
 * Description: 精品视频列表adapter
 */

public class PremiumVideosListAdapter extends AbsWrapListAdapter<List<PremiumVideoListResultBean.PremiumVideoBean>> {

    public PremiumVideosListAdapter(Context context, PremiumVideosListView.PremiumVideosListViewListener controller) {
        super(context);
        getDelegatesManager().addDelegate(new PremiumVideosListPromptItemDelegate(context, 1, controller));
        getDelegatesManager().addDelegate(new PremiumVideosListItemDelegate(context, 2, controller));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Only the final adapter position is widened, and only while isShowBottom() is true, so
        // that footer row fills the full width instead of a single column. Layout params from
        // other layout managers are left alone.
        if (position == getItemCount() - 1 && isShowBottom()) {
            ViewGroup.LayoutParams lp2 = holder.itemView.getLayoutParams();
            if (lp2 != null && lp2 instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)lp2;
                lp.setFullSpan(true);
            }
        }
    }
}
