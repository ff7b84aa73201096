/*
 * Sets up the search page for videos waiting to be bound. The constructor registers a search
 * history header as type 0, the search result row as type 1, and the history flow items as type 2,
 * and all three share one listener.
 */
package com.melrilio.autotradercloud.car_video.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.car_video.adapter.delegate.WaitingBindingVideosSearchDelegate;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;

import java.util.List;

/**
 * Description: 待绑定视频列表搜索页面
 */

public class WaitingBindingVideosSearchAdapter
        extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public WaitingBindingVideosSearchAdapter(Context context, WaitingBindingCarVideosSearchView.WaitingBindingVideosSearchListener listener) {
        super(context);
        // mContext is the inherited field, read here after super(context) has run. The same
        // listener receives header, result and history events.
        getDelegatesManager().addDelegate(new SearchHistoryHeadDelegate(mContext, 0, listener));
        getDelegatesManager().addDelegate(new WaitingBindingVideosSearchDelegate(mContext, 1, listener));
        getDelegatesManager().addDelegate(new SearchHistoryFlowItemDelegate(mContext, 2, listener));
    }
}
