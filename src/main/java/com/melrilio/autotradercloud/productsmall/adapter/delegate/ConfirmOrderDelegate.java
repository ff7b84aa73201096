/*
 * Renders one ordinary product line of an order confirmation list: its name, an optional spec name
 * and the quantity. Positions are claimed by the ITEM_TYPE_COMMON constant, not by the view type
 * handed to the constructor. Binding casts the recycled holder to the private ViewHoler before
 * filling it.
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
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.ProductsMallConstant;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

public class ConfirmOrderDelegate extends AbsAdapterDelegate<List<ProductsBean>> {
    public ConfirmOrderDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull List<ProductsBean> dataSource, int position) {
        // mViewType is ignored here, so this delegate matches common items even if it was
        // registered under another type code.
        return dataSource.get(position).getType() == ProductsMallConstant.ITEM_TYPE_COMMON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductsBean> dataSource, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHoler) holder).bindData(dataSource.get(position));
    }

    private class ViewHoler extends RecyclerView.ViewHolder {
        private TextView mTitleTV, mCountTV;

        public ViewHoler(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_TV);
            mCountTV = (TextView) itemView.findViewById(R.id.count_TV);
        }

        public void bindData(ProductsBean bean) {
            // A null bean returns early, leaving a recycled row with its previous text.
            if (bean == null)
                return;
            // The quantity shows with an x prefix, so a count of 3 reads x 3.
            mCountTV.setText("x " + bean.getCount());

            StringBuffer title = new StringBuffer();
            title.append(bean.getProductname());
            // The spec name is added in full-width parentheses only when it is non-empty. A
            // product named A with spec B reads A（B）; without a spec it reads just A.
            if (!TextUtils.isEmpty(bean.getCname())) {
                title.append("（");
                title.append(bean.getCname());
                title.append("）");
            }
            mTitleTV.setText(title.toString());
        }
    }
}
