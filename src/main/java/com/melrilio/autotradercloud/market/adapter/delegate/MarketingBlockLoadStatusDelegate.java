/*
 * Draws one placeholder image row for a marketing block whose items are loading or failed to load,
 * picking the image from the item type. The block key given at construction decides both the row
 * height and the image set, so each instance serves a single block. Failed rows pass taps to the
 * owner's LoadingStatusCallback so it can ask for the block again.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

/**
 * 营销管理某个板块的--正在加载中和加载失败视图展示
 */

public class MarketingBlockLoadStatusDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * The owner is told when a failed row is tapped. It may be null, in which case taps do
     * nothing.
     */
    private final LoadingStatusCallback mCallback;

    private final String mCurrentBlock;//当前板块

    /**
     * Implemented by the screen that owns the block. onReload is its cue to request the block's
     * data again.
     */
    public interface LoadingStatusCallback {
        void onReload();
    }

    /**
     * currentBlock is fixed for the delegate's life and is only compared with store_activity, so
     * any other key gets the default look.
     */
    public MarketingBlockLoadStatusDelegate(int adapterDelegate, Context context, String currentBlock, LoadingStatusCallback callback) {
        super(context, adapterDelegate);
        mCallback = callback;
        mCurrentBlock = currentBlock;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // 5: 加载中, 6: 加载失败
        return items.get(position).type == 5 ||
                items.get(position).type == 6;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView contentView = new ImageView(mContext);
        contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Rows are 135dp tall by default and 110dp for store_activity. Both values go through
        // UIUtil.dip2px before use in the layout params.
        int height = UIUtil.dip2px(135f);
        if ("store_activity".equals(mCurrentBlock)) {
            height = UIUtil.dip2px(110f);
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(UIUtil.dip2px(15f), UIUtil.dip2px(15f), UIUtil.dip2px(15f), UIUtil.dip2px(25f));
        contentView.setLayoutParams(layoutParams);
        // The white rectangle background is built once per holder; binding only swaps the image
        // resource.
        Drawable drawable = UIUtil.getRectangleDrawable(UIUtil.dip2px(2f), mContext.getResources().getColor(R.color.UCColorWhite), 0, 0);
        contentView.setBackground(drawable);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean bean = items.get(position);
        ImageView itemView = (ImageView) ((MyViewHolder) holder).itemView;
        // isForViewType accepts only types 5 and 6, so one of these two branches runs for every
        // bound row.
        if (bean.type == 5) {
            if ("store_activity".equals(mCurrentBlock)) {
                itemView.setImageResource(R.drawable.marketing_list_no_img_loading);
            } else {
                itemView.setImageResource(R.drawable.marketing_list_loading);
            }
        } else if (bean.type == 6) {
            if ("store_activity".equals(mCurrentBlock)) {
                itemView.setImageResource(R.drawable.marketing_list_no_img_load_failed);
            } else {
                itemView.setImageResource(R.drawable.marketing_list_load_failed);
            }
            // The click listener is set only in the failed branch, and again on each bind of such
            // a row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onReload();
                    }
                }
            });
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            // The shadow is added once when the holder is built, not on every bind, so recycled
            // rows keep it.
            UCUIViewUtils.addShadow(itemView);
        }
    }
}
