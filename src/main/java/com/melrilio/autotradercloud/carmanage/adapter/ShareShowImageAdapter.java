/*
 * Drives a RecyclerView strip of share image thumbnails. setDataList stores the ImgDownloadBean
 * list, and onCreateViewHolder inflates item_share_show_image. onBindViewHolder loads each
 * thumbnail with Glide from the local path when present, and from the URL otherwise. The row at
 * currentPosition is marked selected, and a click on a row reports its position to the
 * ShareShowImageListener. Neither setDataList nor setCurrentPosition refreshes the list, so rows
 * show the new state only when they are rebound.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.view.ShareBigImageView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.io.File;
import java.util.List;

public class ShareShowImageAdapter extends RecyclerViewAdapter<ShareShowImageAdapter.ViewHolder> {

    private Context mContext;

    private ShareBigImageView.ShareShowImageListener mController;
    private List<ImgDownloadBean> mDataList;
    /**
     * Index of the selected thumbnail. It defaults to 0, so the first row is selected until
     * setCurrentPosition is called.
     */
    private int currentPosition;

    public ShareShowImageAdapter(Context context,  ShareBigImageView.ShareShowImageListener controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public ImgDownloadBean getItem(int position) {
        // Returns null past the end or before setDataList; onBindViewHolder then skips image,
        // selection and click binding for that row.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }

        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_share_show_image, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Base-class binding runs first, then the image, selection and click handling are applied
        // on top.
        super.onBindViewHolder(holder, position);

        ImgDownloadBean item = getItem(position);
        if (item != null) {
            // An empty local path falls back to the remote URL. A set path is loaded as a File,
            // with the same placeholder and scaling in both cases.
            if (TextUtils.isEmpty(item.getImgPath())) {
                Glide.with(mContext)
                        .load(item.getImgUrl())
                        .crossFade()
                        .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                        .fitCenter()
                        .into(holder.photoView);
            } else {
                Glide.with(mContext)
                        .load(new File(item.getImgPath()))
                        .crossFade()
                        .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                        .fitCenter()
                        .into(holder.photoView);
            }
            // Example: with currentPosition 2, only the row bound at position 2 is selected. Each
            // other bound row gets setSelected(false), which resets recycled views.
            holder.itemView.setSelected(currentPosition == position);

            // A new listener is created on each bind and captures this row's position, so a
            // recycled view reports the position it is currently showing.
            holder.itemView.setOnClickListener(new ShareShowImageAdapter.OnItemClickListener(item, position));
        }
    }

    /**
     * Sends the position captured at bind time to the controller. Nothing happens when no
     * controller was supplied.
     */
    private class OnItemClickListener implements View.OnClickListener {

        private int mPosition;
        private final ImgDownloadBean mShowBean;

        public OnItemClickListener(ImgDownloadBean showBean, int position) {
            mPosition = position;
            mShowBean = showBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.onItemClick(mPosition);
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Returns the same list that was stored, so the caller and the adapter share its contents.
     */
    public List<ImgDownloadBean> getDataList() {
        return mDataList;
    }

    /**
     * Keeps the caller's list by reference without copying it or notifying the RecyclerView.
     */
    public void setDataList(List<ImgDownloadBean> dataList) {
        mDataList = dataList;
    }

    /**
     * Holds the thumbnail ImageView, which is looked up once when the row view is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;

        public ViewHolder(View itemView) {
            super(itemView);

            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
        }
    }
}
