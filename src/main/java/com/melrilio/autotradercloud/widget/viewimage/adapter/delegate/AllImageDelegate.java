/*
 * Binds a list of image path strings to RecyclerView cells. Each cell inflates item_all_image, and
 * Glide loads the string at its position into the cell's ImageView with a placeholder and a center
 * crop. A tap forwards that position to the AllImageInterface controller's onItemClick. The
 * constructor fixes the view type.
 */
package com.melrilio.autotradercloud.widget.viewimage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.viewimage.view.AllImageView;

import java.io.File;
import java.util.List;

public class AllImageDelegate extends AbsAdapterDelegate<List<String>> {
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private final Context mContext;
    private final AllImageView.AllImageInterface mController;

    public AllImageDelegate(Context context, AllImageView.AllImageInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_image, parent, false);
        return new ShowImageViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull List<String> item, int position) {
        // Returning true for every position means this delegate renders all items of the list it
        // is given.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull List<String> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        String imageUrl = items.get(position);
        ShowImageViewHolder viewHolder = (ShowImageViewHolder) holder;
        // Any string beginning with "http", which also covers "https", is loaded as a URL.
        // Anything else, such as "/sdcard/a.jpg", is treated as a local file path.
        if (imageUrl.startsWith(HTTP) || imageUrl.startsWith(HTTPS)) {
            Glide.with(mContext).load(imageUrl).crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .centerCrop().into(viewHolder.mImageView);
        } else {
            Glide.with(mContext).load(new File(imageUrl)).crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .centerCrop().into(viewHolder.mImageView);
        }
        // A new listener is set on each bind, so the captured position matches the item just bound
        // to this reused holder.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener(position));
    }

    private class ShowImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public ShowImageViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_show_url);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        public OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The controller may be null, in which case taps do nothing.
            if (mController != null) {
                mController.onItemClick(mPosition);
            }
        }
    }

}
