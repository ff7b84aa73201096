/*
 * Renders the section header of the mixed BaseDelegateBean list. It takes entries whose type field
 * is 1 and shows the menuname of the ProductListBean they carry. Headers have no click handling.
 */
package com.melrilio.autotradercloud.help_center.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.help_center.bean.ProductListBean;

import java.util.List;

public class HelpCenterProductTitleDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    /**
     * Only the view type goes to AbsAdapterDelegate. No controller is taken, because headers are
     * not clickable.
     */
    public HelpCenterProductTitleDelegate(Context mContext, int type) {
        super(mContext, type);
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Decided by the entry's type field alone; the constructor's type argument plays no part.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_center_help_product_title, parent, false);
        return new HelpCenterProductTitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HelpCenterProductTitleViewHolder viewHolder = (HelpCenterProductTitleViewHolder) holder;
        BaseDelegateBean delegateBean = items.get(position);
        Object object = delegateBean.mObject;
        // Any other payload leaves the header unbound.
        if (object instanceof ProductListBean) {
            ProductListBean productListBean = (ProductListBean) object;
            viewHolder.mTitleTv.setText(productListBean.menuname);
        }
    }

    /**
     * Keeps the header's title view so binding needs no further lookups.
     */
    private class HelpCenterProductTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;

        public HelpCenterProductTitleViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
