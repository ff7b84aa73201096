/*
 * Renders a list row whose BaseDelegateBean type is 1004 as a full-width load-failed panel. The
 * adapter calls isForViewType for each position, and onCreateViewHolder inflates the panel.
 * onBindViewHolder then wires the panel's clickable area so that a tap hands that row's mObject
 * back to the OnLoadFailedListener given at construction.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

public class LoadFailedDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Receives onReload on every accepted click and is called without a null check, so a listener
     * must be supplied when the delegate is built.
     */
    private final OnLoadFailedListener mController;

    public LoadFailedDelegate(Context context, int viewType, OnLoadFailedListener controller) {
        super(context, viewType);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 1004;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching gives the view layout params from the
        // RecyclerView, which is what makes the cast below valid; the left and right margins are
        // then zeroed so the panel spans the full row width.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_load_failed, parent, false);
        v.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        v.setLayoutParams(layoutParams);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).loadFailed_TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isMultiClick()){
                        return;
                    }
                    // The item list and position are captured at bind time; when
                    // ClickUtil.isMultiClick() returns true the click returns before reaching the
                    // listener.
                    mController.onReload(items.get(position).mObject);
                }
            });
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loadFailed_TV;

        public ViewHolder(View itemView) {
            super(itemView);
            loadFailed_TV = (LinearLayout) itemView.findViewById(R.id.loadFailed_TV);
        }
    }

    public interface OnLoadFailedListener {
        void onReload(Object item);
    }
}
