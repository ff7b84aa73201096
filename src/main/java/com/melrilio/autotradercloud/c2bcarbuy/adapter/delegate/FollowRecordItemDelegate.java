/*
 * Renders each follow-up record as a timeline row that shows a colored status badge, the record
 * type, the creation time joined with the member name, and an expandable remark. The rows do not
 * all look alike: the first row gets extra top padding, and the last row hides the timeline
 * connector. Because isForViewType always returns true, this delegate claims every position of the
 * list it is given.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.ExpandTextView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FollowRecordBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class FollowRecordItemDelegate extends AbsAdapterDelegate<List<FollowRecordBean>> {
    public FollowRecordItemDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<FollowRecordBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The position indexes straight into data, so it must lie within the list's bounds.
        FollowRecordBean bean = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mStatusTv.setText(bean.getStateName(mContext));
        viewHolder.mStatusTv.setBackgroundResource(getFollowStatusBg(bean));
        viewHolder.mTypeTv.setText(bean.getRecordTypeName(mContext));
        // Parses createtime with one DateFormatUtils helper and reformats it with another; the
        // result is joined to the member name by " | ".
        String datetime = DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(bean.createtime));
        String memberName = bean.membername;
        viewHolder.mTimeNameTv.setText(datetime + " | " + memberName);
        // The remark is inserted into the follow_description string resource rather than shown
        // raw.
        viewHolder.mMarkEtv.setText(mContext.getString(R.string.follow_description, bean.remark));
        // Only the top padding changes, to 15dp converted to pixels by UIUtil.dip2px; the left,
        // right and bottom padding keep their current values.
        if (position == 0) {
            View itemView = viewHolder.itemView;
            itemView.setPadding(itemView.getPaddingLeft(), UIUtil.dip2px(15), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
        if (position == data.size() - 1) {
            //最后一个item不显示时间线
            viewHolder.mTimeLineFl.setVisibility(View.GONE);
        } else {
            // This branch is needed because a recycled holder may last have been bound as the
            // final row, with the timeline hidden.
            viewHolder.mTimeLineFl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the record state to a bubble drawable: state 1 gives yellow, state 35 gives green, and
     * any other value, such as 0 or 12, gives the red bubble.
     */
    private int getFollowStatusBg(FollowRecordBean bean) {
        switch (bean.state) {
            case 1:
                return R.drawable.bubble_yellow;
            case 35:
                return R.drawable.bubble_green;
            default:
                return R.drawable.bubble_win_red;
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<FollowRecordBean> data, int position) {
        return true;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mStatusTv;
        private TextView mTypeTv;
        private TextView mTimeNameTv;
        private ExpandTextView mMarkEtv;
        private FrameLayout mTimeLineFl;

        public ViewHolder(View itemView) {
            super(itemView);
            mStatusTv = itemView.findViewById(R.id.status_follow_tv);
            mTypeTv = itemView.findViewById(R.id.type_follow_tv);
            mTimeNameTv = itemView.findViewById(R.id.time_name_tv);
            mMarkEtv = itemView.findViewById(R.id.mark_follow_etv);
            mTimeLineFl = itemView.findViewById(R.id.fl_time_line);
        }
    }
}
