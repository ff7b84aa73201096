/*
 * Builds the adapter for the search page of the car video binding list. It registers three
 * delegates: the search history header as view type 0, the video card as type 1, and the search
 * history flow items as type 2. The activity acts as both the context and the listener for each
 * delegate.
 */
package com.melrilio.autotradercloud.car_video.adapter;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.car_video.VideoListSearchActivity;
import com.melrilio.autotradercloud.car_video.adapter.delegate.VideoListCardDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;

import java.util.List;

/**
 * 车源视频绑定列表搜索页面的adapter
 */

public class VideoListSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public VideoListSearchAdapter(VideoListSearchActivity context) {
        super(context);
        getDelegatesManager().addDelegate(new SearchHistoryHeadDelegate(context, 0, context));
        getDelegatesManager().addDelegate(new VideoListCardDelegate(context, 1, context));
        getDelegatesManager().addDelegate(new SearchHistoryFlowItemDelegate(context, 2, context));
    }
}
