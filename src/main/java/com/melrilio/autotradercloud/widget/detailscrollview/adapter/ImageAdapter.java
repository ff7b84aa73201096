/*
 * Shows a horizontal strip of image URLs as bare ImageViews loaded with Glide. Each view's height
 * follows the header's current height and its width keeps a 4:3 ratio. A tag under R.id.tv_key
 * records which position a view last loaded, so rebinding the same position during a height change
 * resizes the view without restarting the load. With an empty list the adapter still reports three
 * items, which load nothing and get no click handler. setImageList replaces the data, hands the
 * adapter to the DetailScrollView and then fires the data-set listener.
 */
package com.melrilio.autotradercloud.widget.detailscrollview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.detailscrollview.DetailScrollView;
import com.melrilio.autotradercloud.widget.detailscrollview.OnImageItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends AbsDetailHeaderAdapter<ImageAdapter.ImageViewHolder> {

    private final Context mContext;
    private List<String> mImageList = new ArrayList<>();

    private OnImageItemClickListener mOnImageItemClickListener;

    public ImageAdapter(Context context) {
        this.mContext = context;
    }

    private int getItemWidth() {
        // Width is four thirds of the current height, truncated to int. For example, a height of
        // 300 gives 400, and 100.5 gives 134.
        return (int) (mCurrentHeight * 4.0f / 3.0f);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(getItemWidth(), (int) mCurrentHeight);
        imageView.setLayoutParams(params);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) imageView.getLayoutParams();
        // Params are rewritten on every bind because resetStatus rebinds all items after changing
        // mCurrentHeight, and recycled views still carry their old size.
        params.height = (int) mCurrentHeight;
        params.width = getItemWidth();
        imageView.setLayoutParams(params);

        // Placeholder positions (0 to 2 when the list is empty) fail this check and skip loading
        // entirely.
        if (position < mImageList.size()) {
            try {
                // The holder constructor seeds this tag with -1, so a negative value means this
                // view has never started a Glide load.
                int value = (Integer) imageView.getTag(R.id.tv_key);
                boolean hasSettingGlide = false;
                if (value < 0) {
                    imageView.setTag(R.id.tv_key, position);//未设置过Glide，更新tag
                } else {
                    // Rebinding a view to the position it already loaded skips the request. A
                    // different position updates the tag and loads the new URL.
                    hasSettingGlide = value == position;
                    if (!hasSettingGlide) {
                        imageView.setTag(R.id.tv_key, position);
                    }
                }
                if (!hasSettingGlide) {
                    Glide.with(mContext)
                            .load(mImageList.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                            .error(R.drawable.image_default)
                            .into(imageView);
                }
            } catch (Exception e) {
                // Any failure while checking the tag or starting the load is only printed, and the
                // view keeps whatever image it had.
                e.printStackTrace();
            }
        }

        // The listener reads holder.getAdapterPosition() at click time rather than the bound
        // position, so the reported index follows later item moves.
        if (!ATCEmptyUtil.isEmpty(mImageList)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageItemClickListener != null) {
                        mOnImageItemClickListener.onItemClick(
                                holder.getAdapterPosition(), mImageList);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (ATCEmptyUtil.isEmpty(mImageList)) {
            return 3;//占位3个
        } else {
            return mImageList.size();
        }
    }

    /**
     * The caller's list is copied into the adapter's own list, and the old contents are cleared
     * first.
     */
    public void setImageList(DetailScrollView detailScrollView, List<String> imageList) {
        mImageList.clear();
        mImageList.addAll(imageList);
        // The scroll view receives this adapter before the data-set listener is notified.
        detailScrollView.setAdapter(this);
        if (mDataSetListener != null) {
            mDataSetListener.onImageDataSet();
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.mOnImageItemClickListener = onImageItemClickListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
            // Marks a fresh view as never loaded. onBindViewHolder casts this tag to Integer, so
            // it must always hold one.
            itemView.setTag(R.id.tv_key, -1);
        }
    }
}
