/*
 * Binds a grid of image-download items to ImgDownloadItemView cells and keeps an ordered list of
 * selected items alongside the full list. setData stores the caller's list and rebuilds the
 * selection from each bean's checked flag, and addSelected and removeSelected then keep that
 * selection in step as the owner toggles items. At bind time each cell shows its check state with
 * a 1-based selection number. By download state it then shows a progress value, an error view, or
 * the image, with a dimmed variant once the selection limit is reached.
 */
package com.melrilio.autotradercloud.publishcar.imgdownload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImgDownloadAdapter extends RecyclerViewAdapter<ImgDownloadAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the owner makes to this list show up at the next
     * bind.
     */
    private List<ImgDownloadBean> mImgDownloadBeanList;// all imgs
    /**
     * Ordered by when items were selected; bind uses this order to number them.
     */
    private List<ImgDownloadBean> mSelectedList;// selected imgs
    private int mMaxCheckedCount;
    private ImgDownloadItemView.ImgDownloadItemViewListener mImgDownloadItemViewListener;

    public ImgDownloadAdapter(Context context, ImgDownloadItemView.ImgDownloadItemViewListener listener) {
        super();
        mSelectedList = new ArrayList<>();
        mMaxCheckedCount = 0;
        mContext = context;
        mImgDownloadItemViewListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ImgDownloadItemView imgDownloadItemView = new ImgDownloadItemView(mContext);
        // Every cell shares the one listener given at construction.
        imgDownloadItemView.setImgDownloadItemViewListener(mImgDownloadItemViewListener);

        ViewHolder viewHolder = new ViewHolder(imgDownloadItemView);
        viewHolder.mImgDownloadItemView = imgDownloadItemView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ImgDownloadItemView imgDownloadItemView = viewHolder.mImgDownloadItemView;
        imgDownloadItemView.setPosition(i);
        ImgDownloadBean imgDownloadBean = getItem(i);
        if (imgDownloadBean == null)
            return;
        // The number passed is indexOf + 1: the third selected bean gets 3, and a bean not in the
        // selection gets -1 + 1 = 0.
        imgDownloadItemView.setChecked(imgDownloadBean.isChecked(), mSelectedList.indexOf(imgDownloadBean) + 1);
        switch (imgDownloadBean.getState()) {
            case ImgDownloadBean.STATUS_DOWNLOAD_LOADING:
                imgDownloadItemView.setProgress(imgDownloadBean.getProgress());
                break;
            case ImgDownloadBean.STATUS_DOWNLOAD_FAIL:
                imgDownloadItemView.showError();
                break;
            case ImgDownloadBean.STATUS_DOWNLOAD_SUC:
                // Once the selection holds mMaxCheckedCount items, unchecked downloaded images
                // take the showNotOperate view while checked ones stay normal. With the limit left
                // at 0 the size test is always true, so every unchecked one takes it.
                if (mSelectedList.size() >= mMaxCheckedCount && !imgDownloadBean.isChecked()) {
                    imgDownloadItemView.showNotOperate(imgDownloadBean.getImgPath());
                } else {
                    imgDownloadItemView.showImg(imgDownloadBean.getImgPath());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mImgDownloadBeanList != null ? mImgDownloadBeanList.size() : 0;
    }


    @Override
    public void setOnItemClickListener(RecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public ImgDownloadBean getItem(int position) {
        // A missing list or a position at or past the end gives null, which onBindViewHolder
        // treats as nothing to show.
        if (mImgDownloadBeanList != null && mImgDownloadBeanList.size() > position) {
            return mImgDownloadBeanList.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public void setData(List<ImgDownloadBean> imgDownloadBeanList) {
        mImgDownloadBeanList = imgDownloadBeanList;
        // The selection is rebuilt, not kept, so numbering follows list order of checked beans:
        // checked beans at 0 and 4 become numbers 1 and 2.
        mSelectedList.clear();

        //set selected data
        if (mImgDownloadBeanList != null) {
            for (int i = 0; i < mImgDownloadBeanList.size(); i++) {
                if (mImgDownloadBeanList.get(i).isChecked()) {
                    mSelectedList.add(mImgDownloadBeanList.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder right after construction, not by the constructor.
         */
        private ImgDownloadItemView mImgDownloadItemView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        this.mMaxCheckedCount = maxCheckedCount;
    }

    public List<ImgDownloadBean> getSelectedList() {
        // Returns the live list, so callers that change it change what bind numbers.
        return mSelectedList;
    }

    public void setSelectedList(List<ImgDownloadBean> selectedList) {
        // Replaces the list outright and leaves each bean's checked flag as it is; bind reads the
        // flag for the check mark and this list for the number.
        this.mSelectedList = selectedList;
    }

    public void addSelected(ImgDownloadBean bean) {
        mSelectedList.add(bean);
    }

    public void removeSelected(ImgDownloadBean bean) {
        mSelectedList.remove(bean);
    }
}
