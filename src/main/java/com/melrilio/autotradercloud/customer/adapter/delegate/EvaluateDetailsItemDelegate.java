/*
 * Renders each row after the header of the evaluation detail list from an AdditionBean: a time
 * line built from its reply date plus an addition label, and its content. It reads the list at the
 * adapter position itself, so the list's first element sits under the header slot and is never
 * shown here.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.AdditionBean;

import java.util.List;

public class EvaluateDetailsItemDelegate extends AbsAdapterDelegate<List<AdditionBean>> {


    public EvaluateDetailsItemDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_details_item, parent, false);
        return new EvaluateDetailsItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<AdditionBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final EvaluateDetailsItemViewHolder evaluateDetailsItemViewHolder = (EvaluateDetailsItemViewHolder) holder;
        final AdditionBean additionBean = items.get(position);
        // An empty replydate shows the label alone; otherwise the date and the label are joined
        // with no separator.
        evaluateDetailsItemViewHolder.tv_time.setText(ATCEmptyUtil.isEmpty(additionBean.replydate) ? mContext.getString(R.string.addition) : additionBean.replydate + mContext.getString(R.string.addition));
        evaluateDetailsItemViewHolder.tv_content.setText(additionBean.content);

        // Only the last row gets 15dp padding on every side.
        if (position == (items.size() - 1)) {
            evaluateDetailsItemViewHolder.itemView.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15), UIUtil.dip2px(15));
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<AdditionBean> items, int position) {
        // Complements the header delegate, which takes position 0.
        return position != 0;
    }

    private class EvaluateDetailsItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_content;

        public EvaluateDetailsItemViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
