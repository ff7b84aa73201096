/*
 * Builds the message list adapter with a common message delegate and a shop message delegate,
 * under view type ids 0 and 1, both reporting to the list controller.
 */
package com.melrilio.autotradercloud.my.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.my.adapter.delegate.MessageListCommonDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.MessageListShopDelegate;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.view.MessageListView;

import java.util.List;

/**
 * <p>Title:MessageListAdapter<／p>
 * <p>Description:消息列表adapter<／p>
 */
public class MessageListAdapter extends AbsWrapListAdapter<List<MessageItemBean>> {

    public MessageListAdapter(Context context, MessageListView.MessageListInterface controller) {
        super(context);
        // The footer row is switched off, so the list holds only message rows.
        setShowBottom(false);
        delegatesManager.addDelegate(new MessageListCommonDelegate(context, 0, controller));
        delegatesManager.addDelegate(new MessageListShopDelegate(context, 1, controller));
    }
}
