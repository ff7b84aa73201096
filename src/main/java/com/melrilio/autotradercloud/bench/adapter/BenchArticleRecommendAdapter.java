/*
 * Builds the list adapter for recommended-article cards on the bench. It turns off the wrapper's
 * header and footer and registers two delegates, one for loaded article rows and one for the
 * loading row. Both delegates share the block's controller.
 */
package com.melrilio.autotradercloud.bench.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.adapter.delegate.BenchArticleRecommendDelegate;
import com.melrilio.autotradercloud.bench.adapter.delegate.BenchArticleRecommendLoadingDelegate;
import com.melrilio.autotradercloud.bench.bean.RecommendArticleBean;
import com.melrilio.autotradercloud.bench.block.BenchArticleRecommendBlock;

import java.util.List;

public class BenchArticleRecommendAdapter extends AbsWrapListAdapter<List<BaseDelegateBean<RecommendArticleBean>>> {
    /**
     * Type keys handed to the two delegates; these two values tell data rows apart from the
     * loading row.
     */
    public static final int TYPE_DATA = 1;
    public static final int TYPE_LOADING = 2;

    public BenchArticleRecommendAdapter(Context context, BenchArticleRecommendBlock.BenchArticleRecommendInterface controller) {
        super(context);
        setShowHeader(false);
        setShowBottom(false);
        delegatesManager.addDelegate(new BenchArticleRecommendDelegate(context, TYPE_DATA, controller));
        delegatesManager.addDelegate(new BenchArticleRecommendLoadingDelegate(context, TYPE_LOADING, controller));
    }
}
