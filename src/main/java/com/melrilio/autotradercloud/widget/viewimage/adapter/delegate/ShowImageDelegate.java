/*
 * Binds ShowImageBean items to a strip of thumbnails. Each cell loads the bean's url through
 * Glide, marks itself selected when the bean is ShowImageBean's shared current bean, and reports
 * taps to the ShowImageInterface controller as onItemClick(position). Selection is read from that
 * static state on every bind, so callers change it with select() and then refresh the adapter to
 * see the highlight move.
 */
package com.melrilio.autotradercloud.widget.viewimage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.bumptech.glide.Glide;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.view.ShowImageView;

import java.io.File;
import java.util.List;

public class ShowImageDelegate extends AbsAdapterDelegate<List<ShowImageBean>> {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private final Context mContext;
    private final ShowImageView.ShowImageInterface mController;

    public ShowImageDelegate(Context context, ShowImageView.ShowImageInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show_image, parent, false);
        return new ShowImageViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull List<ShowImageBean> item, int position) {
        // Claims every position, so all beans in the list use this cell layout.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ShowImageBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ShowImageBean showImageBean = items.get(position);
        ShowImageViewHolder viewHolder = (ShowImageViewHolder) holder;
        // A null bean or an empty url skips Glide and shows the default image directly.
        if (showImageBean != null && !EmptyUtil.isEmpty(showImageBean.url)) {
            String url = showImageBean.url;
            // Strings starting with "http", including "https", load as URLs, and all others load
            // as local files.
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                Glide.with(mContext).load(url).crossFade()
                        .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                        .centerCrop().into(viewHolder.mImageView);
            } else {
                Glide.with(mContext).load(new File(url)).crossFade()
                        .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                        .centerCrop().into(viewHolder.mImageView);
            }
        } else {
            viewHolder.mImageView.setImageResource(R.drawable.image_default);
        }
        // Only the bean that is ShowImageBean's static current bean gets true, so at most one
        // thumbnail in the list is marked selected.
        viewHolder.itemView.setSelected(showImageBean != null && showImageBean.isSelected());
        // The listener is rebuilt on each bind so it carries the position of the bean now held by
        // this holder.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener(showImageBean, position));
    }

    private class ShowImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public ShowImageViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_show_url);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        private final ShowImageBean mShowBean;
        private int mPosition;

        public OnItemClickListener(ShowImageBean showImageBean, int position) {
            mPosition = position;
            mShowBean = showImageBean;
        }

        @Override
        public void onClick(View v) {
            // Taps report only the bound position, and nothing happens when the controller is
            // null.
            if (mController != null) {
                mController.onItemClick(mPosition);
            }
        }
    }

}
