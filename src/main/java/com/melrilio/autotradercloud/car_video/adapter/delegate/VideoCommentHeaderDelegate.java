/*
 * Header row above the video comment list, showing a count text and an optional filter click
 * handler. setHeaderText and setOnFilterClickListener only store their values; those values reach
 * the view on the next onBindViewHolder, so the header must be rebound before a change shows.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

/**
 * Description: 视频评论头部
 */

public class VideoCommentHeaderDelegate extends AbsHeaderDelegate {
    private CharSequence mHeaderText;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public VideoCommentHeaderDelegate(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_comment_video_head, parent, false);
        return new HeadViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        // Text and listener are applied only when set. An empty header text leaves whatever the
        // layout or an earlier bind put there, and a header bound before a listener is stored gets
        // no click handler.
        if (!ATCEmptyUtil.isEmpty(mHeaderText))
            viewHolder.tvCountNum.setText(mHeaderText);
        if (!EmptyUtil.isEmpty(mOnClickListener))
            viewHolder.tvCountNum.setOnClickListener(mOnClickListener);

    }

    @Override
    public void setHeaderText(CharSequence headerText) {
        mHeaderText = headerText;
    }

    public void setOnFilterClickListener(View.OnClickListener listener){
        mOnClickListener = listener;
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCountNum;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
        }
    }
}
