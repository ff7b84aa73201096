/*
 * Builds the header above the discount history list: one HTML-styled sentence summarizing yearly
 * recharge, base discount, any special activity discount and the current discount. The bean
 * arrives through setData and is kept in a field that is read at bind time. The shown text
 * therefore follows whichever bean was last stored when the adapter next binds the header.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.util.ArithUtil;

/**
 * 历史折扣header
 */
public class DiscountLogHeaderDelegate extends AbsHeaderDelegate {
    private DiscountLogBean mDiscountLogBean;

    public DiscountLogHeaderDelegate(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the layout parameters of the layout file's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_discount_header, null);
        return new DiscountLogHeaderDelegate.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Object dataSource, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((DiscountLogHeaderDelegate.ViewHolder) holder).setData(mDiscountLogBean);
    }

    /**
     * Only stores the bean; the header text changes at the next bind.
     */
    public void setData(DiscountLogBean bean) {
        mDiscountLogBean = bean;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mMessageTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mMessageTV = (TextView) itemView.findViewById(R.id.hint_TV);
        }

        public void setData(DiscountLogBean bean) {
            // With no bean stored, the message view is hidden instead of showing stale text.
            if (bean != null) {
                mMessageTV.setVisibility(View.VISIBLE);
                StringBuilder strbuilder = new StringBuilder();
                // The recharge total uses getPaidbeanjicai when getJicai_dealerid is positive and
                // getPaidbean otherwise.
                strbuilder.append("年累计充值" + NumberUtils.formatStripZeroPrice((bean.getJicai_dealerid() > 0 ? bean.getPaidbeanjicai() : bean.getPaidbean()) + "") + "金豆，");
                strbuilder.append("基础折扣" + NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscountbase(), 10) + "" + "") + "折，");
                // The special discount clause is added only for a rate below 1. For example, 0.95
                // scales to 9.5 before formatting and is followed by 折.
                if (bean.getDiscountspecialdealer() < 1)//专项活动折扣
                {
                    strbuilder.append("" + bean.getDiscountSpecialFromStr() + "折上" + NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscountspecialdealer(), 10) + "") + "折，");
                }
                // The current discount is wrapped in a font tag so that Html.fromHtml colours it
                // orange-red.
                strbuilder.append("当前折扣" + ("<font color='#ff6633'>" + NumberUtils.formatStripZeroPrice(ArithUtil.mul(bean.getDiscount(), 10) + "") + "</font>") + "折（精准推广、个人线索不享受会员折扣）。");
                mMessageTV.setText(Html.fromHtml(strbuilder.toString()));
            } else {
                mMessageTV.setVisibility(View.GONE);
            }

        }
    }
}
