/*
 * Adapter for the paged search results. It has a single delegate for QuestionBean rows, which
 * reports taps through the search-screen interface.
 */
package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.help_center.adapter.delegate.SearchResultDelegate;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterSearchView;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultAdapter extends AbsWrapListAdapter<List<QuestionBean>>{
    public SearchResultAdapter(Context context, HelpCenterSearchView.HelpCenterSearchInterface hcsi){
        super(context);
        delegatesManager.addDelegate(new SearchResultDelegate(context, 1, hcsi));
    }
}
