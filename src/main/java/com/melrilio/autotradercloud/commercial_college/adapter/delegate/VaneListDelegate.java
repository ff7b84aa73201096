/*
 * Binds VaneBean rows to the vane list layout. Each row shows a cover image, a title coloured by
 * read state, a formatted creation date and a read count. isForViewType accepts every position, so
 * this delegate draws all rows of any list it is registered in. onBindViewHolder fills the cached
 * views and attaches a click listener that passes the bound bean to the controller.
 */
package com.melrilio.autotradercloud.commercial_college.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.commercial_college.bean.VaneBean;
import com.melrilio.autotradercloud.commercial_college.view.VaneListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class VaneListDelegate extends AbsAdapterDelegate<List<VaneBean>> {

    private final Context mContext;
    private final VaneListView.VaneListInterface mController;

    public VaneListDelegate(Context context, VaneListView.VaneListInterface controller, int type) {
        // Only the view type is passed to the superclass, so context and controller are kept in
        // this class's own fields.
        super(type);
        mContext = context;
        mController = controller;
    }


    /**
     * It returns true unconditionally, so the adapter needs no other row delegate for vane items.
     */
    @Override
    public boolean isForViewType(@NonNull List<VaneBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vane, viewGroup, false);
        return new VaneListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<VaneBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        VaneListViewHolder viewHolder = (VaneListViewHolder) holder;
        // A null item binds nothing, so the holder keeps its previous contents and click listener.
        final VaneBean item = items.get(position);
        if(item == null){
            return;
        }
        ImageLoader.display(mContext, item.coverimg, R.drawable.image_default, viewHolder.mImageView);
        viewHolder.mTitleTv.setText(item.reporttitle);
        // The colour is set on both paths, colorGray3 when read and colorGray1 otherwise, so a
        // recycled row never keeps the previous item's colour.
        viewHolder.mTitleTv.setTextColor(item.isRead() ? mContext.getResources().getColor(R.color.colorGray3) : mContext.getResources().getColor(R.color.colorGray1));
        viewHolder.mDateTv.setText(DateFormatUtils.actDataFormat(item.createtime));
        // readcount goes through formatUnitNumber and is inserted into the count_read resource
        // string, the same way as in the article rows.
        String strNumber = NumberUtils.formatUnitNumber(String.valueOf(item.readcount), true, true, 1);
        viewHolder.mTagTv.setText(mContext.getString(R.string.count_read, strNumber));
        // The listener is replaced on every bind and captures the final item, so a click always
        // reports the bean currently bound to this row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller may be null, in which case clicks are ignored.
                if (mController != null) {
                    mController.itemClick(item);
                }
            }
        });
    }

    /**
     * Holds the four row views found once per inflated row.
     */
    private class VaneListViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTitleTv;
        private TextView mDateTv;
        private TextView mTagTv;

        public VaneListViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_vane_pic);
            mTitleTv = itemView.findViewById(R.id.tv_vane_title);
            mDateTv = itemView.findViewById(R.id.tv_vane_date);
            mTagTv = itemView.findViewById(R.id.tv_vane_tag);
        }
    }
}
