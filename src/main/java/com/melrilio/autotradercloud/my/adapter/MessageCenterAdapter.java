/*
 * Shows message categories as rows, with an optional banner footer. The constructor registers the
 * category delegate and a bottom delegate that starts hidden. setAdsData later turns the footer on
 * or off, hands image sources to the bottom delegate and refreshes the list.
 * setItemBannerClickListener forwards banner taps through that same bottom delegate.
 */
package com.melrilio.autotradercloud.my.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.my.adapter.delegate.MessageCenterBottomDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.MessageCenterDelegate;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.view.MessageCenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:MessageCenterAdapter<／p>
 * <p>Description:消息中心adapter<／p>
 */
public class MessageCenterAdapter extends AbsWrapListAdapter<List<MessageTypeBean>> {
    private MessageCenterBottomDelegate mBottomDelegate;

    public MessageCenterAdapter(Context context, MessageCenterView.MessageCenterViewInterface controller) {
        super(context);
        // The bottom delegate receives this adapter so that it can find the last adapter position
        // from getItemCount.
        mBottomDelegate = new MessageCenterBottomDelegate(mContext, this, controller);
        setBottomDelegate(mBottomDelegate);
        setShowBottom(false);
        delegatesManager.addDelegate(new MessageCenterDelegate(context, 0, controller));
    }

    public void setItemBannerClickListener(MessageCenterBottomDelegate.OnItemBannerClickListener listener) {
        if (null != mBottomDelegate) {
            mBottomDelegate.setItemBannerClickListener(listener);
        }
    }

    public void setAdsData(List<MessageAdsBean> list) {
        // Empty or missing ads hide the footer and refresh, so a banner row shown earlier goes
        // away.
        if (ATCEmptyUtil.isEmpty(list)) {
            setShowBottom(false);
            notifyDataSetChanged();
            return;
        }

        setShowBottom(true);
        // Only each ad's img value is passed on, and the bottom delegate casts every entry to an
        // image address string when it fills banner pages.
        List<Object> imgList = new ArrayList<>();
        for (MessageAdsBean bean : list) {
            imgList.add(bean.img);
        }
        mBottomDelegate.setBannerModel(imgList);
        notifyDataSetChanged();
    }
}
