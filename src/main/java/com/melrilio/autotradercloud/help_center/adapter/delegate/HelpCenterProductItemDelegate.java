/*
 * Renders a question row in a mixed list of BaseDelegateBean entries, where each entry's type
 * field picks the delegate; this one takes type 0 entries whose mObject is a QuestionBean. Binding
 * fills in the title, the view count, a video icon and a single new-or-hot tag. It then registers
 * a one-shot pre-draw listener that limits the title width so the visible icons beside it still
 * fit. A tap forwards the bean to the controller when one was supplied. mContext is inherited from
 * AbsAdapterDelegate.
 */
package com.melrilio.autotradercloud.help_center.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterProductView;

import java.util.List;

public class HelpCenterProductItemDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    /**
     * Handler for row taps. Null is allowed and makes taps do nothing.
     */
    private final HelpCenterProductView.HelperCenterProductInterface mController;

    public HelpCenterProductItemDelegate(Context mContext, HelpCenterProductView.HelperCenterProductInterface controller, int type) {
        super(mContext, type);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Only the entry's own type field counts here, not the type passed to the constructor.
        return items.get(position).type == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_center_help_product_item, parent, false);
        return new HelpCenterProductItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final HelpCenterProductItemViewHolder viewHolder = (HelpCenterProductItemViewHolder) holder;
        BaseDelegateBean delegateBean = items.get(position);
        Object object = delegateBean.mObject;
        // Entries whose payload is not a QuestionBean are not bound at all.
        if (object instanceof QuestionBean) {
            final QuestionBean bean = (QuestionBean) object;
            viewHolder.mTitleTv.setText(bean.articletitle);
            // Collapses the title to zero width until the pre-draw callback below, which runs
            // after layout, sets the real limit for this bind.
            viewHolder.mTitleTv.setMaxWidth(0);

            // Final so the pre-draw callback can read which icons take up space.
            final boolean showVideo;
            if (ATCEmptyUtil.isEmpty(bean.videocode)) {
                viewHolder.mVideoIv.setVisibility(View.GONE);
                showVideo = false;
            } else {
                viewHolder.mVideoIv.setVisibility(View.VISIBLE);
                showVideo = true;
            }

            final boolean showHotNew;
            // New wins over hot: a bean that is both shows only the new tag.
            if (bean.isNew()) {
                viewHolder.mHotNewIv.setImageResource(R.drawable.tag_new);
                viewHolder.mHotNewIv.setVisibility(View.VISIBLE);
                showHotNew = true;
            } else if (bean.isHot()) {
                viewHolder.mHotNewIv.setImageResource(R.drawable.tag_hot);
                viewHolder.mHotNewIv.setVisibility(View.VISIBLE);
                showHotNew = true;
            } else {
                viewHolder.mHotNewIv.setVisibility(View.GONE);
                showHotNew = false;
            }

            // readcount is formatted by NumberUtils and put into the _view_count string resource.
            viewHolder.mCountTv.setText(mContext.getString(R.string._view_count, NumberUtils.formatUnitNumber(String.valueOf(bean.readcount), true, true, 1)));

            viewHolder.mContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed first so the limit is worked out once per bind, not
                    // on every frame.
                    viewHolder.mContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int width = viewHolder.mContent.getWidth();
                    int size = width;
                    // Each visible icon costs its own width plus a 5dp gap. For example, with
                    // content 300px, video icon 40px, tag 30px and 5dp as 10px, the limit is 300 -
                    // 50 - 40 = 210px.
                    if (showVideo) {
                        size = size - (viewHolder.mVideoIv.getWidth() + UIUtil.dip2px(5));
                    }
                    if (showHotNew) {
                        size = size - (viewHolder.mHotNewIv.getWidth() + UIUtil.dip2px(5));
                    }
                    viewHolder.mTitleTv.setMaxWidth(size);
                    // Returning true lets the current draw go ahead with the new limit.
                    return true;
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when tapped, so a null controller simply drops the tap.
                    if (mController != null) {
                        mController.onItemClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    private class HelpCenterProductItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mCountTv;
        private ImageView mVideoIv;
        private ImageView mHotNewIv;
        private LinearLayout mContent;

        public HelpCenterProductItemViewHolder(View itemView) {
            super(itemView);
            mContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
            mCountTv = (TextView) itemView.findViewById(R.id.tv_read_count);
            mVideoIv = (ImageView) itemView.findViewById(R.id.iv_video);
            mHotNewIv = (ImageView) itemView.findViewById(R.id.iv_hot_new);
        }
    }
}
