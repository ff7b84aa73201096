/*
 * Shows a load-failed row, item type 64, in the recommended car list. It inflates the shared
 * failure layout and clears the horizontal margins. A tap on the retry area calls the controller's
 * onRefresh with false, after a multi-click guard.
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
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;

import java.util.List;

public class PHRecommendCarLoadFailedDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final PurchaseHallView.PurchaseHallInterface mController;

    public PHRecommendCarLoadFailedDelegate(int viewType, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 64;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_purchase_hall_failed, parent, false);
        // The root is forced visible whatever visibility the layout file gives it.
        view.setVisibility(View.VISIBLE);
        // The layout is inflated with the RecyclerView as parent but not attached, so it gets the
        // parent's params type and this cast works.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Zero side margins let the failure row span the full width.
        params.leftMargin = 0;
        params.rightMargin = 0;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loadFailed_TV;

        public ViewHolder(View view) {
            super(view);

            loadFailed_TV = view.findViewById(R.id.loadFailed_TV);

            loadFailed_TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped, so a burst of taps does not start several
                    // refreshes.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    // Retrying is left to the controller; this row does not change state itself.
                    mController.onRefresh(false);
                }
            });

        }
    }

}
