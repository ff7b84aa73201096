/*
 * Renders type-1 rows of a check report detail list as section titles, taking the text from the
 * wrapped CheckReportGroup's grouptitle. Every title except the one at position 0 gets a 10 dp top
 * margin, which separates it from the rows of the section above.
 */
package com.melrilio.autotradercloud.carmanage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportGroup;

import java.util.List;

public class CheckReportDetailTitleDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<CheckReportGroup>>> {

    public CheckReportDetailTitleDelegate(@NonNull Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<CheckReportGroup>> items, int position) {
        // Pairs with CheckReportDetailDelegate, which takes type 2 from the same list. The
        // position must lie within the list.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_checkreport_detail_title, parent, false);
        return new CheckReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<com.melrilio.autotradercloud.base.bean.BaseDelegateBean<CheckReportGroup>> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (position >= items.size()) {
            return;
        }
        BaseDelegateBean<CheckReportGroup> item = items.get(position);
        if (item == null || item.mObject  == null) {
            return;
        }
        CheckReportGroup checkReportGroup = item.mObject;
        CheckReportViewHolder checkReportViewHolder = (CheckReportViewHolder) holder;
        checkReportViewHolder.mTitleTv.setText(checkReportGroup.grouptitle);
        // Position 0 keeps the margin from the layout. Later titles get their topMargin set to
        // dip2px(10), and the params are passed back through setLayoutParams so the change takes
        // effect.
        if(position != 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) checkReportViewHolder.itemView.getLayoutParams();
            layoutParams.topMargin = UIUtil.dip2px(10f);
            checkReportViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    private class CheckReportViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so each bind only has to set the text.
         */
        TextView mTitleTv;
        public CheckReportViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
