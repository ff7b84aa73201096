/*
 * Feeds a RecyclerView grid of picture cells, each an UpLoadImageView, from an UploadDataBean list
 * that the adapter keeps and edits in place. While the list holds fewer than the maximum count,
 * one blank trailing cell is added for picking another picture. Binding shows a local path or else
 * a remote URL, tagging the image view with that source so late load results for a recycled cell
 * are dropped. A successful remote load marks its bean uploaded and tells the download listener.
 * The close button removes a cell, and the data-change listener receives the new count. Setters
 * take effect on the next create or bind.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.ImageLoader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageView;

import java.util.List;

public class UploadPictureAdapter extends RecyclerViewAdapter<UploadPictureAdapter.ViewHolder> {
    private Context mContext;

    private List<UploadDataBean> mImgDatas;

    /**
     * Cell width in pixels, used with mHidth only when both are nonzero; otherwise cells default
     * to 120 by 90 dp.
     */
    private int mWidth = 0;

    private int mHidth = 0;

    /**
     * Controls close-button visibility on every data cell; the first cell can be overridden by
     * mIsProhibitFirstDel.
     */
    private boolean isDelete = true;

    /**
     * Upper bound on pictures; with 0 the trailing add cell never appears.
     */
    private int mMaxCount = 0;

    /**
     * While true, the close button removes nothing.
     */
    private boolean isUploading = false;

    /**
     * Icon for the add cell; a value of 0 or less leaves that cell without an image.
     */
    private int mDefaultResId;

    /**
     * Applies only to the cell at position 0; other cells get the flag hidden.
     */
    private boolean mIsShowFlag;

    private boolean mIsProhibitChange;

    private UploadDataChangeListener mUploadDataChangeListener;

    private DownlaodResultListener mDownlaodResultListener;

    private OnImageCaptionListener mOnImageCaptionListener;

    /**
     * When true, the cell at position 0 never shows its close button, whatever isDelete says.
     */
    private boolean mIsProhibitFirstDel;

    /**
     * Whether an uploaded picture without a caption shows a prompt to add one.
     */
    private boolean mIsAddEditImageCaption;

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        private UpLoadImageView mUpLoadImageView;
    }

    /**
     * create a new adapter
     */
    public UploadPictureAdapter(Context context, int count, List<UploadDataBean> imgDatas) {
        mContext = context;
        mMaxCount = count;
        mImgDatas = imgDatas;
    }

    @Override
    public UploadDataBean getItem(int pos) {
        // Returns null for the add cell, whose position equals the list size, and for a missing
        // list. Example: 3 items with a max of 5 gives 4 cells, and getItem(3) is null.
        UploadDataBean bean = null;
        if (mImgDatas != null && pos < mImgDatas.size()) {
            bean = mImgDatas.get(pos);
        }

        return bean;
    }

    @Override
    public int getItemCount() {
        // Example: with a max of 50, 49 items give 50 cells including the add cell, while 50 items
        // give exactly 50 cells.
        if (mImgDatas != null) {
            // one extra cell for adding a picture while below the maximum
            if (mImgDatas.size() < mMaxCount) {
                return mImgDatas.size() + 1;
            }
            return mImgDatas.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UpLoadImageView imageView = new UpLoadImageView(mContext);
        // Sizes are read here, so setWandH changes only holders created afterwards.
        if (mWidth != 0 && mHidth != 0) {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHidth));
        } else {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.dip2px(mContext, 120), UIUtil.dip2px(mContext, 90)));
        }
        ViewHolder holder = new ViewHolder(imageView);
        holder.mUpLoadImageView = imageView;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.i("upload", "***********************刷新了列表*****************************");
        // Any position past the last data index is the add cell. Every visual state is reset
        // because the holder may earlier have shown a picture, and clearing the tag makes any
        // pending load for that picture ignore its result.
        if (position > mImgDatas.size() - 1) {
            holder.mUpLoadImageView.upLoadRStatue(0);
            holder.mUpLoadImageView.getmImgIcon().setTag(R.id.upload_view_tag, null);
            if (mDefaultResId > 0) {
                holder.mUpLoadImageView.getmImgIcon().setImageResource(mDefaultResId);
                holder.mUpLoadImageView.getmBackgroundFL().setBackgroundResource(0);
            } else {
                holder.mUpLoadImageView.getmImgIcon().setImageResource(0);
            }
            holder.mUpLoadImageView.setShowClose(false);
            holder.mUpLoadImageView.setShowFlag(false);
            holder.mUpLoadImageView.getTvCaption().setVisibility(View.GONE);
            holder.mUpLoadImageView.getTvCaption().setText("");
        } else {
            final UploadDataBean bean = mImgDatas.get(position);

            if (!TextUtils.isEmpty(bean.getmImgPath())) {
                // A local path takes precedence over a URL, and its upload status comes straight
                // from the bean.
                holder.mUpLoadImageView.getmImgIcon().setTag(R.id.upload_view_tag, bean.getmImgPath());
                ImageLoader.display(mContext, bean.getmImgPath(), holder.mUpLoadImageView.getmImgIcon());
                holder.mUpLoadImageView.upLoadRStatue(bean.getmUploadStatue());
            } else if (!TextUtils.isEmpty(bean.getmImgUrl())) {
                holder.mUpLoadImageView.getmImgIcon().setTag(R.id.upload_view_tag, bean.getmImgUrl());
                // Remote images go through a Glide target whose callbacks compare the bean URL
                // with the view tag, since the holder can be rebound before the download finishes.
                ImageLoader.display(mContext, bean.getmImgUrl(), new BitmapImageViewTarget(holder
                        .mUpLoadImageView.getmImgIcon()) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // ignore results for a recycled view that now shows another image
                        if (bean.getmImgUrl().equals(getView().getTag(R.id.upload_view_tag))) {
                            holder.mUpLoadImageView.getmImgIcon().setImageBitmap(resource);
                            bean.setDownload(true);
                            bean.setmUploadStatue(UploadDataBean.STATUS_UPLOAD_SUC);
                            holder.mUpLoadImageView.upLoadRStatue(4);
                            if (mDownlaodResultListener != null) {
                                mDownlaodResultListener.suc((String) holder.mUpLoadImageView.getmImgIcon().getTag(R
                                        .id.upload_view_tag));
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (bean.getmImgUrl().equals(getView().getTag(R.id.upload_view_tag))) {
                            bean.setDownload(false);
                            holder.mUpLoadImageView.setDownloadFail();
                            if (mDownlaodResultListener != null) {
                                mDownlaodResultListener.fail((String) holder.mUpLoadImageView.getmImgIcon().getTag(R
                                        .id.upload_view_tag));
                            }
                        }
                    }
                });
            }

            // Progress is applied to every data cell, whichever source was used.
            holder.mUpLoadImageView.setPregress(bean.getmProgress());
            // Only the first cell shows the flag, and its close button stays hidden when
            // mIsProhibitFirstDel is set.
            if (position == 0) {
                holder.mUpLoadImageView.setShowFlag(mIsShowFlag);
                if (mIsProhibitFirstDel) {
                    holder.mUpLoadImageView.setShowClose(false);
                } else {
                    if (mIsProhibitFirstDel) {
                        holder.mUpLoadImageView.setShowClose(false);
                    } else {
                        holder.mUpLoadImageView.setShowClose(isDelete);
                    }
                }
            } else {
                holder.mUpLoadImageView.setShowFlag(false);
                holder.mUpLoadImageView.setShowClose(isDelete);
            }

            Log.i("upload", "onBindViewHolder***********state = " + position + " --- " + bean.getmUploadStatue());

            holder.mUpLoadImageView.getmImgClose().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, because
                    // earlier removals shift items. The bounds check rejects the add cell and a
                    // holder no longer in the layout (-1).
                    int position = holder.getLayoutPosition();
                    if (!isUploading && position >= 0 && position < mImgDatas.size() && ((mImgDatas.get
                            (position)).getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_NORMAL || (mImgDatas.get
                            (position)).getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_SUC || (mImgDatas.get
                            (position)).getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_FAIL)) {
                        removeByPosition(position);
                    }
                }
            });

            // Captions are set only for beans in the success state; either the stored caption or,
            // if enabled, the add-caption prompt is shown.
            if (bean.getmUploadStatue() == UploadDataBean.STATUS_UPLOAD_SUC) {
                if (ATCEmptyUtil.isEmpty(bean.getImageCaption())) {
                    if (mIsAddEditImageCaption) {
                        holder.mUpLoadImageView.getTvCaption().setVisibility(View.VISIBLE);
                        holder.mUpLoadImageView.getTvCaption().setText("点击添加说明");
                    } else {
                        holder.mUpLoadImageView.getTvCaption().setVisibility(View.GONE);
                        holder.mUpLoadImageView.getTvCaption().setText("");
                    }
                } else {
                    holder.mUpLoadImageView.getTvCaption().setVisibility(View.VISIBLE);
                    holder.mUpLoadImageView.getTvCaption().setText(bean.getImageCaption());
                }
            }
        }
    }

    /**
     * set adapter list data
     *
     * @param data
     */
    public void setData(List<UploadDataBean> data) {
        // Replaces the list reference and redraws every cell, so later removals edit the new list.
        mImgDatas = data;
        notifyDataSetChanged();
    }

    public void setWandH(int width, int height) {
        mHidth = height;
        mWidth = width;
    }

    /**
     * Blocks or allows close-button removals; it does not trigger a redraw.
     */
    public void setUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }

    public void setmDefaultResId(int resId) {
        mDefaultResId = resId;
    }

    public void setIsShowFlag(boolean isShow) {
        mIsShowFlag = isShow;
    }

    public void setIsHandleFirst(boolean b) {
        mIsProhibitChange = b;
    }

    public List<UploadDataBean> getmImgDatas() {
        return mImgDatas;
    }

    /**
     * A position at or past the list size is ignored. Example: with a max of 5 and 5 items,
     * removing one leaves 4, which equals 5 minus 1, so the add cell is inserted at index 4.
     */
    public void removeByPosition(int position) {
        if (mImgDatas != null && mImgDatas.size() > position) {
            mImgDatas.remove(position);
            notifyItemRemoved(position);
            // dropping below the maximum brings the add cell back at the end
            if (mImgDatas.size() == mMaxCount - 1) {
                notifyItemInserted(mImgDatas.size());
            }
            // Rebinds the new first item so it picks up the first-cell flag and close-button
            // rules.
            if (position == 0) {
                notifyItemChanged(0);
            }
            if (mUploadDataChangeListener != null) {
                mUploadDataChangeListener.onCount(mImgDatas.size());
            }
        }
    }

    /**
     * Changes only the given holder's view without storing the choice, so the next bind applies
     * mIsShowFlag again.
     */
    public void showFlag(ViewHolder holder, boolean isShow) {
        if (holder != null) {
            holder.mUpLoadImageView.setShowFlag(isShow);
        }
    }

    public void showClose(ViewHolder holder, boolean isShow) {
        if (holder != null) {
            holder.mUpLoadImageView.setShowClose(isShow);
        }
    }

    public void setmUploadDataChangeListener(UploadDataChangeListener listener) {
        mUploadDataChangeListener = listener;
    }

    public void setmDownlaodResultListener(DownlaodResultListener listener) {
        mDownlaodResultListener = listener;
    }

    public void setOnImageCaptionListener(OnImageCaptionListener listener) {
        mOnImageCaptionListener = listener;
    }

    public void setmIsProhibitFirstDel(boolean mIsProhibitFirstDel) {
        this.mIsProhibitFirstDel = mIsProhibitFirstDel;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsAddEditImageCaption(boolean addEditImageCaption) {
        mIsAddEditImageCaption = addEditImageCaption;
    }

    /**
     * Called after a remote load for the bound URL: suc receives the URL from the view tag on
     * success, and fail receives it on failure.
     */
    interface DownlaodResultListener {
        void suc(String path);

        void fail(String path);
    }
}
