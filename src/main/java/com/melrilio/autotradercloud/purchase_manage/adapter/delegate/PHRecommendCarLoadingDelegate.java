/*
 * Supplies a placeholder row for a RecyclerView built from a list of BaseDelegateBean items. Rows
 * whose type is 32 get a full-width image showing a loading drawable, and nothing is bound per
 * position because the picture never changes.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;

import java.util.List;

public class PHRecommendCarLoadingDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final PurchaseHallView.PurchaseHallInterface mController;

    public PHRecommendCarLoadingDelegate(int delegateKey, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, delegateKey);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Claims the row when its bean's type is 32. The position must lie inside items, because
        // there is no bounds check here and get would throw.
        return items.get(position).type == 32;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the drawable to the view's bounds, so with MATCH_PARENT width and
        // WRAP_CONTENT height the image spans the row's width.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.purchase_recommend_car_loading);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
