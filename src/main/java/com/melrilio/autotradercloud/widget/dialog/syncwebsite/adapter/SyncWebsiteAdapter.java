/*
 * A list adapter for the website dialog that draws its rows through a single SyncWebsiteDelegate.
 * The delegate receives the dialog's callback, so it can read the car state and report row clicks.
 */
package com.melrilio.autotradercloud.widget.dialog.syncwebsite.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.adapter.delegate.SyncWebsiteDelegate;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.List;

public class SyncWebsiteAdapter extends AbsWrapListAdapter<List<SyncWebsiteBean>> {

    public SyncWebsiteAdapter(Context context, SyncWebsiteDialog.SyncWebSiteInterface listener) {
        super(context);
        setShowBottom(false);
        delegatesManager.addDelegate(new SyncWebsiteDelegate(context, listener, 1));
    }
}
