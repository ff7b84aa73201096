/*
 * Hosts an AdvertBaseBrowser inside an activity and forwards lifecycle, activity-result and key
 * events to it, so subclasses get an in-app browser by calling initView and load. The browser is
 * created in onCreate, so both calls only work after super.onCreate has run. URL-loading decisions
 * come back through shouldOverrideUrlLoading, which subclasses override; the default returns false
 * and lets the WebView load the URL itself.
 */
package com.calbedor.advertsdk.common.web.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.calbedor.advertsdk.common.ui.AdvertBaseActivity;

/**
 * 广告基础Browser类
 */
public class AdvertBaseBrowserActivity extends AdvertBaseActivity implements AdvertBaseBrowser.AdvertWebLoadUrlLoadListener {
    private AdvertBaseBrowser mAdvertBaseBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdvertBaseBrowser = new AdvertBaseBrowser();
        mAdvertBaseBrowser.setActivity(this);
        // Registering this activity as the listener is how the browser reaches
        // shouldOverrideUrlLoading below.
        mAdvertBaseBrowser.setAdvertWebLoadUrlLoadListener(this);
    }

    /**
     * 开启自动横竖屏
     */
    protected void setAutoOrientation(boolean enabled) {
        if (enabled) {
            // setRequestedOrientation is called only when the value differs; disabling always
            // forces portrait, even if the screen is already portrait.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else {
            // 恢复到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void load(String url) {
        mAdvertBaseBrowser.load(url);
    }

    protected View initView(LayoutInflater inflater) {
        return mAdvertBaseBrowser.initView(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdvertBaseBrowser.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdvertBaseBrowser.onResume();
    }

    @Override
    public void onDestroy() {
        // The browser is torn down before the activity's own destruction runs.
        mAdvertBaseBrowser.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAdvertBaseBrowser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The browser gets the first chance at every key event, and only keys it leaves unhandled
        // fall back to default activity handling.
        if (mAdvertBaseBrowser.onKeyDown(keyCode, event)) {
            //处理了返回事件
            return true;
        }
        //默认处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 由mAdvertBaseBrowser回调
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 子类根据实际业务进行具体处理
        return false;
    }
}
