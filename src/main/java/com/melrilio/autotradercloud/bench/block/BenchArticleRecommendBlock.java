/*
 * A workbench block that shows recommended articles in a horizontal list. Construction inflates
 * the block layout and fills the adapter with a single loading placeholder. refreshBlockData then
 * fetches articles through BenchModel and, on success with a non-null list, replaces what is shown
 * with one article item per result. Taps on the "all" button and on articles drop rapid repeats
 * through ClickUtil, are logged through BenchAnalytics with the controller's page name, and
 * navigate through JumpPageController. A failed request leaves the current content in place.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.adapter.BenchArticleRecommendAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.RecommendArticleBean;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BenchArticleRecommendBlock extends AbsBenchBlock {
    private RecyclerView mRefreshLayout;
    private BenchArticleRecommendAdapter mAdapter;
    private final BenchNewView.BenchNewInterface mController;

    public BenchArticleRecommendBlock(Context context, BenchNewView.BenchNewInterface controller) {
        // The super constructor calls initView before mController is assigned. This works because
        // mController is only read inside click handlers, which fire after construction has
        // finished.
        super(context);
        this.mController = controller;
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bench_list_block, null);
        mRefreshLayout = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(mContext.getString(R.string.article_recommend));
        view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that follow too quickly are dropped before any logging or navigation.
                if (ClickUtil.isMultiClick()){
                    return;
                }
                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_article_all");
                JumpPageController.goCCHomePage(mContext);
            }
        });
        // Must run after mRefreshLayout is found above, since initData configures that
        // RecyclerView and creates mAdapter.
        initData();
        return view;
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRefreshLayout.setLayoutManager(layoutManager);
        // Leaves a 10dp gap between cards; showing the first divider also puts that gap before the
        // first card.
        DividerSpaceDecoration spaceDecoration = new DividerSpaceDecoration(mContext, LinearLayoutManager.HORIZONTAL, UIUtil.dip2px(10f));
        spaceDecoration.setShowFirstDivider(true);
        mRefreshLayout.addItemDecoration(spaceDecoration);
        mAdapter = new BenchArticleRecommendAdapter(mContext, new BenchArticleRecommendInterface() {
            @Override
            public void toArticleDetail(int position, RecommendArticleBean bean) {
                if (ClickUtil.isMultiClick()){
                    return;
                }
                Map<String, String> params = BenchAnalytics.getCommonParams();
                // Analytics position is the adapter position plus one, so a tap on position 0
                // reports "1".
                params.put("position", String.valueOf(position +1));
                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_article_recommand", params);
                // Type 1 opens the article detail; any other value, including the vane type 2,
                // opens the vane detail. Both use reportno.
                if (bean.articletype == RecommendArticleBean.ArticleType.ARTICLE) {
                    JumpPageController.goCommercialCollegeDetail(mContext, bean.reportno);
                } else {
                   JumpPageController.goVaneDetail(mContext, bean.reportno);
                }

            }
        });
        mRefreshLayout.setAdapter(mAdapter);
        // The loading placeholder stays until a successful response arrives.
        mAdapter.setItems(getLoadingData());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a new list on each call, holding one placeholder with null data.
     */
    private List<BaseDelegateBean<RecommendArticleBean>> getLoadingData() {
        List<BaseDelegateBean<RecommendArticleBean>> customers = new ArrayList<>();
        // 2: loading item type
        BaseDelegateBean<RecommendArticleBean> loading = new BaseDelegateBean<>(2, null);
        customers.add(loading);
        return customers;
    }

    @Override
    public void refreshBlockData(String tagName) {
        BenchModel.getRecommendArticleList(tagName, new ResponseCallback<List<RecommendArticleBean>>(){
            @Override
            public void success(List<RecommendArticleBean> articleBeans) {
                // A null list keeps the current content, whether that is the placeholder or
                // earlier articles. An empty list passes through handleData and clears the list,
                // which also removes the placeholder.
                if (articleBeans!= null) {
                mAdapter.setItems(handleData(articleBeans));
                mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int errCode, ApiException apiException) {

            }
        });
    }

    /**
     * Wraps each article as view type 1 in server order; for example, three articles give three
     * items and no placeholder, and a null or empty input gives an empty list.
     */
    private List<BaseDelegateBean<RecommendArticleBean>> handleData(List<RecommendArticleBean> articleBeans) {
        List<BaseDelegateBean<RecommendArticleBean>> articles = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(articleBeans)) {
            for (RecommendArticleBean bean: articleBeans) {
                // 1: article item type
                articles.add(new BaseDelegateBean<RecommendArticleBean>(1, bean));
            }
        }
       return articles;
    }

    /**
     * Used by the adapter to report an article tap with its position and bean; the handler above
     * debounces, logs and navigates.
     */
    public interface BenchArticleRecommendInterface {
        void toArticleDetail(int pos, RecommendArticleBean articleBean);
    }
}
