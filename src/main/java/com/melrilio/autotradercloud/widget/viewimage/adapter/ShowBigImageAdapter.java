/*
 * Pager adapter that builds one zoomable PhotoView per page from a list of ShowImageBean. A URL
 * starting with "http" or "https" is loaded by Glide as a remote address, any other non-empty URL
 * as a local file path, and a null bean or empty URL shows the default drawable. A tap on any
 * photo goes to the one click listener held by the adapter. setUrlList stores the list it is given
 * and doesn't copy it.
 */
package com.melrilio.autotradercloud.widget.viewimage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 每一张的大图view View
 * <p>
 * 通过 {@link #setUrlList(List)} 设置图片地址
 */

public class ShowBigImageAdapter extends PagerAdapter {
    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    private final Context mContext;

    private List<ShowImageBean> mUrlList;

    private View.OnClickListener mOnItemClickListener;


    public ShowBigImageAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is not asked for any page.
        return ATCEmptyUtil.isEmpty(mUrlList) ? 0 : mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        PhotoView photoView = new PhotoView(mContext);

        // pos stays below getCount, so the list lookup is in range.
        ShowImageBean showImageBean = mUrlList.get(pos);
        if (showImageBean == null || ATCEmptyUtil.isEmpty(showImageBean.url)) {
            // Used both for missing data and, through the placeholder below, while Glide is still
            // loading.
            photoView.setImageResource(R.drawable.image_default);
        } else if (showImageBean.url.startsWith(HTTP) || showImageBean.url.startsWith(HTTPS)) {
            Glide.with(mContext)
                    .load(showImageBean.url)
                    .crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .fitCenter()
                    .into(photoView);
        } else {
            // Any URL without an http prefix is read as a file path, for example "/sdcard/a.jpg".
            Glide.with(mContext)
                    .load(new File(showImageBean.url))
                    .crossFade()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.image_default))
                    .fitCenter()
                    .into(photoView);
        }

        // Each photo fills the whole page.
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The tap coordinates are ignored; the listener field is read when the tap happens, so one
        // set after the page is built still gets called.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float v, float v2) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view);
                }
            }
        });

        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes it directly.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setUrlList(List<ShowImageBean> mUrlList) {
        this.mUrlList = mUrlList;
    }

    public void setOnItemClickListener(View.OnClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
