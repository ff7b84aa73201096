/*
 * Declares what a view must supply to BaseUploadFragment: the container ID for the upload page,
 * the view that drop-down toasts attach to, and the web view carrying the page's JavaScript
 * callbacks.
 */
package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.ATCWebView;

public abstract class BaseUploadView extends BaseView {

    public BaseUploadView(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    public BaseUploadView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        super(inflater, container, layoutId);
    }

    @Override
    public abstract void initView();

    public abstract int getContentViewID();

    public abstract View getToastDropView();

    public abstract ATCWebView getWebView();

    public abstract DrawerLayoutManager getLayoutManager();

    public abstract void loadUrl(String url);
}
