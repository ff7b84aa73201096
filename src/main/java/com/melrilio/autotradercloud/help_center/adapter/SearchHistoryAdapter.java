/*
 * Adapter for the search-history list. It registers a head delegate and a flow-item delegate, and
 * both get the same SearchInterface. That interface lets them read the history strings and report
 * clicks and clearing back to the screen.
 */
package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;

import java.util.List;

/**
 * 帮助中心搜索历史
 */
public class SearchHistoryAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {
    public SearchHistoryAdapter(Context context, SearchInterface searchInterface){
        super(context);

        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, searchInterface));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 4, searchInterface));
    }
}
