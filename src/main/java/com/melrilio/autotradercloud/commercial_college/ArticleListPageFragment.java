/*
 * Fragment showing the business college article list: it builds an ArticleListView, acts as its
 * ArticleListInterface, and feeds it through CCModel using one CCListParams object kept for the
 * fragment's life. The first load after view creation, pull-to-refresh and load-more all go
 * through requestList, which hands the same params and view to a ListResponseCallback. Banner and
 * list taps log an analytics event and then open the article detail by its articleno.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.commercial_college.analytics.CCAnalytics;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareBean;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareResult;
import com.melrilio.autotradercloud.commercial_college.model.CCModel;
import com.melrilio.autotradercloud.commercial_college.model.params.CCListParams;
import com.melrilio.autotradercloud.commercial_college.view.ArticleListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 文章分享: the business college article list with its banner, paged.
 */
public class ArticleListPageFragment extends BaseFragment implements ArticleListView.ArticleListInterface {

    private ArticleListView mView;
    /**
     * Reused by every request, so its tagid and paging state carry over between refreshes and
     * load-more calls.
     */
    private CCListParams mParams = new CCListParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the root is returned, so the list is ready before onViewCreated
        // starts the first load.
        mView = new ArticleListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRefresh();
    }

    private void requestList() {
        // The callback sets the page: the next one while the list loads more, else the first.
        CCModel.getCommercialCollegeList(getRequestTag(), mParams,
                new ListResponseCallback<ArticleShareResult>(getContext(), mParams, mView));
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on through post, so setRefreshing runs on a later turn of the
        // main thread once the view is attached; the request itself starts at once.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        requestList();
    }

    @Override
    public void onLoadMore() {
        // Differs from refresh only in not showing the spinner; both send mParams as it stands.
        requestList();
    }

    @Override
    public void bannerItemClick(ArticleShareBean articleShareBean, int position) {
        // Repeat taps flagged by ClickUtil and null beans are dropped before logging, so one tap
        // gives one event and one page.
        if (ClickUtil.isMultiClick() || articleShareBean == null) {
            return;
        }
        // The analytics position is one-based: the banner at index 0 is logged as 1.
        CCAnalytics.C_APP_CSY_BUSSINESS_ARTICLE_BANNER(getContext(), getPageName(), position + 1,
                articleShareBean.articleno, String.valueOf(articleShareBean.tagid));
        JumpPageController.goCommercialCollegeDetail(getContext(), articleShareBean.articleno);
    }

    @Override
    public void goUsedCarAppArticleList() {
        // The app holds no page of the used car app's articles; the entry leads nowhere.
    }

    @Override
    public void itemClick(ArticleShareBean article) {
        // Same guard as the banner tap, for the same reason.
        if (ClickUtil.isMultiClick() || article == null) {
            return;
        }
        CCAnalytics.C_APP_CSY_BUSSINESS_ARTICLE_DETAIL_LIST(getContext(), getPageName(), article.articleno);
        JumpPageController.goCommercialCollegeDetail(getContext(), article.articleno);
    }
}
