/*
 * RecyclerView adapter over a list of image URL strings that draws each item with one
 * AllImageDelegate, which passes taps to the AllImageInterface.
 */
package com.melrilio.autotradercloud.widget.viewimage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.widget.viewimage.adapter.delegate.AllImageDelegate;
import com.melrilio.autotradercloud.widget.viewimage.view.AllImageView;

import java.util.List;

/**
 *
 * 全部图片列表Adapter
 */

public class AllImageAdapter extends AbsDelegationAdapter<List<String>> {

    public AllImageAdapter(Context mContext, AllImageView.AllImageInterface allImageInterface) {

        delegatesManager.addDelegate(new AllImageDelegate(mContext, allImageInterface, 0));
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items instead of calling size() on null.
        return ATCEmptyUtil.isEmpty(items) ? 0 : items.size();
    }
}
