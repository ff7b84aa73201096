/*
 * Builds a vertical composite view: a TitleBar on top and a FrameLayout below that stacks a
 * pull-to-refresh WebView, a tap-to-retry failure TextView, a thin horizontal progress bar and a
 * LoadingBagView. The WebView gets no client in init, so the host must call
 * bindJavaScriptBridgeSelf and bindWebChromeClientSelf before loading for the loading and error
 * logic, URL routing, file chooser and progress to work. The bridge callbacks share loadingState
 * and delayState and, with PROGRESS_BAR_STYLE, decide whether the line bar or the loading view
 * shows progress, failure and completion. Upload callbacks and the camera photo URI are kept here
 * for the host Activity to read back after its FILECHOOSER_RESULTCODE result. Also writes signed
 * cookies for fixed domains and saves long-pressed images to DCIM.
 */
package com.calbedor.ahview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahview.utils.AHViewUtils;
import com.calbedor.ahview.utils.JavascriptBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * webview和标题栏的封装
 */
public class AHWebView extends LinearLayout implements LoadingBagView.OnClickBackgroundListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cookie domains; setCookie writes every cookie entry once to each of these domains, with a
     * matching domain attribute.
     */
    public static final String[] HOST_COOKIE= {".portal-one.example", ".portal-two.example" ,".portal-three.example"};
    /**
     * Null means the title follows the page: loading text on start, the page title on success, the
     * failure text on error. A non-null value from setTitleText pins the title and stops those
     * automatic updates.
     */
    private String mTitleStr = null;
    private String mLoadingStr = "正在加载...";
    /**
     * LINE shows load progress on mProgressBar; ROUND additionally drives mLoadingBagView
     * (ongoing, showError, gone) from the bridge callbacks.
     */
    public static int PROGRESS_BAR_STYLE_LINE = 1;
    public static int PROGRESS_BAR_STYLE_ROUND = 2;
    private int PROGRESS_BAR_STYLE = PROGRESS_BAR_STYLE_LINE;

    private LoadingBagView mLoadingBagView;
    private TitleBar mTitleBar;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private ObservableWebView mWebView;
    private FrameLayout mFrameLayout;
    private Context context;
    private JavascriptBridge jsb;
    /**
     * Set false when a page finishes or fails, set back to true by the 300 ms runnable posted in
     * onPageStarted; the loading view only shows "ongoing" if neither happened within those 300
     * ms.
     */
    private boolean delayState = true;
    /**
     * Cleared by onReceivedError and stopLoading, and set true again only by reload(); while
     * false, onPageFinished shows the failure title instead of clearing the failure state.
     */
    private boolean loadingState = true;
    /**
     * Master switches: the private show methods make a view visible only when both the switch and
     * the request are true.
     */
    private boolean isShowProgressBar = true;
    private boolean isShowFailureState = true;
    private boolean isJsLoadValidation = true;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept so the host Activity can hand the chosen file back: the array form comes from
     * onShowFileChooser, the single form from the openFileChooser overloads.
     */
    private ValueCallback<Uri[]> mFilePathCallbacks;
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Where the camera option writes its photo; null when no camera option was offered.
     */
    private Uri mCameraPhotoPath;

    private OnBackClickListener mOnBackClickListener;
    private OnCloseClickListener mOnCloseClickListener;
    private OnShareClickListener mOnShareClickListener;
    private OnHelpClickListener mOnHelpClickListener;
    private OnContrastClickListener mOnContrastClickListener;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    private SchemeAddListener mSchemeAddListener;

    /**
     * Request code passed to startActivityForResult for the chooser; the host should match it in
     * onActivityResult.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;

    private OnAHWebClientListener webClientListener;

    /**
     * The URL last passed to the WebView, after any https2HttpUrl rewrite.
     */
    private String mCurrentLoadUrl;

    public AHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AHWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * The loading view is stored before init so init uses it instead of building a default one.
     */
    public AHWebView(Context context, LoadingBagView loadingView) {
        super(context);
        this.mLoadingBagView=loadingView;
        init(context, null, 0);
    }

    /**
     * Matches the whole string, one digit, dot, one digit, dot, one to three digits, optionally
     * followed by " beta". "7.3.12" and "7.3.12 beta" match; "10.3.1" (two-digit first part) and
     * "7.3" do not. Empty input counts as not release.
     */
    private boolean isReleaseOrBeta(String versionName){
        if(TextUtils.isEmpty(versionName)){
            return false;
        }
        Pattern p = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3}");
        Pattern p1 = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3} beta");
        return p.matcher(versionName).matches() || p1.matcher(versionName).matches() ;
    }

    /**
     * Children are added in order, so the title bar sits above the frame; all title buttons get
     * handlers here but start hidden and are revealed through showButton.
     */
    private void init(final Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(context);
        mTitleBar.setBackOnClickListener(mBackOnClick);
        mTitleBar.setLeft1Icon(R.drawable.titlebar_delete, mCloseOnClick);
        mTitleBar.setRight1("帮助", mHelpOnClick);
        mTitleBar.setRight2Icon(R.drawable.navbar_share, mShareOnClick);
        mTitleBar.setRight3Icon(R.drawable.navigation_contrast,mOnContrastClick);
        mTitleBar.setRight3Visibility(GONE);
        mTitleBar.setLeft1Visibility(GONE);
        mTitleBar.setRight1Visibility(GONE);
        mTitleBar.setRight2Visibility(GONE);
        addView(mTitleBar);

        mWebView = new ObservableWebView(context);

        // Must come after the WebView is created, since initSaveImg returns early while mWebView
        // is null.
        initSaveImg();

        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            public void onScroll(int l, int t) {
                if(mOnScrollChangedCallback!=null){
                    mOnScrollChangedCallback.onScroll(l, t);
                }
            }
        });

        // Remote content debugging is switched on whenever the app version name fails the release
        // pattern, including an empty name.
        setWebContensDebug(!isReleaseOrBeta(AHViewUtils.getAppVersionName(context)));


        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 2 pixels tall and full width, drawn over the top edge of the web content.
        mProgressBar.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mTextView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText("连接失败，点击屏幕重新加载");
        mTextView.setBackgroundColor(Color.WHITE);
        mTextView.setVisibility(GONE);
        // Tapping the failure text goes through reload(), which resets loadingState before
        // reloading.
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        mFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.setLayoutParams(flp);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until setIsOnDownRefresh(true) is called.
        mSwipeRefreshLayout.setEnabled(false);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // FrameLayout draws later children on top: web content at the bottom, then the failure
        // text, the progress bar, and the loading view uppermost.
        mSwipeRefreshLayout.addView(mWebView);
        mFrameLayout.addView(mSwipeRefreshLayout);
        mFrameLayout.addView(mTextView);
        mFrameLayout.addView(mProgressBar);
        // getLoadingView() is public, so a subclass can supply its own default loading view.
        if(mLoadingBagView==null){
            mLoadingBagView = getLoadingView();
        }
        mLoadingBagView.setOnClickBackgroundListener(this);
        mFrameLayout.addView(mLoadingBagView);

        addView(mFrameLayout);

    }


    /**
     * Offers to save an image on long press; needs mWebView to exist when called.
     */
    private void initSaveImg(){
        if(mWebView==null){
            return;
        }

        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                // An Activity context is required because the confirmation dialog needs a window.
                if( context!=null && hitTestResult!=null && context instanceof Activity ){
                    // For these two hit types getExtra() yields the image URL or data URI that
                    // saveImage receives.
                    if( hitTestResult.getType()==WebView.HitTestResult.IMAGE_TYPE
                            || hitTestResult.getType()==WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setMessage("保存图片到本地？");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String mUrl = hitTestResult.getExtra();
                                saveImage(mUrl);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // Returning true consumes the long press; false leaves it to the WebView's
                        // default handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Work runs on a new thread because it may open a network stream; toasts and the media-scan
     * broadcast are posted back to the UI thread through mWebView.
     */
    private void saveImage(final String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        System.out.println("hcp=== url:"+url);
        new Thread(new Runnable(){
            @Override
            public void run() {
                FileOutputStream fos = null;
                try{
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String timeStamp = formatter.format(new Date());

                    String suffix = ".jpg";
                    Bitmap bitmap = null;
                    // A data URI such as "data:image/png;base64,XYZ" splits on the comma into two
                    // parts, giving suffix ".png" and the Base64 payload to decode.
                    if(url.startsWith("data:image") && url.contains(";base64,") ){
                        String[] mstrary = url.split(",");
                        // Any split other than exactly two parts leaves bitmap null, which later
                        // produces the failure toast.
                        if(mstrary!=null && mstrary.length ==2){
                            suffix = "."+mstrary[0].replace("data:image/", "").replace(";base64", "");
                            byte[] base64 = Base64.decode(mstrary[1], Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                        }

                    }else{
                        // For a URL ending in ".../photo.png" the suffix is ".png", taken from the
                        // last dot onward.
                        suffix = url.substring(url.lastIndexOf("."));
                        InputStream is = new URL(url).openStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    String filename = timeStamp + suffix;
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    final File file = new File(dcimDir, filename);
                    // The file name is built from the suffix, so a suffix containing path
                    // separators could resolve outside DCIM; comparing canonical paths rejects any
                    // file not directly under that directory.
                    if(!file.getCanonicalPath().startsWith(dcimDir.getCanonicalPath() + File.separator)){
                        saveImageToast("保存失败");
                        return;
                    }
                    // Undecodable image data leaves bitmap null; either case ends with the failure
                    // toast and no file written.
                    if(bitmap==null || TextUtils.isEmpty(suffix)){
                        System.out.println("hcp=== bitmap != null" );
                        saveImageToast("保存失败");
                        return;
                    }

                    fos = new FileOutputStream(file);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // Only a suffix ending in "png" is written as PNG; every other suffix, for
                    // example ".gif", gets JPEG bytes at quality 100 under its own extension.
                    if(suffix.endsWith("png")){
                        format = Bitmap.CompressFormat.PNG;
                    }
                    bitmap.compress(format, 100, fos);
                    fos.flush();
                    fos.close();
                    saveImageToast("图片已保存到本地");
                    if(mWebView!=null){
                        // The scan broadcast makes the new file show up in media galleries.
                        mWebView.post(new Runnable(){
                            @Override
                            public void run() {
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            }
                        });
                    }
                }catch (Exception e){
                    try{
                        System.out.println("hcp=== "+e.getMessage() );
                        saveImageToast("保存失败");
                    }finally {
                        try { fos.close(); } catch (Exception ee) {}
                    }
                }finally {
                    try { fos.close(); } catch (Exception ee) {}
                }
            }
        }).start();

    }


    /**
     * Safe to call from the worker thread because the toast is posted to the UI thread; skips when
     * the view has been destroyed and mWebView is null.
     */
    private void saveImageToast(final String msg){
        if(context==null || TextUtils.isEmpty(msg) || mWebView==null){
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * setWebContentsDebuggingEnabled is static, so this affects every WebView in the process;
     * below KitKat it does nothing.
     */
    public void setWebContensDebug(boolean isDeBug){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ObservableWebView.setWebContentsDebuggingEnabled(isDeBug);
        }
    }

    public LoadingBagView getLoadingView(){
        return new LoadingBagView(context);
    }


    /**
     * Appends to the current agent string, so each call adds another suffix; passing " app/1.0"
     * yields the default agent followed by " app/1.0".
     */
    public void setUserAgent(String userAgent) {
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + userAgent);
    }

    /**
     * Replaces any WebViewClient already set; the loading, error and title logic in this class
     * only runs once this has been called.
     */
    public void bindJavaScriptBridgeSelf() {
        /** 绑定jsInteraction */
        jsb = new JavascriptBridge(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each external branch opens the URL with ACTION_VIEW; NEW_TASK is added since
                // context need not be an Activity. Returning true keeps the WebView from loading
                // the URL itself.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }else if(url.startsWith("usedcar") || url.startsWith("ucdealer")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }else if(url.startsWith("weixin://wap/pay?")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }else if(mSchemeAddListener!=null && mSchemeAddListener.addScheme(url)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }else if(url.endsWith("apk")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }else if(url.startsWith("intent") && url.toLowerCase().contains("scheme=mqqwpa")){
                    Uri uri = Uri.parse(url);

                    StringBuilder mBuilder = new StringBuilder();
                    mBuilder.append("mqqwpa://");
                    mBuilder.append(uri.getHost());
                    mBuilder.append(uri.getPath());
                    mBuilder.append("?");
                    mBuilder.append(uri.getQuery());
                    String nativeUrl = mBuilder.toString();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeUrl)));
                    return true;
                }else{
                    // Other URLs go to the host listener when set, otherwise to the bridge's own
                    // handling.
                    if(webClientListener!=null){
                        return webClientListener.shouldOverrideUrlLoading(view, url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // The host listener runs before the UI update. On success, clearing delayState stops a
            // pending 300 ms runnable from showing "ongoing", then the bar, failure text and
            // loading view are hidden and the page title is shown unless one is pinned.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webClientListener!=null){
                    webClientListener.onPageFinished(view, url);
                }
                if (loadingState) {
                    delayState = false;
                    showProgressBar(false);
                    showFailureState(false);
                    if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                        mLoadingBagView.gone();
                    }
                    if (mTitleStr == null) {
                        setTitle(view.getTitle());
                    }
                } else {
                    if (mTitleStr == null) {
                        setTitle("加载失败");
                    }
                }
            }

            // Marks the load as failed; because loadingState stays false until reload(), the
            // onPageFinished that follows shows the failure title instead of clearing the failure
            // text.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                delayState = false;
                if(webClientListener!=null){
                    webClientListener.onReceivedError(view, errorCode, description, failingUrl);
                }
                loadingState = false;
                showFailureState(true);
                if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                    mLoadingBagView.showError();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // The delayed runnable only shows the ROUND loading view when the page is still
            // loading after 300 ms, then resets delayState to true for the next load. The Handler
            // is bound to the thread that runs this callback.
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mTitleStr == null) {
                    setTitle(mLoadingStr);
                }
                if(webClientListener!=null){
                    webClientListener.onPageStarted(view, url, favicon);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        mWebView.setWebViewClient(jsb);

    }

    /**
     * Needed for progress updates, file uploads and confirm dialogs; replaces any chrome client
     * already set.
     */
    public void bindWebChromeClientSelf() {
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Adds progress display, file chooser and a confirm dialog to the stock chrome client.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
            if (mFilePathCallback != null) {
                mFilePathCallback = null;
            }
            mFilePathCallback = uploadMsgs;
            ShowFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        /**
         * Returning true tells the WebView the app will answer uploadMsgs; the host must later
         * deliver a value through getmFilePathCallbacks.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams) {
            if (mFilePathCallbacks != null) {
                mFilePathCallbacks = null;
            }
            mFilePathCallbacks = uploadMsgs;
            ShowFileChooser();
            return true;
        }

        private void ShowFileChooser() {
            mCameraPhotoPath = null;

            Intent takePictureIntent = null;
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Log.e("FileChooser", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    mCameraPhotoPath = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mCameraPhotoPath);
                } else {
                    // Without a file to write into, the camera option is dropped and only the
                    // gallery pick is offered.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            ((Activity) context).startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        /**
         * Returning true means the app answers the prompt: OK calls confirm, the Cancel button and
         * cancellation call cancel. The key listener consumes every key, so Back doesn't dismiss
         * the dialog.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message)
                    .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            result.confirm();
                        }
                    }).setNeutralButton("取消", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            result.cancel();
                        }
                    });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });
            b.create().show();
            return true;
        }

        /**
         * At 100 the bar hides; any lower value shows it, if allowed by isShowProgressBar, and
         * sets it, so 40 fills the bar to 40 of its default maximum of 100.
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (progress == 100) {
                showProgressBar(false);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    showProgressBar(true);
                }
                mProgressBar.setProgress(progress);
            }
            super.onProgressChanged(webView, progress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    public JavascriptBridge getJsb() {
        return jsb;
    }

    public void setWebClientListener(OnAHWebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * Pull-to-refresh calls the WebView's reload directly, so loadingState is left as it is,
     * unlike reload(); the spinner stops at once rather than when the page finishes.
     */
    @Override
    public void onRefresh() {
        mWebView.reload();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Accessors through which the host Activity passes the chooser result back to the page.
     */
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
     * createTempFile inserts random digits between the "JPEG_<timestamp>_" prefix and ".jpg", and
     * throws IOException when the Pictures directory can't be written.
     */
    private File createImageFile() throws IOException {
        /** 定义image文件具体信息 */
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Does not stop the WebView; it only shows the failure state. setShowFailureState(true) also
     * turns the failure-text switch back on even if it was disabled.
     */
    public void stopLoading() {
        loadingState = false;
        setShowFailureState(true);
        if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
            mLoadingBagView.showError();
        }
        if (mTitleStr == null) {
            setTitle("加载失败");
        }
    }

    /**
     * Resetting loadingState first lets the next onPageFinished treat the load as a success.
     */
    public void reload() {
        loadingState = true;
        mWebView.reload();
    }

    /**
     * Empty URLs and a destroyed view are ignored. When AHNetWork has a request listener, its
     * https2HttpUrl result replaces the URL unless empty, and the rewritten URL is what gets
     * stored and loaded.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if(mWebView==null){
            return;
        }
        if(AHNetWork.getImageLoaderRequestListener()!=null){
            String lurl = AHNetWork.getImageLoaderRequestListener().https2HttpUrl(url);
            if(!TextUtils.isEmpty(lurl)){
                url = lurl;
            }
        }
        mCurrentLoadUrl = url;
        mWebView.loadUrl(url);
    }

    public String getLoadUrl() {
        return mCurrentLoadUrl;
    }

    /**
     * Ignored without a base URL; the base URL goes through the same optional https2HttpUrl
     * rewrite as loadUrl.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl){
        if(TextUtils.isEmpty(baseUrl)){
            return;
        }
        if(mWebView==null){
            return;
        }
        if(AHNetWork.getImageLoaderRequestListener()!=null){
            String lurl = AHNetWork.getImageLoaderRequestListener().https2HttpUrl(baseUrl);
            if(!TextUtils.isEmpty(lurl)){
                baseUrl = lurl;
            }
        }
        mCurrentLoadUrl = baseUrl;
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    /**
     * LINE shows the bar at once and hides the loading view; ROUND hides the bar; any other value
     * is stored with no visible change.
     */
    public void setProgressBarStyle(int PROGRESS_BAR_STYLE) {
        this.PROGRESS_BAR_STYLE = PROGRESS_BAR_STYLE;
        if (this.PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_LINE) {
            showProgressBar(true);
            mLoadingBagView.gone();
        } else if (this.PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
            showProgressBar(false);
        }
    }

    private boolean doesItIncludeChildView(View view) {
        final int count = mFrameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (mFrameLayout.getChildAt(i) == view) {
                return true;
            }
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setIsJsLoadValidation(boolean isJsLoadValidation) {
        this.isJsLoadValidation = isJsLoadValidation;
    }

    /**
     * 设置下拉刷新触发事件
     * @param enable
     */
    public void setIsOnDownRefresh(boolean enable){
        if (mSwipeRefreshLayout!=null){
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * A tap on the loading view's background retries via reload().
     */
    @Override
    public void onClickBackground() {
        reload();
    }

    /**
     * Applied immediately; false hides the bar now and keeps later show requests from making it
     * visible.
     */
    public void setShowProgressBar(boolean showProgressBar) {
        this.isShowProgressBar = showProgressBar;
        showProgressBar(this.isShowProgressBar);
    }

    private void showProgressBar(boolean show) {
        if (isShowProgressBar && show) {
            mProgressBar.setVisibility(VISIBLE);
        } else {
            mProgressBar.setVisibility(GONE);
        }

    }

    /**
     * Applied immediately; passing true shows the failure text even when no error has occurred.
     */
    public void setShowFailureState(boolean showFailureState) {
        this.isShowFailureState = showFailureState;
        showFailureState(this.isShowFailureState);
    }

    private void showFailureState(boolean show) {
        if (isShowFailureState && show) {
            mTextView.setVisibility(VISIBLE);
        } else {
            mTextView.setVisibility(GONE);
        }

    }

    /**
     * Adds fixed entries and a signature to the caller's map, creating a new map on null, then
     * writes each remaining entry as its own cookie to every HOST_COOKIE domain. The expiry is a
     * GMT date one year ahead.
     */
    public void setCookie(HashMap<String, String> hashMap){
        if(hashMap==null){
            hashMap = new HashMap<>();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        date.setYear(date.getYear() + 1);

        // Entries are added before signValue runs, so app_key, app_platform and app_sysver enter
        // the signature; app_sign itself is not part of it.
        hashMap.put("path","/");
        hashMap.put("isFromApp", "1");
        hashMap.put("expires", simpleDateFormat.format(date));
        hashMap.put("domain", "");
        hashMap.put("app_key","YOUR_APP_KEY");
        hashMap.put("app_platform","Android");
        hashMap.put("app_sysver", Build.VERSION.RELEASE);
        hashMap.put("app_sign", signValue(hashMap));

        String userCookie = "";
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie becomes, for example, "isFromApp=1; path=/; expires=<date>; domain=<host>".
        String cookieAttrs = "; path=" + hashMap.get("path") + "; expires=" + hashMap.get("expires");
        for(Map.Entry<String,String> entry : hashMap.entrySet()) {
            // domain, path and expires serve as cookie attributes, so they are not written as
            // cookies themselves.
            if("domain".equals(entry.getKey()) || "path".equals(entry.getKey()) || "expires".equals(entry.getKey())){
                continue;
            }else{
                userCookie = entry.getKey() + "=" + entry.getValue() + cookieAttrs;
                for (int index = 0; index < HOST_COOKIE.length; index++) {
                    cookieManager.setCookie(HOST_COOKIE[index], userCookie + "; domain=" + HOST_COOKIE[index]);
                }
            }

        }
        // Flushes the cookie store through CookieSyncManager, created above.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Concatenates name and value for seven keys in a fixed order, wraps the string with the same
     * constant on both sides and MD5-hashes it via AHViewUtils. A key missing from the map
     * contributes "null", by Java string concatenation.
     */
    private String signValue(HashMap<String, String> cookieMap)
    {
        String signStr = "app_deviceid" + cookieMap.get("app_deviceid")
                + "app_devicename" + cookieMap.get("app_devicename")
                + "app_key" + cookieMap.get("app_key")
                + "app_platform" + cookieMap.get("app_platform")
                + "app_sysver" + cookieMap.get("app_sysver")
                + "app_userid" + cookieMap.get("app_userid")
                + "app_ver" + cookieMap.get("app_ver");
        signStr = AHViewUtils.encodeMD5("YOUR_SIGN_SALT" + signStr + "YOUR_SIGN_SALT");
        return signStr;
    }

    /**
     * Removes the children, then stops and destroys the WebView; nulling mWebView makes the guards
     * in loadUrl, saveImageToast and initSaveImg return early afterwards.
     */
    public void onDestory() {
        this.removeAllViews();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * With history, goes back and reveals the close button (left1), posting the change when it is
     * not yet VISIBLE (0); without history it acts as close. The back listener is notified in both
     * cases.
     */
    private View.OnClickListener mBackOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                if(mTitleBar.getLeft1().getVisibility()!=0){
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                                showButton(Config.CLOSCE);
                        }
                    });
                }
            } else {

                if (mOnCloseClickListener != null) {
                    mOnCloseClickListener.onCloseClick();
                }
            }
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onBackClick();
            }
        }
    };

    private View.OnClickListener mCloseOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onCloseClick();
            }
        }
    };
    private View.OnClickListener mShareOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnShareClickListener != null) {
                Log.d("WebView","AHWebView onShareClick()");
                mOnShareClickListener.onShareClick();
            }
        }
    };
    private OnClickListener mHelpOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnHelpClickListener != null) {
                mOnHelpClickListener.onHelpClick();
            }
        }
    };

    private OnClickListener mOnContrastClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnContrastClickListener != null) {
                Log.d("WebView","AHWebView mOnContrastClick()");
                mOnContrastClickListener.onContrastClick();
            }
        }
    };

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarVisibility(int visibility) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(visibility);
        }
    }

    /**
     * Pins the title; passing null hands the title back to the automatic loading, page and failure
     * texts.
     */
    public void setTitleText(String title) {
        mTitleStr = title;
        setTitle(mTitleStr);
    }

    private void setTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title);
        }
    }


    /**
     * Selects a title-bar button for showButton and hideButton.
     */
    public enum Config {
        BACk, CLOSCE, SHARE, HELP, CONTRAST
    }

    /**
     * BACk maps to the back button, CLOSCE to left1, HELP to right1, SHARE to right2 and CONTRAST
     * to right3.
     */
    public void showButton(Config config) {
        switch (config) {
            case BACk:
                mTitleBar.setBackVisibility(VISIBLE);
                break;
            case CLOSCE:
                mTitleBar.setLeft1Visibility(VISIBLE);
                break;
            case HELP:
                mTitleBar.setRight1Visibility(VISIBLE);
                break;
            case SHARE:
                mTitleBar.setRight2Visibility(VISIBLE);
                break;
            case CONTRAST:
                mTitleBar.setRight3Visibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void hideButton(Config config) {
        switch (config) {
            case BACk:
                mTitleBar.setBackVisibility(GONE);
                break;
            case CLOSCE:
                mTitleBar.setLeft1Visibility(GONE);
                break;
            case HELP:
                mTitleBar.setRight1Visibility(GONE);
                break;
            case SHARE:
                mTitleBar.setRight2Visibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Read by the host after a camera capture to find the photo; null when no camera option was
     * offered.
     */
    public Uri getmCameraPhotoPath() {
        return mCameraPhotoPath;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.mOnBackClickListener = onBackClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public void setOnHelpClickListener(OnHelpClickListener onHelpClickListener) {
        this.mOnHelpClickListener = onHelpClickListener;
    }

    public void setOnContrastClickListener(OnContrastClickListener contrastClickListener){
        this.mOnContrastClickListener = contrastClickListener;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback){
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }


    public OnShareClickListener getOnShareClickListener ()
    {
        return mOnShareClickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }

    public interface OnContrastClickListener {
        void onContrastClick();
    }

    public interface OnScrollChangedCallback{
        void onScroll(int l, int t);
    }

    /**
     * Called by the bridge: onPageStarted and onReceivedError before this class updates its UI,
     * onPageFinished first, and shouldOverrideUrlLoading only for URLs no built-in branch took.
     */
    public interface OnAHWebClientListener{
        boolean shouldOverrideUrlLoading(WebView view, String url);
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onPageFinished(WebView view, String url);
    }

    /**
     * Returning true opens the URL externally with ACTION_VIEW instead of loading it in the page.
     */
    public interface SchemeAddListener{
        boolean addScheme(String url);
    }

    public void setmSchemeAddListener(SchemeAddListener mSchemeAddListener) {
        this.mSchemeAddListener = mSchemeAddListener;
    }
}
