/*
 * Wraps a WebView in a vertical LinearLayout that adds a thin progress bar, a tap-to-reload error
 * text, a loading view and, optionally, pull-to-refresh. init builds the view stack once and
 * applies the WebView settings. bindJavaScriptBridgeSelf and bindWebChromeClientSelf then attach
 * the clients that drive the shared flags loadingState and delayState, cookie injection,
 * custom-scheme launching, file choosing and fullscreen video. File choosing is a round trip: the
 * chrome client stores a ValueCallback and starts a chooser from the host Activity, and that
 * Activity must pass its result to onActivityResult_2, which finally answers the callback. Call
 * onDestory last, since it nulls the WebView.
 */
package com.melrilio.ahuikit.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.calbedor.ahview.ObservableWebView;
import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 描述 自定义webview
 * 基本功能：
 * 1、加载页面及加载动画
 * 2、shouldOverrideUrlLoading拦截及通知客户端是否拦截
 * 功能拓展：
 * 1、全屏
 * 2、input框唤起第三方程序(file选取)
 * 3、下载监测
 * 页面加载事件：
 * 1、开始加载，加载完毕，加载错误
 * 客户端加载事件：
 * 1、判断网络，根据网络状态选择缓存模式加载url
 * 依赖库
 * 1、拦截jsbridge,唤起scheme
 * 配置
 * 1、进度条样式
 */

public class ATCWebView extends LinearLayout implements LoadingBagView.OnClickBackgroundListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static and therefore shared by every instance; showCustomView overwrites its width, so that
     * change carries over to all later fullscreen views.
     */
    protected final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private ObservableWebView mWebView;
    private FrameLayout mFrameLayout;
    private TextView mTextView;
    private LoadingBagView mLoadingBagView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context context;
    private JavascriptBridge jsb;
    /**
     * Callback for the older single-Uri file chooser path; it is answered and cleared in
     * onActivityResult_2 under request code FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Callback for the Uri[] file chooser path; it is answered and cleared by backToH5 or by the
     * handlePic callback.
     */
    private ValueCallback<Uri[]> mFilePathCallbacks;

    /**
     * Passed as the request code to startActivityForResult for the single-Uri chooser and matched
     * in onActivityResult_2.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;

    public final static int FILECHOOSER_RESULTCODE_UP_FIVE = 2;
    /**
     * Output Uri for the camera capture of the current chooser; it is reset on each chooser and
     * read when the result comes back without data.
     */
    private Uri mCameraPhotoPath;

    public static int PROGRESS_BAR_STYLE_LINE = 1;
    public static int PROGRESS_BAR_STYLE_ROUND = 2;
    /**
     * Current loading style; only LINE and ROUND change behaviour, and ROUND is what enables the
     * LoadingBagView states.
     */
    private int PROGRESS_BAR_STYLE = PROGRESS_BAR_STYLE_LINE;
    /**
     * Size limit passed to BitmapUtil.maxWHBitmap when a picked image is re-encoded in handlePic.
     */
    private static final int MAX_PIC_SIZE = 1280;
    private ProgressBar mProgressBar;
    private OnScrollChangedCallback mOnScrollChangedCallback;
    /**
     * Extra cookie entries; setCookie adds its fixed entries into this same map on every finished
     * page.
     */
    private HashMap<String, String> mCustomCookie = new HashMap();
    /**
     * Static, so one scheme listener is shared by all instances and must be set before URLs are
     * loaded.
     */
    private static SchemeAddListener sSchemeAddListener;
    private OnAHWebClientListener webClientListener;
    /**
     * Cleared by page finish or error, so the 300 ms check in onPageStarted can tell that loading
     * already ended; that check then sets it back to true.
     */
    private boolean delayState = true;
    /**
     * True while a load is expected to succeed; an error sets it false so that a later
     * onPageFinished does not hide the error text.
     */
    private boolean loadingState = true;
    private boolean isShowProgressBar = true;
    private boolean isShowFailureState = true;
    private boolean mNeedSwipeRefreshLayout = true;
    private SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener;
    /**
     * Read only in init, so setWebViewModel must be called before an instance is built for content
     * debugging to be enabled.
     */
    private static boolean sDebugModel;
    private View customView;
    private FullscreenHolder fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set by ShowFileChooser from the accept type and read again in onActivityResult_2 to choose
     * video or image handling.
     */
    private boolean isVideo;
    /**
     * Opaque holder for the caller; nothing in this class reads it.
     */
    private Object mTmpData;
    private InterceptRequestInterface mRequestInterface;

    public ATCWebView(Context context, boolean needSwipeRefreshLayout) {
        this(context, needSwipeRefreshLayout, null);
    }

    public ATCWebView(Context context) {
        this(context, true);
    }

    public ATCWebView(Context context, boolean needSwipeRefreshLayout, AttributeSet attrs) {
        super(context, attrs);
        mNeedSwipeRefreshLayout = needSwipeRefreshLayout;
        init(context, attrs, 0);
    }

    public ATCWebView(Context context, @Nullable AttributeSet attrs) {
        this(context, true, attrs);
    }

    /**
     * Order matters here: attributes are read first because they can change
     * mNeedSwipeRefreshLayout, which decides both the WebView type and whether a
     * SwipeRefreshLayout wraps it. Children are then added to the FrameLayout as WebView, error
     * text, progress bar and loading view, so each later child draws over the earlier ones.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        getAttributeSet(attrs);
        if (mNeedSwipeRefreshLayout) {
            mWebView = new NestedScrollWebView(context);
        } else {
            mWebView = new ObservableWebView(context);
        }
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                if (mOnScrollChangedCallback != null) {
                    mOnScrollChangedCallback.onScroll(l, t);
                }
            }
        });
        //line样式 progress
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The line-style bar is 2 dp high, converted to pixels by UIUtil.dip2px.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(2.0f)));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        //realize  5.0+ can't view mix-html
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Content debugging is a process-wide WebView switch, so enabling it in one instance
        // affects every WebView in the app.
        if (sDebugModel && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String
                    mimetype, long contentLength) {
                // Downloads are not handled in-app; the URL is handed to any app that views it,
                // and failures such as no matching app are only printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mFrameLayout = new FrameLayout(context);
        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (mNeedSwipeRefreshLayout) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(context);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh starts disabled even when the layout exists;
            // setIsOnDownRefresh(true) turns it on.
            mSwipeRefreshLayout.setEnabled(false);
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT));
            mSwipeRefreshLayout.addView(mWebView);
            mFrameLayout.addView(mSwipeRefreshLayout);
        } else {
            mFrameLayout.addView(mWebView);
        }
        mTextView = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText("连接失败，点击屏幕重新加载");
        mTextView.setBackgroundColor(Color.WHITE);
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        mFrameLayout.addView(mTextView, layoutParams);
        mFrameLayout.addView(mProgressBar);
        mLoadingBagView = getLoadingView();
        mLoadingBagView.setOnClickBackgroundListener(this);
        mFrameLayout.addView(mLoadingBagView);
        this.addView(mFrameLayout);

    }

    // 获取属性
    private void getAttributeSet(AttributeSet attrs) {
        // The XML attribute defaults to the value passed to the constructor, so the attribute wins
        // when it is present.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ATCWebView);
        mNeedSwipeRefreshLayout = typedArray.getBoolean(R.styleable.ATCWebView_needSwipeRefreshLayout,
                mNeedSwipeRefreshLayout);
        typedArray.recycle();
    }

    /**
     * Public and non-final so that a subclass can supply its own LoadingBagView; it is called once
     * during init.
     */
    public LoadingBagView getLoadingView() {
        return new LoadingBagView(context);
    }

    /**
     * 追加userAgent
     */
    public void setUserAgent(String userAgent) {
        // Appends with no separator, so the caller must include a leading space, and each call
        // adds to the previous result.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + userAgent);
    }

    /**
     * 绑定自己的jsb
     */
    public void bindJavaScriptBridgeSelf() {
        //jsb注册
        jsb = new JavascriptBridge(mWebView) {
            // A URL accepted by the static scheme listener always returns true, so the WebView
            // never loads it even when no app resolves the intent; other URLs go to
            // webClientListener if set, else to JavascriptBridge's default.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //自定义scheme交给外部应用处理，其余的交给监听或默认处理
                if (sSchemeAddListener != null && sSchemeAddListener.addScheme(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context.getPackageManager().resolveActivity(intent, PackageManager
                            .MATCH_DEFAULT_ONLY) != null) {
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else { // 根据情况加载页面
                    if (webClientListener != null) {
                        return webClientListener.shouldOverrideUrlLoading(view, url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            // A non-null response from mRequestInterface replaces the network load; null falls
            // back to the bridge's own handling.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mRequestInterface != null) {
                    WebResourceResponse response = mRequestInterface.shouldInterceptRequest(view, url);
                    if (response != null) {
                        return response;
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            // Cookies are written again after every finished page, so changes from setCustomCookie
            // take effect on the next page finish, not at once.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //native cookie
                setCookie(mCustomCookie);
                if (webClientListener != null) {
                    webClientListener.onPageFinished(view, url);
                }
                // When an error came first, loadingState is false, so the error text and error
                // view stay visible until reload or loadUrl sets it true again.
                if (loadingState) {
                    delayState = false;
                    showProgressBar(false);
                    showFailureState(false);
                    if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                        mLoadingBagView.gone();
                    }
                }
            }

            // Clears delayState so that the pending 300 ms check in onPageStarted does not switch
            // to the ongoing animation after the error view is shown.
            @Override
            public void onReceivedError(WebView view, int code, String desc, String failingUrl) {
                delayState = false;
                if (webClientListener != null) {
                    webClientListener.onReceivedError(view, code, desc, failingUrl);
                }
                loadingState = false;
                showFailureState(true);
                if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                    mLoadingBagView.showError();
                }
                super.onReceivedError(view, code, desc, failingUrl);
            }

            // Each start hides any old error text and schedules a check; the ROUND loading
            // animation only appears if loading is still running 300 ms later, so fast loads show
            // no animation.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showFailureState(false);
                if (webClientListener != null) {
                    webClientListener.onPageStarted(view, url, favicon);
                }
                //延迟300ms后仍在加载则显示加载动画
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a page that finishes after 120 ms has set delayState false,
                        // so this check skips the animation and then sets delayState back to true
                        // for the next load.
                        if (loadingState && delayState) {
                            if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                                mLoadingBagView.ongoing();
                            }
                        }
                        delayState = true;
                    }
                }, 300);
            }
        };
        // Until this is called no WebViewClient from this class is installed, so page events,
        // cookie writes, scheme handling and the error and loading views do nothing.
        mWebView.setWebViewClient(jsb);
    }

    /**
     * 绑定自己的WebChromeClient
     */
    public void bindWebChromeClientSelf() {
        //文件选择、全屏视频、js对话框
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Returns null before bindJavaScriptBridgeSelf has been called.
     */
    public JavascriptBridge getJsb() {
        return jsb;
    }

    public void setWebClientListener(OnAHWebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * With no custom listener the page reloads and the spinner stops at once; with a listener, the
     * caller must end the spinner through setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (mSwipeRefreshListener == null) {
            mWebView.reload();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mSwipeRefreshListener.onRefresh();
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * 设置cookie
     */
    public void setCustomCookie(HashMap<String, String> map) {
        // Replaces the whole map; a null or empty argument leaves only the entries setCookie adds.
        mCustomCookie.clear();
        if (!ATCEmptyUtil.isEmpty(map)) {
            mCustomCookie.putAll(map);
        }
    }

    public void setmFilePathCallbacks(ValueCallback<Uri[]> mFilePathCallbacks) {
        this.mFilePathCallbacks = mFilePathCallbacks;
    }

    public ValueCallback<Uri[]> getmFilePathCallbacks() {
        return mFilePathCallbacks;
    }

    public void setmFilePathCallback(ValueCallback<Uri> mFilePathCallback) {
        this.mFilePathCallback = mFilePathCallback;
    }

    public ValueCallback<Uri> getmFilePathCallback() {
        return mFilePathCallback;
    }

    /**
     * 创建照片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Name is "JPEG_" plus a yyyyMMdd_HHmmss time stamp plus "_", and createTempFile adds
        // digits to make it unique before ".jpg".
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the shared public Pictures directory, so it stays after the app is
        // removed.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 创建小视频文件
     */
    private File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VIDEO_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Video files go in the same Pictures directory, with an ".mp4" suffix.
        return File.createTempFile(imageFileName, ".mp4", storageDir);
    }

    /**
     * 停止加载，同时显示错误信息
     */
    public void stopLoading() {
        // Only changes state and views; the WebView's own load is not stopped. It also sets the
        // user failure flag to true, which overrides an earlier setShowFailureState(false).
        loadingState = false;
        setShowFailureState(true);
        if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
            mLoadingBagView.showError();
        }
    }

    /**
     * 重新加载webview
     */
    public void reload() {
        // Resets loadingState so that the next onPageFinished can hide the error state again.
        loadingState = true;
        mWebView.reload();
    }

    /**
     * 加载url
     */
    public void loadUrl(String url) {
        // Empty URLs and calls after onDestory, when mWebView is null, are ignored.
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            loadingState = true;
            if (NetworkUtil.isConnected(context)) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                mWebView.loadUrl(url);
            } else {
                // Offline, cached copies are used even when expired, and the network is tried only
                // when no cache entry exists.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * 设置加载时进度条样式
     */
    public void setProgressBarStyle(int style) {
        // Values other than LINE and ROUND are stored but change no view.
        PROGRESS_BAR_STYLE = style;
        if (style == PROGRESS_BAR_STYLE_LINE) {
            showProgressBar(true);
            mLoadingBagView.gone();
        } else if (style == PROGRESS_BAR_STYLE_ROUND) {
            // Only hides the bar for now; onProgressChanged shows it again on the next update
            // below 100 unless setShowProgressBar(false) was called.
            showProgressBar(false);
        }
    }

    /**
     * 获取webview
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 设置是否支持下拉刷新
     */
    public void setIsOnDownRefresh(boolean enable) {
        // Has no effect when the instance was built without the refresh layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Tapping the LoadingBagView background retries the load, in the same way as tapping the error
     * text.
     */
    @Override
    public void onClickBackground() {
        reload();
    }

    /**
     * 是否显示进度条,对于round样式可能无用
     */
    public void setShowProgressBar(boolean isShowProgressBar) {
        // Stores the user's setting, which then gates every later internal showProgressBar call.
        this.isShowProgressBar = isShowProgressBar;
        showProgressBar(isShowProgressBar);
    }

    private void showProgressBar(boolean isShowProgressBar) {
        // Visible only when both the user setting and the request are true; for example, after
        // setShowProgressBar(false), a progress update of 50 still leaves the bar hidden.
        if (this.isShowProgressBar && isShowProgressBar) {
            mProgressBar.setVisibility(VISIBLE);
        } else {
            mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * 设置是否显示错误信息
     */
    public void setShowFailureState(boolean isShowFailureState) {
        // Stores the user's setting, which gates every later internal showFailureState call.
        this.isShowFailureState = isShowFailureState;
        showFailureState(isShowFailureState);
    }

    /**
     * 获取错误显示控件
     */
    public TextView getErrorTextView() {
        return mTextView;
    }

    private void showFailureState(boolean isShowFailureState) {
        // Same gating as the progress bar: both the user setting and the request must be true to
        // show the error text.
        if (this.isShowFailureState && isShowFailureState) {
            mTextView.setVisibility(VISIBLE);
        } else {
            mTextView.setVisibility(GONE);
        }
    }

    /**
     * Mutates the passed map, so the fixed entries below accumulate in mCustomCookie. Each
     * remaining entry becomes one cookie per fixed domain, in the form "key=value; path=/;
     * expires=<date>; domain=<domain>".
     */
    public void setCookie(HashMap<String, String> customCookie) {
        if (customCookie == null) {
            customCookie = new HashMap();
        }
        // The expiry uses the HTTP cookie date form, in GMT and US locale, so the weekday and
        // month names are English.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        // The expiry is one year from now; Date.getYear counts from 1900, but adding one to it
        // still moves the date one year ahead.
        date.setYear(date.getYear() + 1);
        customCookie.put("path", "/");
        customCookie.put("isFromApp", "1");
        customCookie.put("expires", sdf.format(date));
        customCookie.put("domain", "");
        customCookie.put("app_key", "APP_KEY_PLACEHOLDER");
        customCookie.put("app_platform", "Android");
        customCookie.put("app_sysver", Build.VERSION.RELEASE);
        // The signature is computed after app_key, app_platform and app_sysver are set, because
        // signValue reads them.
        customCookie.put("app_sign", signValue(customCookie));
        // CookieSyncManager must be created before getInstance().sync() is called below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookieAttrs = "; path=" + customCookie.get("path") + "; expires=" + customCookie.get("expires");
        for (Map.Entry<String, String> entry : customCookie.entrySet()) {
            // path, expires and domain are cookie attributes, not cookies, so they are only used
            // to build cookieAttrs.
            if ("domain".equals(entry.getKey()) || "path".equals(entry.getKey()) || "expires".equals(entry.getKey())) {
                continue;
            } else {
                cookieManager.setCookie(".site-one.example", entry.getKey() + "=" + entry.getValue() + cookieAttrs + "; domain=" + ".site-one.example");
                cookieManager.setCookie(".site-two.example", entry.getKey() + "=" + entry.getValue() + cookieAttrs + "; domain=" + ".site-two.example");
            }
        }
        // Pushes the written cookies to storage at once instead of waiting for the manager's own
        // schedule.
        CookieSyncManager.getInstance().sync();

    }

    private String signValue(HashMap<String, String> customCookie) {
        // A fixed constant, then each key name followed by its value in a fixed order, then the
        // constant again, hashed by SecurityUtil.encodeMD5. Keys the caller did not supply through
        // setCustomCookie, such as app_userid, add the text "null", and changing the order changes
        // the digest.
        String signValue = "SIGN_SALT_PLACEHOLDER" +
                "app_deviceid" + customCookie.get("app_deviceid") +
                "app_devicename" + customCookie.get("app_devicename") +
                "app_key" + customCookie.get("app_key") +
                "app_platform" + customCookie.get("app_platform") +
                "app_sysver" + customCookie.get("app_sysver") +
                "app_userid" + customCookie.get("app_userid") +
                "app_ver" + customCookie.get("app_ver") +
                "SIGN_SALT_PLACEHOLDER";
        return SecurityUtil.encodeMD5(signValue);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * The page is first replaced with empty content and the history cleared, so nothing stays
     * visible or reachable by going back. The layout is emptied before destroy. Afterwards
     * mWebView is null and only loadUrl checks for that, so no other method may be called.
     */
    public void onDestory() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            this.removeAllViews();

            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public boolean isLoadingState() {
        return loadingState;
    }

    /**
     * Static setter: the listener applies to every ATCWebView in the process.
     */
    public static void setSchemeAddListener(SchemeAddListener schemeAddListener) {
        sSchemeAddListener = schemeAddListener;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.mSwipeRefreshListener = listener;
    }

    /**
     * Takes effect only for instances built after this call, because init reads the flag.
     */
    public static void setWebViewModel(boolean debugModel) {
        sDebugModel = debugModel;
    }

    public static boolean getWebViewModel() {
        return sDebugModel;
    }

    /**
     * Handles the page's browser-side events here: fullscreen video, file inputs, JavaScript
     * confirm dialogs and load progress.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Returns an empty full-size frame, so no extra indicator is shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mFilePathCallback != null) {
                mFilePathCallback = null;
            }

            // Any earlier pending callback is dropped and never answered.
            mFilePathCallback = uploadMsg;
            ShowFileChooser(false, acceptType);
        }

        /**
         * The capture hint is ignored; the chooser always offers the camera when one is available.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        //For Android 5.0+
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            // An earlier pending callback is replaced without being answered.
            if (mFilePathCallbacks != null) {
                mFilePathCallbacks = null;
            }
            mFilePathCallbacks = filePathCallback;
            String acceptType = "";
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (!ATCEmptyUtil.isEmpty(acceptTypes) && acceptTypes.length > 0) {
                acceptType = acceptTypes[0];
            }
            ShowFileChooser(true, acceptType);
            // Returning true tells the WebView that this app will deliver the result through
            // filePathCallback.
            return true;
        }

        /**
         * Builds a chooser with a gallery or file picker as the main intent and, when possible, a
         * camera capture as an extra choice. The context must be an Activity, since the cast below
         * throws otherwise, and that Activity must forward its result to onActivityResult_2.
         */
        private void ShowFileChooser(boolean is5plus, String acceptType) {
            mCameraPhotoPath = null;
            isVideo = acceptType.contains("video");
            Intent takePictureIntent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore
                    .ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                // Create the File where the photo/video should go
                File outputFile = null;
                try {
                    if (isVideo) {
                        outputFile = createVideoFile();
                    } else {
                        outputFile = createImageFile();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (outputFile != null) {
                    // The camera writes its output to this file Uri; onActivityResult_2 falls back
                    // to it when the result intent has no data.
                    mCameraPhotoPath = Uri.fromFile(outputFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPhotoPath);
                } else {
                    // If the output file cannot be created, the camera choice is left out instead
                    // of being offered without an output target.
                    takePictureIntent = null;
                }
            }
            Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentIntent.setType(isVideo ? "video/*" : "image/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            // EXTRA_INITIAL_INTENTS puts the camera at the front of the chooser list next to the
            // apps that handle ACTION_GET_CONTENT.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            ((Activity) context).startActivityForResult(chooserIntent, is5plus ? FILECHOOSER_RESULTCODE_UP_FIVE :
                    FILECHOOSER_RESULTCODE);
        }
        /**
         * js confirm对话框
         */
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
            // The page waits on result until a button is pressed, so every path that closes the
            // dialog must call confirm or cancel.
            final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            // Consumes every key, including Back, so the dialog can only be closed with its
            // buttons.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            // Returning true tells the WebView that this class handles the confirm through result.
            builder.create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden without setting the progress; below 100 it is made visible
            // again if it is hidden, subject to the user's setting.
            if (newProgress == 100) {
                showProgressBar(false);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    showProgressBar(true);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Alerts keep the WebChromeClient default behaviour.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * The host Activity must call this from its onActivityResult. It returns true only for request
     * codes it does not handle, or for the array-path code when no callback is pending; every
     * handled case returns false.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent) {
        if (requestCode == ATCWebView.FILECHOOSER_RESULTCODE) {
            if (null == mFilePathCallback) {
                return false;
            }
            // A cancelled pick or an intent without data gives a null result, and the callback is
            // still answered with null so that the page's input is released.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent
                    .getData();
            // 未选择文件时也回调null
            if (result != null) {
                String path = null;
                // On API 19+ the content Uri is turned into a file path by FileUtil.getPath; when
                // a path is found, a file Uri built from it is returned instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    path = FileUtil.getPath(ContextProvider.getContext(),
                            result);
                }
                if (!ATCEmptyUtil.isEmpty(path)) {
                    result = Uri.parse("file:///" + path);
                }
            }
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == ATCWebView.FILECHOOSER_RESULTCODE_UP_FIVE && null != mFilePathCallbacks) {
            Uri[] results = new Uri[1];
            if (resultCode == Activity.RESULT_OK) {
                if (null != intent && !ATCEmptyUtil.isEmpty(intent.getDataString())) {//相册选择图片
                    String dataString = intent.getDataString();
                    LogUtil.d("camera_dataString", dataString == null ? "null" : dataString);
                    if (null != dataString) {
                        Uri selectUri = Uri.parse(dataString);
                        if (isVideo) {
                            results[0] = selectUri;
                            backToH5(results);
                        } else {
                            // Picked images are not passed on directly; handlePic re-encodes them
                            // first and answers the callback asynchronously.
                            handlePic(selectUri);
                        }
                    } else {
                        backToH5(results);
                    }
                } else {//摄像头拍摄直接返回
                    if (isVideo) {
                        results[0] = mCameraPhotoPath;
                        backToH5(results);
                    } else {
                        // Camera photos go through the same re-encoding; camera videos are
                        // returned as captured.
                        handlePic(mCameraPhotoPath);
                    }
                }
            } else {
                backToH5(null);
            }
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * Clearing the callback after answering keeps a later result from answering the same callback
     * twice.
     */
    private void backToH5(Uri[] results) {
        mFilePathCallbacks.onReceiveValue(results);
        mFilePathCallbacks = null;
    }

    /**
     * Downscales the image on a background IO thread, saves it as a new JPEG in Pictures and
     * answers mFilePathCallbacks with its file Uri. If the file cannot be created, the page
     * receives an array holding one null. The progress dialog is closed only in the finish
     * callback.
     */
    private void handlePic(final Uri selectUri) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("图片处理中...");
        dialog.show();
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<Uri[]>() {
            @Override
            public Uri[] run() {
                Uri[] results = new Uri[1];
                Bitmap bitmap = null;
                // MAX_PIC_SIZE of 1280 is the limit given to BitmapUtil.maxWHBitmap.
                bitmap = BitmapUtil.maxWHBitmap(selectUri, MAX_PIC_SIZE);
                File file = null;
                try {
                    file = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    BitmapUtil.saveBitmap(bitmap, file.getParent(), file.getName(), true);
                    results[0] = Uri.fromFile(file);
                }
                return results;
            }
        }, new ThreadPoolFactory.ThreadCallback<Uri[]>() {

            @Override
            public void onThreadFinished(Uri[] result) {
                mFilePathCallbacks.onReceiveValue(result);
                mFilePathCallbacks = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * 全屏展示ui
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view can be shown at a time; a second request is refused at once by
        // reporting it as hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        fullOrResetScreen();
        // The container goes on the decor view of the top Activity from AppManager, so it covers
        // that whole window and not just this view.
        Window window = AppManager.getInstance().getTopActivity().getWindow();
        FrameLayout decor = (FrameLayout) window.getDecorView();
        fullscreenContainer = new FullscreenHolder(context);
        // The width comes from UIUtil.getScreenHeight because fullOrResetScreen has just requested
        // the other orientation.
        COVER_SCREEN_PARAMS.width = UIUtil.getScreenHeight(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar and keeps the callback, so hideCustomView can reverse both steps.
        setStatusBarVisibility(window, false);
        customViewCallback = callback;
    }

    /**
     * 隐藏ui
     */
    private void hideCustomView() {
        // Ignored when no custom view is showing, so a repeated hide call does nothing.
        if (customView == null) {
            return;
        }
        // Toggles the orientation back, then restores the status bar and removes the container
        // before telling the WebView the view is gone.
        fullOrResetScreen();
        Window window = AppManager.getInstance().getTopActivity().getWindow();
        setStatusBarVisibility(window, true);
        FrameLayout decor = (FrameLayout) window.getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 切换屏幕
     */
    private void fullOrResetScreen() {
        // This is a toggle based on the current orientation: portrait requests landscape, anything
        // else requests portrait, so show and hide must alternate.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppManager.getInstance().getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            AppManager.getInstance().getTopActivity().setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 隐藏或者显示状态栏
     */
    private void setStatusBarVisibility(@NonNull Window window, boolean show) {
        // setFlags changes only the bits in the mask, so a value of 0 clears FLAG_FULLSCREEN and
        // the flag itself sets it.
        window.setFlags(show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black fullscreen container for video; it consumes every touch so that none reach the views
     * underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Returning true claims the URL for an external app; see shouldOverrideUrlLoading.
     */
    public interface SchemeAddListener {
        boolean addScheme(String url);
    }

    /**
     * Receives the scroll values passed on from the inner ObservableWebView.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }

    public interface OnContrastClickListener {
        void onContrastClick();
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * Page events are passed on to this listener after the internal handling; its
     * shouldOverrideUrlLoading result is used only for URLs the scheme listener does not claim.
     */
    public interface OnAHWebClientListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int code, String desc, String failingUrl);

        void onPageStarted(WebView view, String url, Bitmap favicon);

    }

    public Object getTmpData() {
        return mTmpData;
    }

    public void setTmpData(Object tmpData) {
        this.mTmpData = tmpData;
    }

    /**
     * Consulted for every resource request; returning null keeps the default loading.
     */
    public void setRequestInterface(InterceptRequestInterface requestInterface) {
        this.mRequestInterface = requestInterface;
    }

    /**
     * Replaces the drawable set in init from R.drawable.progress_bar_states.
     */
    public void setProgressDrawable(Drawable drawable) {
        if (mProgressBar != null) {
            mProgressBar.setProgressDrawable(drawable);
        }
    }
}
