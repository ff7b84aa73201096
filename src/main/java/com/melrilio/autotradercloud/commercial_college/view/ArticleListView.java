/*
 * Renders the commercial college article list with a banner header and forwards taps to an
 * ArticleListInterface controller. The list machinery comes from BaseWrapListView, and this class
 * customizes it through initAdapter and iniRefreshView. setDataSource feeds both the article rows
 * and the banner entries from one ArticleShareResult. Click handlers read the current list result
 * at tap time and pass the matching ArticleShareBean to the controller.
 */
package com.melrilio.autotradercloud.commercial_college.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.IAHListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.commercial_college.adapter.ArticalListAdapter;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareBean;
import com.melrilio.autotradercloud.commercial_college.bean.ArticleShareResult;
import com.melrilio.autotradercloud.widget.adpater.delegate.BannerHeaderDelegate;

public class ArticleListView extends BaseWrapListView {

    /**
     * Holds the controller typed as ArticleListInterface so the click handlers can reach itemClick
     * and bannerItemClick; the handlers return early or skip the call when it is null.
     */
    ArticleListInterface mController;

    public interface ArticleListInterface extends WrapListInterface {

        /**
         * 点击首页轮播图事件
         *
         * @param articleShareBean 文章对象
         * @param position         角标
         */
        void bannerItemClick(ArticleShareBean articleShareBean, int position);

        /**
         * 跳转车商管家资讯列表
         */
        void goUsedCarAppArticleList();

        /**
         * Item点击事件
         *
         * @param article
         */
        void itemClick(ArticleShareBean article);
    }

    public ArticleListView(LayoutInflater inflater, ViewGroup parentView, ArticleListInterface controller) {
        super(inflater, parentView, R.layout.layout_simple_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds a 10dp gap between rows, converted to pixels, and sets the text shown when the list
        // has no items.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10.0f));
        setListEmptyText(mContext.getString(R.string.vane_list_empty));
        // 点击商学院列表的Item事件
        getRefreshView().setOnItemClickListener(new IAHListAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                if (mController == null) {
                    return;
                }
                // The result is read at tap time and used only if it is an ArticleShareResult;
                // positions at or beyond data.size() are ignored.
                if (getListResult() instanceof ArticleShareResult) {
                    ArticleShareResult articleShareResult = (ArticleShareResult) getListResult();
                    // The list hands the position among the articles, the banner header aside.
                    if (!ATCEmptyUtil.isEmpty(articleShareResult.data)
                            && articleShareResult.data.size() > position) {
                        ArticleShareBean article = articleShareResult.data.get(position);
                        mController.itemClick(article);
                    }
                }

            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The controller is passed to the adapter as well, and the enter animation is turned off
        // for the rows.
        ArticalListAdapter adapter = new ArticalListAdapter(mContext, mController);
        adapter.setEnterAnimationEnable(false);
        return adapter;
    }

    public void setDataSource(ArticleShareResult result) {
        super.setDataSource(result);
        // The cast assumes getAdapter returns the ArticalListAdapter built by initAdapter.
        ArticalListAdapter adapter = (ArticalListAdapter) getAdapter();
        // Banner entries come from list1 while the article rows come from data.
        adapter.setBannerData(result.list1);
        // A new banner listener is installed on every call. It looks up list1 from the result
        // current at click time rather than the result passed here, and result itself must be
        // non-null since list1 is read from it.
        adapter.setItemBannerClickListener(new BannerHeaderDelegate.OnItemBannerClickListener() {
            @Override
            public void onItemBannerClick(int position) {
                if (getListResult() instanceof ArticleShareResult) {
                    ArticleShareResult articleShareResult = (ArticleShareResult) getListResult();
                    if (!ATCEmptyUtil.isEmpty(articleShareResult.list1)) {
                        ArticleShareBean banner = articleShareResult.list1.get(position);
                        if (mController != null) {
                            mController.bannerItemClick(banner, position);
                        }
                    }
                }
            }
        });
    }
}
