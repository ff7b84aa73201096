/*
 * Pages full-size zoomable images. setUrlList supplies the ImgDownloadBean list, and
 * instantiateItem builds a new PhotoView for each page. Glide loads that view from the local file
 * path when one is set, and from the remote URL otherwise. A tap on any photo goes to the single
 * listener from setOnItemClickListener. destroyItem removes the page view again.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShareShowBigImageAdapter extends PagerAdapter {
    private final Context mContext;
    private List<ImgDownloadBean> mUrlList;
    private View.OnClickListener mOnItemClickListener;

    public ShareShowBigImageAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Zero when no list has been set, so the pager requests no pages before setUrlList.
        return ATCEmptyUtil.isEmpty(mUrlList) ? 0 : mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(mContext);
        ImgDownloadBean imgDownloadBean = mUrlList.get(position);
        // A non-empty local path takes precedence over the URL. Both branches use the same
        // placeholder and fit-centre scaling.
        if (TextUtils.isEmpty(imgDownloadBean.getImgPath())) {
            Glide.with(mContext)
                    .load(imgDownloadBean.getImgUrl())
                    .crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .fitCenter()
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .load(new File(imgDownloadBean.getImgPath()))
                    .crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .fitCenter()
                    .into(imageView);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // mOnItemClickListener is read at tap time, so a listener set after pages are built still
        // receives taps.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned from instantiateItem. isViewFromObject compares
        // against it, so the page view and its key are the same object.
        container.removeView((View) object);
    }

    public void setUrlList(List<ImgDownloadBean> urlList) {
        // Keeps the caller's list by reference. No copy is made, and no change is signalled to the
        // pager.
        mUrlList = urlList;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }
}
