/*
 * Hosts an ATCWebView as a fragment and wires it to the app. onCreateView builds the
 * BaseWebFragmentView, then onViewCreated runs initView (bridge, cookies, user agent), initConfig
 * (share handler, BaseWeb2JSEvent handlers, car picker) and initData in that order. Subclasses
 * load pages through loadUrl, which adds a timestamp in debug builds and styles the top bar from
 * the URL's query parameters. The title follows the page: a loading text on start, then the
 * setPageTitle value, the document title or a failure text on finish. Result code 889 lets a web
 * page close a chain of stacked web activities, with each one lowering the remaining count.
 */
package com.melrilio.autotradercloud.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseUploadFragment;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JsCarAccessItemBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.util.SoftKeyboardUtil;
import com.melrilio.autotradercloud.util.UserAgentUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputManage;
import com.melrilio.autotradercloud.widget.dialog.publishcar.ATCInputResultCallback;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5容器，h5的基础封装
 */
public class BaseWebFragment extends BaseUploadFragment implements ATCWebView.OnAHWebClientListener,
        BaseWebFragmentView.BaseWebFragmentViewInterface, ATCInputResultCallback {

    /**
     * Set in initView from the fragment view; every later method assumes it is non-null.
     */
    protected ATCWebView mAHWebView;
    private AHShareData mShareData;
    protected JavascriptBridge mJsb;
    /**
     * A title fixed by the subclass; when non-empty it overrides the document title in
     * onPageFinished.
     */
    private String mPageTitle;
    protected String mTitleColor;
    protected BaseWebFragmentView mBaseWebView;
    protected String mLoadUrl;
    /**
     * When true, back navigates inside the web history before closing the page; false by default.
     */
    private boolean supportWebBack;

    /**
     * chooseCar opens the picker; the result goes back as a separate chooseCarCallback call, not
     * through the original callback.
     */
    private static final String METHOD_CHOOSECAR = "chooseCar";
    private static final String METHOD_CHOOSECAR_CALLBACK = "chooseCarCallback";
    private static final String METHOD_SHOW_COMPONENT = "showComponent";
    private static final String METHOD_COMPONENT_CALLBACK = "componentCallback";

    /**
     * Result code shared by stacked web pages so they can close one another in a chain through
     * onActivityResult.
     */
    public static final int CODE_RESULT_CLOSE = 889;    //关闭所有页面后返回结果码


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView and mBaseWebView point to the same object; mView is the inherited field that
        // getDrawerLayoutManager reads.
        mView = mBaseWebView = new BaseWebFragmentView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initConfig needs the mJsb and mAHWebView set in initView.
        initView();
        initConfig();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the bridge whether this fragment is in the foreground; the null check covers
        // resume before initView has run.
        if (null != mJsb) {
            mJsb.setFragmentOnResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mJsb) {
            mJsb.setFragmentOnResume(false);
        }
    }

    protected void initView() {
        mAHWebView = mBaseWebView.getAHWebView();
        // The bridge is bound before anything reads getJsb, so the mJsb taken below is the live
        // one.
        mAHWebView.bindJavaScriptBridgeSelf();
        // Cookies and user agent are set here, before any loadUrl, so the first request already
        // carries them.
        mAHWebView.setCustomCookie(getCookie());
        mAHWebView.setUserAgent(UserAgentUtil.getUserAgent(getContext()));

        mJsb = mAHWebView.getJsb();

        //内嵌web 导航栏文字按钮颜色
        mBaseWebView.getTopBar().setLeftRightColor(getResources().getColor(R.color.ColorBlue));
    }

    protected void initConfig() {
        super.initData();
        // Each sharePage call replaces mShareData; the UI change is posted so it runs on the web
        // view's thread.
        BaseJSEvent.bindSharePage(mJsb, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                if (params == null || !(params instanceof JSONObject)) {
                    return;
                }
                mShareData = new AHShareData((JSONObject) params);
                if (mBaseWebView != null) {
                    mAHWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // When isShowSharePage is true the share dialog opens at once;
                            // otherwise only the top-bar share button appears, and a tap on it
                            // calls onShareClick.
                            if (mShareData.isShowSharePage) {
                                onShareClick();
                            } else {
                                mBaseWebView.showShareButton();
                            }

                        }
                    });
                }
            }
        });


        // Adds the option picker, title and loading handlers to the same web view.
        BaseWeb2JSEvent.init(mBaseWebView);
        bindChooseCarJS(mAHWebView, getDrawerLayoutManager());
    }

    protected void setTabBarHide() {
        mBaseWebView.getTopBar().setVisibility(View.GONE);
    }

    protected boolean isDebug() {
        return AppUtils.isDeBug(getContext());
    }

    /**
     * 加载地址
     */
    protected void loadUrl(String url) {
        // In debug builds the URL gains a _d timestamp, so the cache is bypassed; an empty URL
        // loads nothing and leaves mLoadUrl unchanged.
        String newUrl = addTimestamp(url);
        if (!TextUtils.isEmpty(newUrl)) {
            // The top bar is styled from the final URL before loading starts.
            initTitleBar(newUrl);
            mLoadUrl = newUrl;
            mAHWebView.loadUrl(newUrl);
        }
    }

    /**
     * 测试环境带时间戳
     */
    private String addTimestamp(String url) {
        if (isDebug() && !TextUtils.isEmpty(url)) {
            // Picks the separator from whether a query already exists: "a?x=1" becomes
            // "a?x=1&_d=<millis>", and "a" becomes "a?_d=<millis>".
            if (url.contains("?")) {
                url = url + "&_d=" + System.currentTimeMillis();
            } else {
                url = url + "?_d=" + System.currentTimeMillis();
            }
        }
        return url;
    }


    /**
     * 自定义Cookie
     */
    public HashMap<String, String> getCookie() {
        // Key/value pairs that initView sets as the web view's custom cookies.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_ver", SystemUtil.getAppVersionName(getContext()));
        hashMap.put("app_deviceid", AppUtils.getIMEI(getContext()));
        hashMap.put("app_devicename", SystemUtil.getPhoneModel());
        // app_userid is added only when user info exists, so anonymous sessions send no user id.
        if (null != UserModel.getUserInfo()) {
            hashMap.put("app_userid", UserModel.getUserInfo().dealerid);
        }
        return hashMap;
    }

    @Override
    public void onBackClick() {
        // While the web history can go back, back stays in the page and shows the close button so
        // the user can still leave.
        if (supportWebBack && mAHWebView.getWebView().canGoBack()) {
            mAHWebView.getWebView().goBack();
            mBaseWebView.showCloseButton();
        } else {
            // With no web history left, an upload page is handled by the inherited onBack;
            // otherwise the activity is finished.
            if (isShowUplaodPager()) {
                onBack();
            } else {
                onCloseClick();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackClick();
        return super.onBackPressedSupport();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    public void addTopView(View view) {
        mBaseWebView.addTopView(view);
    }

    public void addBottomView(View view) {
        mBaseWebView.addBottomView(view);
    }

    @Override
    public void onCloseClick() {
        getActivity().finish();
    }

    @Override
    public void onErrorMessageClick() {

    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // When isLoadingState is true, the setPageTitle value wins over the document title;
        // otherwise the failure text shows unless a page title was set.
        if (mAHWebView.isLoadingState()) {
            if (TextUtils.isEmpty(mPageTitle)) {
                mBaseWebView.setTitle(view.getTitle());// 加载完成之后拿到页面的标题并且显示在网页标题上面
            } else {
                mBaseWebView.setTitle(mPageTitle);
            }
        } else {
            if (TextUtils.isEmpty(mPageTitle)) {
                mBaseWebView.setTitle(getString(R.string.loading_failed));
            } else {
                mBaseWebView.setTitle(mPageTitle);
            }
        }
        // The close button also appears after a finished load if there is history to go back
        // through.
        if (supportWebBack && mAHWebView.getWebView() != null && mAHWebView.getWebView().canGoBack()) {
            mBaseWebView.showCloseButton();
        }
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Shown until onPageFinished replaces it.
        mBaseWebView.setTitle(getString(R.string.on_loading));
    }

    @Override
    public void onReceivedError(WebView webView, int code, String desc, String failingUrl) {

    }

    /**
     * Takes effect at the next onPageFinished; it does not change the title already shown.
     */
    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }

    @Override
    public void onShareClick() {
        if (mShareData != null) {
            DialogUtils.showShareDialog(getContext(), mShareData);
        }
    }

    public void setSupportWebBack(boolean isSupport) {
        supportWebBack = isSupport;
    }

    /**
     * 如果前面还有h5，则关闭一个h5，如果前面不是h5，则直接关闭页面
     */
    public void closeWebPage(int code, int refresh) {
        Intent intent = new Intent();
        // The count is lowered by one per page. closeWebPage(2, r) finishes this page with code 1,
        // the page below finishes with 0, the next with -1, and the page after that stays and only
        // reloads if r is 1.
        intent.putExtra("code", code - 1);
        intent.putExtra("refresh", refresh);
        // Always uses CODE_RESULT_CLOSE, so the receiving page's onActivityResult handles the
        // chain step.
        getActivity().setResult(CODE_RESULT_CLOSE, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(getRequestTag());
        // Only when onActivityResult_2 returns true does the result go on to super and to the
        // close-chain handling below.
        if (mAHWebView.onActivityResult_2(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == CODE_RESULT_CLOSE) {
                int code = data.getIntExtra("code", -1);
                int refresh = data.getIntExtra("refresh", -1);
                // A negative code ends the chain: this page stays open and reloads only when
                // refresh is 1.
                if (code < 0) {
                    if (refresh == 1) {
                        mAHWebView.reload();
                    }
                } else {
                    closeWebPage(code, refresh);
                }
            }
        }
    }

    /**
     * web页面的标题跟状态
     */
    public void initTitleBar(String openUrl) {
        // Styling comes from navcolor, titlecolor and btnbackstyle query parameters, given as hex
        // without '#', for example titlecolor=ff0000 becomes "#ff0000".
        Uri uri = Uri.parse(openUrl);
        TopBar topBarLayout = mBaseWebView.getTopBar();
        if (null != topBarLayout && null != uri) {
            String navcolor = uri.getQueryParameter("navcolor");
            String titlecolor = uri.getQueryParameter("titlecolor");
            String btnbackstyle = uri.getQueryParameter("btnbackstyle");
            if (!TextUtils.isEmpty(titlecolor)) {
                // Kept in mTitleColor so subclasses can read the title color later.
                mTitleColor = "#" + titlecolor;
                topBarLayout.setTitleColor(Color.parseColor(mTitleColor));
            }
            // One nav color is applied to the top bar, its bottom line, the status bar and the web
            // view background.
            if (!TextUtils.isEmpty(navcolor)) {
                topBarLayout.setBackgroundColor(Color.parseColor("#" + navcolor));
                topBarLayout.setBottomLineColor(Color.parseColor("#" + navcolor));
                UIUtil.setStatusBarColor(getActivity(), Color.parseColor("#" + navcolor));
                mAHWebView.getWebView().setBackgroundColor(Color.parseColor("#" + navcolor));
            }

            if (!TextUtils.isEmpty(btnbackstyle)) {
                // Only "0" and "1" replace the left button; any other value leaves the existing
                // one in place.
                int res = 0;
                if ("0".equals(btnbackstyle)) {
                    res = R.drawable.navbar_return_selector;
                } else if ("1".equals(btnbackstyle)) {
                    res = R.drawable.navigation_return_white;
                }
                if (res > 0) {
                    topBarLayout.clearLeftContent();
                    // This back button finishes the activity directly, skipping the web-history
                    // walk in onBackClick.
                    topBarLayout.addLeftFunction(res, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * Subclasses call this to let the page open a native input component; results return through
     * onInputResultCallback.
     */
    protected void bindH5InputComponentMethod(final ATCInputManage inputManage) {
        inputManage.setLayoutManager(getDrawerLayoutManager());
        mAHWebView.getJsb().bindMethod(METHOD_SHOW_COMPONENT, new JavascriptBridge.Method() {
            @Override
            public void execute(final Object params, JavascriptBridge.Callback callback) {
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The component is shown only while the activity exists and its isVisible
                        // flag is true; otherwise the request is dropped.
                        if (params != null && params instanceof JSONObject
                                && getActivity() != null && ((BaseActivity) getActivity()).isVisible) {
                            inputManage.show((JSONObject) params);
                        }
                    }
                });
            }
        });

        // Only show events update the stored keyboard height, so the last visible height is kept
        // after the keyboard hides.
        SoftKeyboardUtil.observeSoftKeyboard(getActivity(), new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible) {
                    inputManage.setKeyBoardHeight(softKeybardHeight);
                }
            }
        });
    }

    /**
     * Lets the page open the brand/series/spec picker (chooseCar) in the drawer; the choice goes
     * back through chooseCarCallback. BaseWebActivity binds it too.
     */
    static void bindChooseCarJS(final ATCWebView mAHWebView, final DrawerLayoutManager manager) {
        // Static so the same handler can be bound on any ATCWebView with its drawer manager.
        mAHWebView.getJsb().bindMethod(METHOD_CHOOSECAR, new JavascriptBridge.Method() {
            @Override
            public void execute(final Object params, JavascriptBridge.Callback callback) {
                mAHWebView.getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a JSON object the picker still opens, with a null preset bean.
                        JsCarAccessItemBean carAccessItemBean = null;
                        if (params != null && params instanceof JSONObject) {
                            carAccessItemBean = GsonUtil.fromJson(params.toString(), new TypeToken<JsCarAccessItemBean>() {
                            }.getType());
                        }
                        // Picker arguments here are false, false and -1 as this code requires;
                        // onBack closes the drawer without notifying the page.
                        SlidingBoxUtils.showBrandsSelector(manager, false, false, -1, carAccessItemBean,
                                new BrandAdapter.OnBrandCallBackListener() {

                                    @Override
                                    public void onBack() {
                                        manager.close();
                                    }

                                    @Override
                                    public void onDone(MBrandsBean brandBean, MSeriesBean seriesBean,
                                                       List<MSpecBean> mSpecBeen) {
                                        manager.close();
                                        try {
                                            JSONObject obj = new JSONObject();
                                            if (brandBean != null) {
                                                obj.put("brandid", brandBean.getBrandId());
                                                obj.put("brandname", brandBean.getBrandName());
                                            }
                                            if (seriesBean != null) {
                                                obj.put("seriesid", seriesBean.getSeriesId());
                                                obj.put("seriesname", seriesBean.getSeriesName());
                                            }
                                            // Only the first selected spec is reported, even when
                                            // several are chosen.
                                            if (mSpecBeen != null && mSpecBeen.size() > 0) {
                                                MSpecBean specBean = mSpecBeen.get(0);
                                                obj.put("specid", specBean.getSpecId());
                                                obj.put("specname", specBean.getSpecName());
                                                obj.put("specyear", specBean.getYear());
                                            }
                                            // The page receives {"status":1,"result":{brand,
                                            // series and spec fields that were set}}.
                                            JSONObject result = new JSONObject();
                                            result.put("status", 1);
                                            result.put("result", obj);
                                            mAHWebView.getJsb().invoke(METHOD_CHOOSECAR_CALLBACK, result, null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    @Override
    public void onInputResultCallback(JSONObject jsonObject) {
        // Forwards the input component's result to the page as a componentCallback call.
        mAHWebView.getJsb().invoke(METHOD_COMPONENT_CALLBACK, jsonObject, null);
    }

    /**
     * Reads the layout manager from mView, so it works only after onCreateView.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getLayoutManager();
    }
}
