/*
 * Renders promotion-effect rows, each showing a bean's day-of-week label and its page-view count,
 * with backgrounds alternating by position.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.DealerPromotionResultBean;

import java.util.List;

/**
 * Decription
 * 经销商
 * 推广效果
 */
public class DealerPromotionResultListDelegate extends AbsAdapterDelegate<List<DealerPromotionResultBean>> {

    public DealerPromotionResultListDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dealer_promotion_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealerPromotionResultBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(position, items.get(position));
    }

    @Override
    public boolean isForViewType(@NonNull List<DealerPromotionResultBean> items, int position) {
        // Always true, so this delegate handles every row of its list.
        return true;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRootLL;
        private TextView mWeekTV;
        private TextView mCountTV;

        public ViewHolder(View view) {
            super(view);
            mRootLL = view.findViewById(R.id.root_LL);
            mWeekTV = view.findViewById(R.id.week_TV);
            mCountTV = view.findViewById(R.id.count_TV);
        }

        public void bindData(int pos, DealerPromotionResultBean bean) {
            // Striping is applied before the null check, so a row with a null bean still gets its
            // colour. Even positions use ColorWhiteH and odd positions use ColorWhite, so
            // positions 0, 2 and 4 share one colour.
            if (pos % 2 == 0) {
                mRootLL.setBackgroundResource(R.color.ColorWhiteH);
            } else {
                mRootLL.setBackgroundResource(R.color.ColorWhite);
            }
            if (bean != null) {
                mWeekTV.setText(bean.getDayofweekStr());
                // Appending "" turns the count into text; passing a bare int to setText would pick
                // the overload that treats it as a string resource id.
                mCountTV.setText(bean.getPv()+"");
            }
        }

    }
}
