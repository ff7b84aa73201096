/*
 * Shows a static empty-state row in the focus-dealer list. It claims any position whose
 * SearchDealerBean has isEmpty set. SetFocusDealerItemDelegate claims the opposite case, so each
 * non-null entry matches exactly one of the two. Binding does nothing because the layout carries
 * no per-item data.
 */
package com.melrilio.autotradercloud.datacenter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;

import java.util.List;

/**
 * Des: 空视图布局
 */
public class SetFocusDealerEmptyDelegate extends AbsAdapterDelegate<List<SearchDealerBean>> {

    private final SetFocusDealerView.ISetFocusDealerInterface mController;

    public SetFocusDealerEmptyDelegate(Context context,SetFocusDealerView.ISetFocusDealerInterface controller, int viewType) {
        // Unlike the profit delegate, this one hands the context to the super constructor, which
        // provides mContext.
        super(context,viewType);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<SearchDealerBean> items, int position) {
        // Reads the flag straight from the list, so the entry at this position must be non-null.
        return items.get(position).isEmpty;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_setfocusstore, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<SearchDealerBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
