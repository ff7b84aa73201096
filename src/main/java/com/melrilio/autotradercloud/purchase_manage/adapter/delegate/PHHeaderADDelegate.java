/*
 * Supplies the purchase-hall header row (BaseDelegateBean type 0) as a static banner image.
 * Tapping it opens the purchase car introduction page through the PurchaseHallInterface
 * controller. onCreateViewHolder builds the image view in code and MyViewHolder attaches the click
 * handler once, so binding has no per-position work.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.widget.adpater.delegate.BannerHeaderDelegate;

import java.util.List;

public class PHHeaderADDelegate extends BannerHeaderDelegate<List<BaseDelegateBean>> {

    private final PurchaseHallView.PurchaseHallInterface mController;

    public PHHeaderADDelegate(int viewType, Context context,
                              PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is built without a layout file: it takes the full width with wrap-content
        // height, and adjustViewBounds lets the height follow the drawable's aspect ratio instead
        // of leaving blank space.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.purchase_banner_default);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(layoutParams);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);

            // The listener is set once per holder rather than on each bind, since every header
            // opens the same page regardless of position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.goPurchaseCarIntroducePage();
                }
            });
        }
    }
}
