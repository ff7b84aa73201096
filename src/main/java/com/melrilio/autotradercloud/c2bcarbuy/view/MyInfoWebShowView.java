/*
 * Hosts a web view with a line progress bar and its own JavaScript bridge and chrome client, and
 * exposes the web view and the host activity's drawer manager to the caller that loads content.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbedor.ahview.AHWebView;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarBuyPageActivity;

public class MyInfoWebShowView extends BaseView {

    @FindView(R.id.web_view)
    private ATCWebView mWebView;

    public MyInfoWebShowView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, viewGroup, R.layout.fragment_my_info_web_show);

    }

    @Override
    public void initView() {
        mWebView.setProgressBarStyle(AHWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    /**
     * Works only when the view's context is a C2bCarBuyPageActivity; any other context makes the
     * cast throw ClassCastException.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return ((C2bCarBuyPageActivity) mContext).getDrawerLayoutManager();
    }

    public ATCWebView getWebView() {
        return mWebView;
    }
}
