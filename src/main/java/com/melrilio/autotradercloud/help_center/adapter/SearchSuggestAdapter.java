/*
 * Adapter for the suggestion list shown while typing. It has a single QuestionBean delegate, which
 * reports taps through the search-screen interface.
 */
package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.help_center.adapter.delegate.SearchSuggestDelegate;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterSearchView;

import java.util.List;

/**
 * 搜索提示
 */
public class SearchSuggestAdapter extends AbsWrapListAdapter<List<QuestionBean>>{
    public SearchSuggestAdapter(Context context, HelpCenterSearchView.HelpCenterSearchInterface hcsi){
        super(context);
        delegatesManager.addDelegate(new SearchSuggestDelegate(context, 1, hcsi));
    }
}
