/*
 * A web-based text follow-up screen. It inflates the text follow-up layout and binds the embedded
 * web view's JavaScript bridge and chrome client to the web view itself. It then hands that web
 * view, the upload container's id and a drawer layout manager to the upload base view. The layout
 * manager is never stored here; it is fetched from the controller on every call.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadView;

public class TextFollowUpView extends BaseUploadView {

    private TextFollowUpViewInterface mController;

    @FindView(R.id.webView)
    private ATCWebView mWebView;

    @FindView(R.id.fragment_content)
    private FrameLayout mUploadContent;

    public TextFollowUpView(Context context, TextFollowUpViewInterface controller) {
        super(context, R.layout.fragment_text_follow_up);

        mController = controller;
        initView();
    }

    @Override
    public void initView() {

        mWebView.bindJavaScriptBridgeSelf();

        mWebView.bindWebChromeClientSelf();

    }

    @Override
    public ATCWebView getWebView() {
        return mWebView;
    }

    @Override
    public View getToastDropView() {
        return null;
    }

    @Override
    public int getContentViewID() {
        return mUploadContent.getId();
    }

    @Override
    public DrawerLayoutManager getLayoutManager(){
       // Each call is delegated to the controller, so a null controller passed to the constructor
       // makes this throw.
       return mController.getLayoutManager();
    }

    @Override
    public void loadUrl(String url) {
        // When the web view field is null, loading is skipped silently instead of throwing.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * TextFollowUpView跟activity交互接口
     */
    public interface TextFollowUpViewInterface {

        DrawerLayoutManager getLayoutManager();
    }
}
