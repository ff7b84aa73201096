/*
 * RecyclerView adapter over a list of ShowImageBean that draws each item with one
 * ShowImageDelegate, which passes item taps back to the ShowImageInterface.
 */
package com.melrilio.autotradercloud.widget.viewimage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.widget.viewimage.adapter.delegate.ShowImageDelegate;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import com.melrilio.autotradercloud.widget.viewimage.view.ShowImageView;

import java.util.List;

/**
 *
 * 图片列表Adapter
 */

public class ShowImageAdapter extends AbsDelegationAdapter<List<ShowImageBean>> {

    public ShowImageAdapter(Context mContext, ShowImageView.ShowImageInterface showImageInterface) {

        delegatesManager.addDelegate(new ShowImageDelegate(mContext, showImageInterface, 0));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so the delegate is never bound against missing
        // data.
        return ATCEmptyUtil.isEmpty(items) ? 0 : items.size();
    }
}
