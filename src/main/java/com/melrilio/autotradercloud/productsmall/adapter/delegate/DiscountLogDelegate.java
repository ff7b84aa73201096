/*
 * Renders each row of the discount history table and claims every position of the list. Binding
 * fills the final, base and special discounts and the modification time. It then stripes the row
 * background by position parity.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.util.ArithUtil;

import java.util.List;

/**
 * 历史折扣Item
 */
public class DiscountLogDelegate extends AbsAdapterDelegate<List<DiscountLogBean>> {

    public DiscountLogDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_discount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DiscountLogBean> dataSource, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).setData(dataSource.get(position), position);
    }

    @Override
    public boolean isForViewType(@NonNull List<DiscountLogBean> dataSource, int position) {
        return true;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mFinalDiscountTV, mBaseDiscountTV, mSpecialDiscountTV, mDateTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mFinalDiscountTV = (TextView) itemView.findViewById(R.id.final_discount_TV);
            mBaseDiscountTV = (TextView) itemView.findViewById(R.id.base_discount_TV);
            mSpecialDiscountTV = (TextView) itemView.findViewById(R.id.special_discount_TV);
            mDateTV = (TextView) itemView.findViewById(R.id.date_TV);
        }

        public void setData(DiscountLogBean bean, int position) {
            // A discount of 1 means none and shows 无. Otherwise the rate is multiplied by 10 with
            // ArithUtil.mul, passed through NumberUtils.formatStripZeroPrice and given the 折
            // suffix, so 0.85 becomes 8.5 before formatting. The base discount on the next line
            // follows the same rule.
            mFinalDiscountTV.setText(bean.getDiscount() == 1 ? "无" : NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscount(), 10) + "") + "折");
            mBaseDiscountTV.setText(bean.getDiscountbase() == 1 ? "无" : NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscountbase(), 10) + "") + "折");
            // The special discount shows the activity name from getDiscountSpecialFromStr, a line
            // break, then 折上 and the scaled rate, for example 0.9 scaled to 9.
            if (bean.getDiscountspecialdealer() == 1) {
                mSpecialDiscountTV.setText("无");
            } else {
                //专项活动的折扣名称 折上XX折
                mSpecialDiscountTV.setText(bean.getDiscountSpecialFromStr() + "\n折上" + NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscountspecialdealer(), 10) + "") + "折");
            }
            // The space between date and time becomes a line break so the stamp spans two lines.
            // An empty stamp leaves a recycled row's previous text in place.
            if (!TextUtils.isEmpty(bean.getModified_stime())) {
                mDateTV.setText(bean.getModified_stime().replace(" ", "\n"));
            }
            // Even positions get ColorWhiteH and odd ones get ColorWhite. The position is the same
            // index used to read the bean.
            if (position % 2 == 0) {
                itemView.setBackgroundResource(R.color.ColorWhiteH);
            } else {
                itemView.setBackgroundResource(R.color.ColorWhite);
            }
            itemView.requestLayout();
        }
    }

}
