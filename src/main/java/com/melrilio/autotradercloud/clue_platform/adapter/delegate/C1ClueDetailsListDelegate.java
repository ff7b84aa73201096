/*
 * Draws rows of daily clue price details inside the pull-to-refresh adapter. isForViewType claims
 * only data rows. onCreateViewHolder inflates the row layout and caches its views in the holder.
 * onBindViewHolder fills in the date, total consumption, average price and a clickable clue count.
 * A tap on the count passes that row's bean to the listener given at construction.
 */
package com.melrilio.autotradercloud.clue_platform.adapter.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueDetailsBean;
import com.melrilio.autotradercloud.clue_platform.view.C1ClueDetailsListView;

import java.util.List;

public class C1ClueDetailsListDelegate extends AbsAdapterDelegate<List<C1ClueDetailsBean>> {

    private final Context mContext;
    private final C1ClueDetailsListView.C1ClueDetailsListViewListener mController;

    public C1ClueDetailsListDelegate(Context context, int viewType, C1ClueDetailsListView.C1ClueDetailsListViewListener listener) {
        super(viewType);
        this.mContext = context;
        this.mController = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<C1ClueDetailsBean> c1ClueDetailsBeans, int position) {
        // Claims only beans whose type is 1. Per the bean's own note, 1 is a data row, 2 is paging
        // and 3 is no data.
        return c1ClueDetailsBeans.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view. The RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_c1clule_details_list, parent, false);
        return new C1ClueDetailsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<C1ClueDetailsBean> c1ClueDetailsBeans, int position, @NonNull RecyclerView.ViewHolder holder) {
        final C1ClueDetailsBean c1ClueDetailsBean = c1ClueDetailsBeans.get(position);
        // An empty bean leaves the holder as it was bound before, so a recycled row can keep old
        // values.
        if (EmptyUtil.isEmpty(c1ClueDetailsBean)) {
            return;
        }
        final C1ClueDetailsListViewHolder viewHolder = (C1ClueDetailsListViewHolder) holder;
        // The divider line shows only on the first row, position 0. Every other row hides it.
        viewHolder.line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvDate.setText(c1ClueDetailsBean.statisticsdate);
        viewHolder.tvTotalConsumption.setText(NumberUtils.formatPrice(c1ClueDetailsBean.cost_jindou));
        viewHolder.tvAveragePrice.setText(NumberUtils.formatPrice(c1ClueDetailsBean.avg_jindou));
        // The clue count uses the zero-stripping formatter. The two money fields above use
        // formatPrice.
        viewHolder.tvClueNum.setText(NumberUtils.formatStripZeroPrice(c1ClueDetailsBean.leads_all));
        // Underline and fake bold mark the count as the tappable part of the row.
        viewHolder.tvClueNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tvClueNum.getPaint().setFakeBoldText(true);
        viewHolder.tvClueNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored.
                if (EmptyUtil.isEmpty(mController)){
                    return;
                }
                // The bean captured at bind time is passed on, so the listener gets this row's
                // data.
                mController.onClueNumClick(c1ClueDetailsBean);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the layout
     * again.
     */
    private class C1ClueDetailsListViewHolder extends RecyclerView.ViewHolder {
        private View line;
        private TextView tvDate;
        private TextView tvTotalConsumption;
        private TextView tvAveragePrice;
        private TextView tvClueNum;

        public C1ClueDetailsListViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTotalConsumption = itemView.findViewById(R.id.tv_total_consumption);
            tvAveragePrice = itemView.findViewById(R.id.tv_average_price);
            tvClueNum = itemView.findViewById(R.id.tv_clue_num);
        }
    }
}
