/*
 * Backs a preview list with one MultiTemplateDelegate registered under view type 1, which is given
 * the preview interface. getItemCount returns the size of the inherited items list, or zero when
 * no items have been set.
 */
package com.melrilio.autotradercloud.carmanage.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.MultiTemplateDelegate;
import com.melrilio.autotradercloud.carmanage.view.ShareModelPreviewView;

import java.util.List;

public class ShareModelPreviewAdapter<T extends List> extends AbsDelegationAdapter<T> {

    public ShareModelPreviewAdapter(Context context, ShareModelPreviewView.ShareModelPreviewInterface shareModelPreviewInterface) {
        delegatesManager.addDelegate(new MultiTemplateDelegate(context, 1, shareModelPreviewInterface));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
