/*
 * Builds the list adapter for follow-record items. It hides the wrap adapter's bottom view and
 * renders every item through the FollowRecordItemDelegate it registers, passing it 1.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate.FollowRecordItemDelegate;
import com.melrilio.autotradercloud.c2bcarbuy.bean.FollowRecordBean;

import java.util.List;

public class FollowRecordListAdapter extends AbsWrapListAdapter<List<FollowRecordBean>> {

    public FollowRecordListAdapter(Context context) {
        super(context);
        setShowBottom(false);
        delegatesManager.addDelegate(new FollowRecordItemDelegate(context, 1));
    }
}
