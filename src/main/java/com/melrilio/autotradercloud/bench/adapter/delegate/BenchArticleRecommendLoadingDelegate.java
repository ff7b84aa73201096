/*
 * Placeholder card for the article row, inflated from the loading layout and picked for wrappers
 * whose type is 2. It uses the same width, 150:210 ratio, white background and shadow as the
 * article card, so swapping placeholders for real cards keeps the row's height. Binding reads no
 * bean and only applies the first-item left inset.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.bean.RecommendArticleBean;
import com.melrilio.autotradercloud.bench.block.BenchArticleRecommendBlock;
import com.melrilio.autotradercloud.bench.model.BenchModel;

import java.util.List;

/**
 * Describe:
 * 文章推荐 - 加载中
 */

public class BenchArticleRecommendLoadingDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<RecommendArticleBean>>> {

    private Context mContext;
    private BenchArticleRecommendBlock.BenchArticleRecommendInterface mController;

    public BenchArticleRecommendLoadingDelegate(Context context, int itemType,
                                                BenchArticleRecommendBlock.BenchArticleRecommendInterface controller) {
        super(context, itemType, true);
        mController = controller;
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<RecommendArticleBean>> datas, int position) {
        // Claims type 2. The article delegate takes type 1 from the same list, and the wrapper's
        // type value alone selects between them.
        return datas.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bench_article_recommend_loading_cell, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = BenchModel.getBenchBlockListWidth(mContext);
        // Same ratio as the article card. For example, a width of 300 px gives 420 px, so the row
        // does not jump when real content replaces this cell.
        layoutParams.height = BenchModel.getBenchBlockListWidth(mContext) * 210 / 150;
        view.setLayoutParams(layoutParams);
        view.setBackground(UIUtil.getRectangleDrawable(UIUtil.dip2px(2), mContext.getResources().getColor(R.color.UCColorWhite), 0, 0));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<RecommendArticleBean>> items, final int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        // The items list is not read here; only the position matters, for the margin.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = position == 0 ? UIUtil.dip2px(10) : 0;
    }

    /**
     * Holds no child views. It only adds the shadow once, when the view is created.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            UCUIViewUtils.addShadow(itemView);
        }
    }
}
