/*
 * Hosts an ad's landing page for an activity that forwards its lifecycle and back-key events.
 * initView uses the activity from setActivity to build a FrameLayout that holds a JsBridgeWebView
 * with JavaScript and DOM storage enabled, under an ADErrorView that starts hidden. load records
 * the url so the error view's retry actions can reload it. An inner client offers each url to the
 * listener first, tracks a failure flag from page start to page finish, and at finish shows or
 * hides the error view. After onDestroy the WebView is gone and the calls that need it are
 * skipped.
 */
package com.calbedor.advertsdk.common.web.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.common.web.browser.jsbridge.JsBridgeWebView;
import com.calbedor.advertsdk.common.web.browser.jsbridge.JsBridgeWebViewClient;
import com.calbedor.advertsdk.common.web.view.ADErrorView;

/**
 * The landing page browser of an ad: a bridge-enabled WebView with an error view over it. Url
 * loads are offered to the listener first; back goes back in the page history.
 */
public class AdvertBaseBrowser {

    public interface AdvertWebLoadUrlLoadListener {
        /**
         * True when the listener handled the url and the WebView must not load it.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    private Activity mActivity;
    private AdvertWebLoadUrlLoadListener mLoadListener;
    private JsBridgeWebView mWebView;
    private ADErrorView mErrorView;
    /**
     * Set by onReceivedError, cleared by load and onPageStarted, and read in onPageFinished.
     */
    private boolean mLoadFailed;
    /**
     * Kept even when it is null or was set before initView, so a retry reloads whatever load last
     * received.
     */
    private String mUrl;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setAdvertWebLoadUrlLoadListener(AdvertWebLoadUrlLoadListener listener) {
        mLoadListener = listener;
    }

    public View initView(LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(mActivity);
        mWebView = new JsBridgeWebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The client gets this same WebView so that bridge replies go back into the page it
        // serves.
        mWebView.setWebViewClient(new BrowserClient(mWebView));
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the WebView, so when shown it covers the page in the FrameLayout.
        mErrorView = new ADErrorView(mActivity);
        mErrorView.initErrorContentView(new ADErrorView.OnErrorActionListener() {
            @Override
            public void onFailStatusClick(View view) {
                // If the retried load fails again, onPageFinished shows this view again.
                mErrorView.hide();
                load(mUrl);
            }

            @Override
            public void onNoDataStatusClick(View view) {
                // Unlike the fail action, this does not hide the view first; onPageFinished
                // settles the view when the load ends.
                load(mUrl);
            }
        });
        mErrorView.hide();
        root.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void load(String url) {
        mUrl = url;
        // Before initView, or with a null url, only the url is recorded.
        if (mWebView != null && url != null) {
            // Cleared here too, so a failure left over from the previous page cannot mark this
            // one.
            mLoadFailed = false;
            mWebView.loadUrl(url);
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from root before it is destroyed.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        mActivity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the page opens no other activity for a result
    }

    /**
     * Back goes one page back while there is history; true when the key was used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back with no history, returns false so the host activity handles it,
        // for example by finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class BrowserClient extends JsBridgeWebViewClient {

        BrowserClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mLoadListener != null && mLoadListener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mLoadFailed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mErrorView != null) {
                // For example, start clears the flag, an error sets it, and finish shows
                // TYPE_ERROR; a successful retry clears the flag again and finish hides the view.
                if (mLoadFailed) {
                    mErrorView.show(ADErrorView.IErrorContentView.TYPE_ERROR);
                } else {
                    mErrorView.hide();
                }
            }
        }
    }
}
