/*
 * Binds two kinds of article bean to one shared list row layout. Each row has a cover image, a
 * title, a relative publish time, and then either a read count or a used-car tag. isForViewType
 * claims only non-empty items whose type field is 7 or 8. onCreateViewHolder inflates the shared
 * layout. onBindViewHolder casts the item to ArticleShareBean or UsedCarArticleBean and fills the
 * row. Because one holder class serves both bean kinds, every branch sets each per-kind property
 * explicitly.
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

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareBean;
import com.melrilio.autotradercloud.commercial_college.bean.UsedCarArticleBean;
import com.melrilio.autotradercloud.commercial_college.view.ArticleListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class ArticleListDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private final Context mContext;
    private final ArticleListView.ArticleListInterface mController;

    public ArticleListDelegate(Context context, ArticleListView.ArticleListInterface controller, int type) {
        super(context, type, true);
        mContext = context;
        mController = controller;
    }


    /**
     * Items whose type is neither 7 nor 8 are left to other delegates. An item that isEmpty
     * reports as empty is not claimed at all.
     */
    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return !EmptyUtil.isEmpty(items.get(position)) &&
                (items.get(position).type == 7 || items.get(position).type == 8);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_commercial_college, viewGroup, false);
        return new VaneListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder always returns a VaneListViewHolder.
        VaneListViewHolder viewHolder = (VaneListViewHolder) holder;
        BaseDelegateBean baseDelegateBean = items.get(position);
        // A null entry binds nothing and leaves the holder's views as they were.
        if(baseDelegateBean == null){
            return;
        }

        if(baseDelegateBean instanceof ArticleShareBean){

            final ArticleShareBean item = (ArticleShareBean) baseDelegateBean;

            // The scale type is set on every bind because a recycled holder may last have shown
            // the other bean kind, which uses FIT_XY.
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.display(mContext, item.articlecover, R.drawable.image_default, viewHolder.mImageView);
            viewHolder.mTvTitle.setText(item.articletitle);
            // publishtime is parsed with a pattern that includes seconds, then shown as a time
            // distance from now.
            String simpleDate = DateFormatUtils.formatDistanceTime(DateFormatUtils.getDateyyyyMMddHHmmss(item.publishtime));
            viewHolder.mTvDate.setText(simpleDate);
            // The read count is converted to a string and run through formatUnitNumber before
            // being placed into the count_read resource string.
            String strNumber = NumberUtils.formatUnitNumber(String.valueOf(item.readcount), true, true, 1);
            viewHolder.mTvFocusCount.setText(mContext.getString(R.string.count_read, strNumber));
            // Showing the count and hiding the tag here, and the reverse in the other branch,
            // keeps a reused row from showing both.
            viewHolder.mTvFocusCount.setVisibility(View.VISIBLE);
            viewHolder.mTvUsedCarTag.setVisibility(View.GONE);
        }else if(baseDelegateBean instanceof UsedCarArticleBean){

            final UsedCarArticleBean item = (UsedCarArticleBean) baseDelegateBean;

            viewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.display(mContext, item.imgurl, R.drawable.image_default, viewHolder.mImageView);
            viewHolder.mTvTitle.setText(item.articletitle);
            //二手车相关文章
            String simpleDate = DateFormatUtils.formatDistanceTime(DateFormatUtils.getDateyyyyMMddHHmm(item.articlepublishdate));
            viewHolder.mTvDate.setText(simpleDate);

            viewHolder.mTvFocusCount.setVisibility(View.GONE);
            viewHolder.mTvUsedCarTag.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the five row views once per inflated row so binds avoid repeated findViewById
     * lookups.
     */
    private class VaneListViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTvTitle;
        private TextView mTvDate;
        private TextView mTvFocusCount;
        private TextView mTvUsedCarTag;

        public VaneListViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_article_pic);
            mTvTitle = itemView.findViewById(R.id.tv_article_title);
            mTvDate = itemView.findViewById(R.id.tv_article_time);
            mTvFocusCount = itemView.findViewById(R.id.tv_article_focus_count);
            mTvUsedCarTag = itemView.findViewById(R.id.tv_article_usedcar_tag);
        }
    }

}
