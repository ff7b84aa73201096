/*
 * Shared host for the app's web pages. onCreate reads the jump bean, then calls initView,
 * initConfig and initData in that order, so subclasses can bind bridge methods and load their own
 * address before the fallback load of the jump bean's address. Back navigation goes through
 * onBackClick, which walks web history when allowed. A CODE_RESULT_CLOSE result passed back along
 * a chain of web activities closes several at once. Page events from the web view drive the title,
 * the close button and the bar colours taken from the address.
 */
package com.melrilio.autotradercloud.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadActivity;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.SoftKeyboardUtil;
import com.melrilio.autotradercloud.util.UserAgentUtil;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputManage;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputResultCallback;
import com.melrilio.autotradercloud.widget.share.IShareListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the web pages: the web view with its bridge, top bar, share and close buttons, and the
 * upload page. It reads the address, title and back behaviour from a BaseWebJumpBean and loads
 * the page; subclasses add their own bridge methods in initView/initConfig and their own data in
 * initData.
 */
public class BaseWebActivity extends BaseUploadActivity implements BaseWebView.BaseWebViewInterface,
        ATCWebView.OnAHWebClientListener, ATCInputResultCallback {

    /**
     * Result code handed back through a chain of web pages, telling each one to close and pass the
     * result on; see closeWebPage and onActivityResult.
     */
    public static final int CODE_RESULT_CLOSE = 889;    //关闭所有页面后返回结果码

    /**
     * Bridge method names shared with the page: the page calls showComponent to open the native
     * input, and the app calls componentCallback with its result.
     */
    private static final String METHOD_SHOW_COMPONENT = "showComponent";
    private static final String METHOD_COMPONENT_CALLBACK = "componentCallback";

    protected BaseWebView mBaseWebView;
    protected ATCWebView mAHWebView;
    protected JavascriptBridge mJsb;
    protected String mLoadUrl;
    private String mPageTitle;
    /**
     * Either flag lets back walk the web history; both come from the jump bean, and
     * setSupportWebBack changes only the first.
     */
    private boolean supportWebBack;
    private boolean supportWebControlBack;
    /**
     * The share config the page sent last, used when the share button is clicked.
     */
    private AHShareData mShareData;
    /**
     * Set by loadUrl; onCreate checks it after initData and skips the jump bean's address when a
     * subclass has already loaded one.
     */
    private boolean mLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object is kept both in the base class's mView and here, and its root view
        // becomes the content.
        mView = mBaseWebView = new BaseWebView(this, this);
        setContentView(mBaseWebView.getRootView());
        readJumpBean();
        initView();
        initConfig();
        // Copied before initData, so the fallback uses the jump bean's address even if initData
        // changes mLoadUrl.
        String jumpUrl = mLoadUrl;
        initData();
        // The address of the jump bean is loaded unless the page has loaded one itself.
        if (!mLoaded && !TextUtils.isEmpty(jumpUrl)) {
            loadUrl(jumpUrl);
        }
    }

    private void readJumpBean() {
        BaseJumpBean jumpBean = getIntentData();
        // Any other jump bean, or none, leaves the address and title null and both back flags
        // false, so nothing loads unless a subclass loads a page itself.
        if (jumpBean instanceof BaseWebJumpBean) {
            BaseWebJumpBean bean = (BaseWebJumpBean) jumpBean;
            mLoadUrl = bean.getLoadUrl();
            mPageTitle = bean.getPageTitle();
            supportWebBack = bean.isSupportWebBack();
            supportWebControlBack = bean.isSupportWebControlBack();
        }
    }

    protected void initView() {
        mAHWebView = mBaseWebView.getAHWebView();
        // Cookie and user agent are set before anything loads, so the first request already
        // carries them.
        mAHWebView.bindJavaScriptBridgeSelf();
        mAHWebView.setCustomCookie(getCookie());
        mAHWebView.setUserAgent(UserAgentUtil.getUserAgent(this));
        mAHWebView.setWebClientListener(this);
        // Offline H5 follows isOpenOfflineH5, which is false here, so only a subclass that
        // overrides it uses the offline package.
        WebViewModel.applyOfflineConfig(mAHWebView, isOpenOfflineH5(), true);
        // mJsb is set only from here on, so a subclass binds its bridge methods after calling
        // super.initView, or in initConfig.
        mJsb = mAHWebView.getJsb();
        if (!TextUtils.isEmpty(mPageTitle)) {
            mBaseWebView.setTitle(mPageTitle);
        }
    }

    /**
     * Binds the bridge methods every web page has: share, title, top bar, bottom buttons, the car
     * picker (chooseCar, as BaseWebFragment binds it).
     */
    protected void initConfig() {
        // Params that are not a JSON object are ignored; the UI work is posted to the web view so
        // it runs on the main thread.
        BaseJSEvent.bindSharePage(mJsb, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                if (!(params instanceof JSONObject)) {
                    return;
                }
                // Replaced on each call, so the share button always shares the latest config the
                // page sent.
                mShareData = new AHShareData((JSONObject) params);
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowSharePage opens the share dialog at once; otherwise only a share
                        // button is added to the bar.
                        if (mShareData.isShowSharePage) {
                            onShareClick(mShareData);
                        } else {
                            mBaseWebView.showShareButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onShareClick(mShareData);
                                }
                            });
                        }
                    }
                });
            }
        });
        BaseWebJSEvent.init(mBaseWebView);
        TopBarJSEvent.bindTopBarJSEvent(mBaseWebView);
        BottomBtnJSEvent.bindBottomButtonJSEvent(mBaseWebView);
        // chooseCar uses this page's drawer, which exists only because mBaseWebView was built in
        // onCreate before initConfig.
        BaseWebFragment.bindChooseCarJS(mAHWebView, getDrawerLayoutManager());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected boolean isDebug() {
        return AppUtils.isDeBug(this);
    }

    /**
     * Whether the page is served from the downloaded offline H5 package when it holds it.
     */
    protected boolean isOpenOfflineH5() {
        return false;
    }

    /**
     * Whether the top bar shows the loading text and then the page's own title; a page that
     * titles itself answers false.
     */
    protected boolean useDefaultTitleLogic() {
        return true;
    }

    /**
     * Lets the page open the native input component (showComponent); its results go back to the
     * page through onInputResultCallback.
     */
    protected void bindH5InputComponentMethod(final ATCInputManage inputManage) {
        // The drawer is given to the input manager before the page can call showComponent.
        inputManage.setLayoutManager(getDrawerLayoutManager());
        mJsb.bindMethod(METHOD_SHOW_COMPONENT, new JavascriptBridge.Method() {
            @Override
            public void execute(final Object params, JavascriptBridge.Callback callback) {
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs: a page that is finishing or not visible
                        // ignores the request, and params that are not an object are dropped.
                        if (params instanceof JSONObject && !isFinishing() && isVisible) {
                            inputManage.show((JSONObject) params);
                        }
                    }
                });
            }
        });
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // Only the height of an opening keyboard is passed on; closing it leaves the last
                // height in the manager.
                if (visible) {
                    inputManage.setKeyBoardHeight(softKeybardHeight);
                }
            }
        });
    }

    @Override
    public void onInputResultCallback(JSONObject jsonObject) {
        // The result goes to the page with no callback for its answer.
        mJsb.invoke(METHOD_COMPONENT_CALLBACK, jsonObject, null);
    }

    /**
     * 加载地址
     */
    protected void loadUrl(String url) {
        // The stamped address is what gets loaded, stored and read for bar colours. An empty
        // address does nothing and leaves mLoaded false, so onCreate's fallback can still run.
        String newUrl = addTimestamp(url);
        if (!TextUtils.isEmpty(newUrl)) {
            initTitleBar(newUrl);
            mLoadUrl = newUrl;
            mLoaded = true;
            mAHWebView.loadUrl(newUrl);
        }
    }

    /**
     * 测试环境带时间戳: debug builds add "_d" with the time so that no cached page is shown.
     */
    private String addTimestamp(String url) {
        if (isDebug() && !TextUtils.isEmpty(url)) {
            // e.g. "a.html" becomes "a.html?_d=<millis>" and "a.html?x=1" becomes
            // "a.html?x=1&_d=<millis>"; release builds get the address unchanged.
            url = url + (url.contains("?") ? "&_d=" : "?_d=") + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * 自定义Cookie
     */
    public HashMap<String, String> getCookie() {
        // Cookie values: app version, device id and phone model, plus the dealer id only when
        // UserModel has user info.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_ver", SystemUtil.getAppVersionName(this));
        hashMap.put("app_deviceid", AppUtils.getIMEI(this));
        hashMap.put("app_devicename", SystemUtil.getPhoneModel());
        if (null != UserModel.getUserInfo()) {
            hashMap.put("app_userid", UserModel.getUserInfo().dealerid);
        }
        return hashMap;
    }

    /**
     * web页面的标题栏颜色: "navcolor" and "titlecolor" of the address (hex without "#") colour
     * the bar and its title.
     */
    public void initTitleBar(String openUrl) {
        Uri uri = Uri.parse(openUrl);
        TopBar topBar = mBaseWebView.getTopBar();
        // An opaque address such as mailto: has no query parameters, so the colours are left
        // unchanged.
        if (topBar == null || uri == null || !uri.isHierarchical()) {
            return;
        }
        try {
            String navcolor = uri.getQueryParameter("navcolor");
            String titlecolor = uri.getQueryParameter("titlecolor");
            if (!TextUtils.isEmpty(titlecolor)) {
                // e.g. titlecolor=ffffff gives "#ffffff". A value that is not a colour makes
                // parseColor throw, which is caught below; a colour applied before the bad one
                // stays.
                topBar.setTitleColor(Color.parseColor("#" + titlecolor));
            }
            if (!TextUtils.isEmpty(navcolor)) {
                // One nav colour paints the bar, its bottom line, the status bar and the web view
                // background alike.
                int color = Color.parseColor("#" + navcolor);
                topBar.setBackgroundColor(color);
                topBar.setBottomLineColor(color);
                UIUtil.setStatusBarColor(this, color);
                mAHWebView.getWebView().setBackgroundColor(color);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
        // The title is stored even before the view exists, and onPageFinished then keeps it over
        // the page's own title.
        if (mBaseWebView != null && !TextUtils.isEmpty(pageTitle)) {
            mBaseWebView.setTitle(pageTitle);
        }
    }

    public void setSupportWebBack(boolean isSupport) {
        supportWebBack = isSupport;
    }

    public void addTopView(View view) {
        mBaseWebView.addTopView(view);
    }

    public void addBottomView(View view) {
        mBaseWebView.addBottomView(view);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mBaseWebView.getLayoutManager();
    }

    /**
     * Draws the web view with hardware acceleration (true) or in software (false), as a full page
     * capture needs.
     */
    public void setHardwareEnable(boolean enable) {
        mAHWebView.getWebView().setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The whole page (its full content height, not only the visible part) drawn into a bitmap;
     * the part below the screen is drawn while the web view draws in software.
     */
    public Bitmap shotWebView() {
        WebView webView = mAHWebView.getWebView();
        // Both sizes are at least 1 because createBitmap throws on 0, as before layout. The height
        // is the content height times the scale, e.g. 2000 × 1.5 = 3000 px, or the view height if
        // that is larger.
        int width = Math.max(webView.getWidth(), 1);
        int height = Math.max(Math.max((int) (webView.getContentHeight() * webView.getScale()), webView.getHeight()), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is filled first so that transparent parts of the page come out white in the image.
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackClick() {
        // Web history is used only when enabled; after going back the close button lets the user
        // leave the whole page in one tap.
        if ((supportWebBack || supportWebControlBack) && mAHWebView.getWebView().canGoBack()) {
            mAHWebView.getWebView().goBack();
            mBaseWebView.showCloseButton();
        } else {
            onBack();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // System back runs the same logic as the bar's back button.
        onBackClick();
    }

    @Override
    public void onCloseClick() {
        // The close button always leaves the page, skipping any remaining web history.
        finish();
    }

    @Override
    public void onErrorMessageClick() {
        mBaseWebView.hideErrorMessage();
        // A retry hides the error and reloads the current page.
        mAHWebView.reload();
    }

    @Override
    public void onShareClick(AHShareData ahShareData) {
        if (ahShareData != null) {
            DialogUtils.showShareDialog(this, ahShareData, new IShareListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(boolean success) {
                }

                @Override
                public void onItemSharedClick(String type) {
                    onItemSharedClickCallback(type);
                }
            });
        }
    }

    /**
     * A share target was chosen in the share dialog; clickTag is its name (weichatfriend,
     * weichattimeline, weichatfavorite, copy_linked...).
     */
    protected void onItemSharedClickCallback(String clickTag) {
    }

    /**
     * 如果前面还有h5，则关闭一个h5，如果前面不是h5，则直接关闭页面
     */
    public void closeWebPage(int code, int refresh) {
        Intent intent = new Intent();
        // Each page lowers code by one before passing it back. closeWebPage(2, r) returns 1; the
        // page below closes with 0, the next closes with -1, and the page after that stays open,
        // reloading if refresh is 1. So code + 1 pages close in all.
        intent.putExtra("code", code - 1);
        intent.putExtra("refresh", refresh);
        setResult(CODE_RESULT_CLOSE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAHWebView == null) {
            return;
        }
        // Every result is handed to the web view first, whatever its code, before the close chain
        // is checked.
        mAHWebView.onActivityResult_2(requestCode, resultCode, data);
        if (resultCode == CODE_RESULT_CLOSE && data != null) {
            // Missing extras default to -1, which stops the chain here and reloads nothing.
            int code = data.getIntExtra("code", -1);
            int refresh = data.getIntExtra("refresh", -1);
            if (code < 0) {
                if (refresh == 1) {
                    mAHWebView.reload();
                }
            } else {
                closeWebPage(code, refresh);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns false for every address, so no load is taken over here; a subclass may override
        // it.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A fixed title set with setPageTitle always wins over the page's own; a page that titles
        // itself is left alone.
        if (useDefaultTitleLogic()) {
            if (TextUtils.isEmpty(mPageTitle)) {
                // With no fixed title, the page's own title is shown when isLoadingState is true,
                // and the loading-failed text otherwise.
                mBaseWebView.setTitle(mAHWebView.isLoadingState() ? view.getTitle() : getString(R.string.loading_failed));
            } else {
                mBaseWebView.setTitle(mPageTitle);
            }
        }
        // The close button appears only when web history is in use and there is a page to go back
        // to.
        if ((supportWebBack || supportWebControlBack) && view != null && view.canGoBack()) {
            mBaseWebView.showCloseButton();
        }
    }

    @Override
    public void onReceivedError(WebView view, int code, String desc, String failingUrl) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (useDefaultTitleLogic() && TextUtils.isEmpty(mPageTitle)) {
            // Shown until onPageFinished replaces it; a fixed title, or a page that titles itself,
            // skips this.
            mBaseWebView.setTitle(getString(R.string.on_loading));
        }
    }
}
