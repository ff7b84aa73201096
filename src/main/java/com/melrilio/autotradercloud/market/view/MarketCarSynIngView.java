/*
 * Shows a web page in an ATCWebView next to a drawer, under a top bar whose back button forwards
 * to the controller's back(). initView sets the web view's line progress bar, binds its JavaScript
 * bridge and chrome client to itself, and wraps the drawer and its right-hand frame in a
 * DrawerLayoutManager. The controller reaches the web view and the drawer manager through the
 * getters. The annotated fields are bound from the layout passed to BaseView.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class MarketCarSynIngView extends BaseView {

    public interface MarketCarSynIngInterface {

        void back();

    }

    @FindView(R.id.webView)
    private ATCWebView mWebView;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;

    @FindView(R.id.layout_right)
    private FrameLayout mFrameLayout;

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    private DrawerLayoutManager mDrawerLayoutManager;

    private final MarketCarSynIngInterface mController;

    public MarketCarSynIngView(Context mContext, MarketCarSynIngInterface mController) {
        super(mContext, R.layout.activity_market_car_syn_ing);
        this.mController = mController;
    }

    @Override
    public void initView() {
        mWebView.setProgressBarStyle(ATCWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mFrameLayout);
    }

    /**
     * The call is ignored if the web view was not bound.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public ATCWebView getWebView() {
        return mWebView;
    }

    /**
     * Returns null until initView has created the manager.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }
}
