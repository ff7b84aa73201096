/*
 * Opens from a URI whose query parameters describe an ad download, shows the optional landing page
 * in the browser, and drives the download through DLDManager. onCreate parses the URI into a
 * DLDTaskDesc and builds the page with a bottom ProgressButton. It then reports the click and,
 * when asked, starts the download at once. Download state flows back from AdvertUIManager into
 * OnProgressListener, which updates the button, and clicking the button starts or cancels the
 * task. Links to .apk files inside the page start their own downloads from a copy of the task.
 */
package com.calbedor.advertsdk.common.web.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertDeviceHelper;
import com.calbedor.advertsdk.common.util.L;
import com.calbedor.advertsdk.common.view.AdvertCommonToast;
import com.calbedor.advertsdk.common.web.browser.AdvertBaseBrowserActivity;

import java.net.URLDecoder;

/**
 * 广告下载类
 */
public class AdvertDLDBrowserActivity extends AdvertBaseBrowserActivity {
    /**
     * This task is parsed from the launch URI, and its id keys both the progress callback and the
     * button's start and cancel actions.
     */
    private DLDTaskDesc mDLDTaskDesc;
    private OnProgressListener mProgressListener;
    private ProgressButton mProgressButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBrowserFunc();
    }

    private void doBrowserFunc() {
        final Uri uri = getIntent().getData();
        L.d("ad_pv", "AdvertCommonActivity is created with scheme: " + uri);
        // parseDLDParam returns null only for a missing URI; any other URI yields a task, even one
        // with no parameters.
        mDLDTaskDesc = DLDParamDesc.parseDLDParam(uri);
        if (mDLDTaskDesc == null) {
            finish();
            return;
        }

        final boolean hasLandingUrl = !TextUtils.isEmpty(mDLDTaskDesc.landingUrl);
        final boolean hasDownloadUrl = !TextUtils.isEmpty(mDLDTaskDesc.getDownloadUrl());

        if (hasLandingUrl) {
            // initView must run before the button is touched, because it is what creates
            // mProgressButton.
            setContentView(initView(getLayoutInflater()));
            load(mDLDTaskDesc.landingUrl);
        }

        if (hasDownloadUrl && hasLandingUrl) {
            // The button stays GONE unless there is both a page to show it on and something to
            // download.
            mProgressButton.setVisibility(View.VISIBLE);
        }

        if (hasDownloadUrl) {
            // This runs after the view is built, so processDownload can read the button's
            // downloading state; without a landing page the button is null and that check is
            // skipped.
            processDownload(mDLDTaskDesc);
        }

        if (!hasLandingUrl) { // 没有落地页，直接关闭.
            // A download-only launch has already been handed to DLDManager above, and the activity
            // then closes straight away; finish also drops the progress callback.
            finish();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The browser view fills the whole layout, and the button, added after it, is drawn on top
        // along the bottom edge.
        rootLayout.addView(super.initView(inflater), contentViewParams);

        mProgressButton = new ProgressButton(this);
        RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Converts 45dp to pixels, for example 135 px on a screen with density 3.
        progressViewParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        progressViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mProgressButton.setLayoutParams(progressViewParams);
        mProgressButton.setOnClickListener(new ProgressButtonOnClickListener());
        // The button stays hidden until doBrowserFunc finds both a landing URL and a download URL.
        mProgressButton.setVisibility(View.GONE);
        rootLayout.addView(mProgressButton);

        return rootLayout;
    }

    private void processDownload(DLDTaskDesc desc) {
        // The click report goes out before any download decision, whether or not the download
        // starts automatically.
        AdvertReporter.sendReportOnce(desc.thClickUrl);
        // The listener is registered before startDownload so that the first status updates for
        // this task reach the button.
        registerDownloadCallback(mDLDTaskDesc);

        // Without isAutoDownload nothing starts here, and the user starts the download from the
        // button.
        if (desc.isAutoDownload) {
            if (!AdvertDeviceHelper.netIsAvailable()) {
                AdvertCommonToast.toast(this, "网络异常");
                return;
            }
            if (mProgressButton != null && mProgressButton.isDownloading()) {
                AdvertCommonToast.toast(this, "正在下载");
                return;
            }
            DLDManager.getInstance().startDownload(desc);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }

        if (url.startsWith("http") && url.endsWith(".apk")) {
            if (!AdvertDeviceHelper.netIsAvailable()) {
                AdvertCommonToast.toast(this, "网络异常");
                // Returning true keeps the WebView from navigating to the file even though no
                // download is started.
                return true;
            }
            if (mProgressButton != null && mProgressButton.isDownloading()) {
                AdvertCommonToast.toast(this, "正在下载");
                return true;
            }

            final DLDTaskDesc taskDesc;
            if (mDLDTaskDesc != null) {
                // The copy keeps the landing task's other fields for this page-initiated download,
                // and reset is called on the copy, not on mDLDTaskDesc.
                taskDesc = mDLDTaskDesc.clone();//注意这里，全部用拷贝,除了downloadUrl
                taskDesc.reset(); //重置拷贝来的任务
            } else {
                // Without a landing task, the page link still downloads using a fresh DLDTaskDesc.
                taskDesc = new DLDTaskDesc();
            }

            taskDesc.setDownloadUrl(url, "just for h5 download, there is no need progress button!!!");
            DLDManager.getInstance().startDownload(taskDesc);
            return true;
        }

        // Any other URL is left for the WebView to load itself.
        return false;
    }

    private void registerDownloadCallback(DLDTaskDesc desc) {
        if (desc != null) {
            // One listener instance serves every registration made by this activity.
            if (mProgressListener == null) {
                mProgressListener = new OnProgressListener();
            }
            // The registration is keyed by the task's id, which unregisterDownloadCallback later
            // uses to remove it.
            AdvertUIManager.getInstance().registerOnDownloadCallback(desc.getId(), mProgressListener);
        }
    }

    private void unregisterDownloadCallback(DLDTaskDesc desc) {
        if (desc != null) {
            AdvertUIManager.getInstance().unregisterOnDownloadCallback(desc.getId());
        }
    }

    @Override
    public void finish() {
        // Exits that go through finish, including the early ones in doBrowserFunc, drop the
        // callback here.
        unregisterDownloadCallback(mDLDTaskDesc);
        super.finish();
    }

    /**
     * A full-width bar whose background fills from the left in proportion to mProgress/mMax, with
     * a centred label and an icon to its left. setDownloading switches it between two looks, idle
     * and downloading.
     */
    private static class ProgressButton extends RelativeLayout {
        private int mMax;
        private int mProgress;
        private int mProgressColor = Color.parseColor("#30d75f");
        private Drawable mProgressDrawable;
        private int mInitBackgroundColor = Color.parseColor("#4183FF");
        private int mInitBackgroundPressColor = Color.parseColor("#4680d1");
        private int mDownloadingBackgroundColor = Color.parseColor("#cccccc");
        private int mDownloadingBackgroundPressColor = Color.parseColor("#999999");

        private StateListDrawable mDownloadingBackground;
        private StateListDrawable mInitBackground;
        private TextView mText;
        private int mTextColor = Color.parseColor("#ffffff");
        private ImageView mDecorImageView;


        public ProgressButton(Context context) {
            super(context);
            mProgressDrawable = new ColorDrawable(mProgressColor);
            mDownloadingBackground = new StateListDrawable();
            // The pressed state is added before the empty state set because a StateListDrawable
            // uses the first matching entry, and the empty set matches every state.
            mDownloadingBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mDownloadingBackgroundPressColor));
            mDownloadingBackground.addState(new int[]{}, new ColorDrawable(mDownloadingBackgroundColor));

            mInitBackground = new StateListDrawable();
            mInitBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mInitBackgroundPressColor));
            mInitBackground.addState(new int[]{}, new ColorDrawable(mInitBackgroundColor));

            setBackgroundDrawable(mInitBackground);

            mText = new TextView(getContext());
            // A fixed id is needed because the icon's RelativeLayout rules below position the icon
            // relative to this view by its id.
            mText.setId(1997012993);
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewParams.addRule(CENTER_IN_PARENT);
            mText.setLayoutParams(textViewParams);
            mText.setIncludeFontPadding(false);
            mText.setTextColor(mTextColor);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(mText);

            mDecorImageView = new ImageView(getContext());

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(LEFT_OF, mText.getId());
            textParams.addRule(ALIGN_BOTTOM, mText.getId());
            textParams.addRule(ALIGN_TOP, mText.getId());
            // The icon sits left of the label and is stretched between the label's top and bottom,
            // so CENTER_INSIDE scales it to the text height.
            textParams.addRule(CENTER_VERTICAL);
            mDecorImageView.setLayoutParams(textParams);
            mDecorImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mDecorImageView.setImageResource(R.drawable.advert_dld_icon);
            addView(mDecorImageView);

            // Applies the idle text, background and icon, and zeroes the progress.
            setDownloading(false);
        }

        private boolean isDownloading;

        public void setDownloading(boolean isDownloading) {
            this.isDownloading = isDownloading;
            if (isDownloading) {
                mText.setText("取消下载");
                setBackgroundDrawable(mDownloadingBackground);
                mDecorImageView.setVisibility(View.GONE);
            } else {
                mText.setText("立即下载");
                setBackgroundDrawable(mInitBackground);
                mDecorImageView.setVisibility(View.VISIBLE);
                // Progress 0 of 100 makes the fill width zero, so a reset button shows no bar.
                setProgress(100, 0);
            }
        }

        public boolean isDownloading() {
            return this.isDownloading;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The fill is painted before super.onDraw so the label and icon end up on top of it.
            mProgressDrawable.setBounds(0, 0, getProgressLength(), getBottom());
            mProgressDrawable.draw(canvas);
            super.onDraw(canvas);
        }

        private int getProgressLength() {
            // A max of 0 gives an empty fill instead of a division by zero. For example, max 200,
            // progress 50 and width 1080 px give 0.25 × 1080 = 270 px.
            final float percent = mMax > 0 ? (float) mProgress / (float) mMax : 0;
            return (int) (percent * getMeasuredWidth());
        }

        public void setProgress(int max, int progress) {
            this.mMax = max;
            this.mProgress = progress;
            invalidate();
        }
    }

    /**
     * Receives task status from AdvertUIManager and mirrors it on the button; as an inner class it
     * reads the activity's current mProgressButton.
     */
    private class OnProgressListener implements AdvertUIManager.OnDownloadCallback {

        @Override
        public void notify(int status, DLDTaskDesc desc) {
            // Without a landing page the button is never created, so updates are dropped.
            if (mProgressButton == null) {
                return;
            }

            switch (status) {

                case 666: {
                    // For status 666 the button takes the downloading look only when a task comes
                    // with the update; a null task puts it back to idle.
                    if (desc != null) {
                        mProgressButton.setDownloading(true);
                    } else {
                        mProgressButton.setDownloading(false);
                    }
                }
                break;

                case 667:
                    // Status 667 with a task sets the bar from the task's maxSize and currentSize
                    // and also keeps the downloading look; a null task is ignored.
                    if (desc != null) {
                        mProgressButton.setDownloading(true);
                        mProgressButton.setProgress(desc.maxSize, desc.currentSize);
                    }
                    break;

                case 668:
                    // Status 668 returns the button to idle, which also clears the bar.
                    mProgressButton.setDownloading(false);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * The button acts as a toggle: when idle it starts mDLDTaskDesc, and while downloading it
     * cancels that task's id.
     */
    private class ProgressButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDLDTaskDesc == null) {
                return;
            }
            // The choice follows the button's state as set by the status callbacks, not a query to
            // DLDManager.
            if (!mProgressButton.isDownloading()) {

                if (!AdvertDeviceHelper.netIsAvailable()) {
                    AdvertCommonToast.toast(AdvertDLDBrowserActivity.this, "网络异常");
                    return;
                }
                // No "already downloading" check is needed here, because this branch runs only
                // while the button shows idle.
                DLDManager.getInstance().startDownload(mDLDTaskDesc);
            } else {

                // The manager's record is read by id to get the live status before cancelling.
                DLDTaskDesc desc = DLDManager.getInstance().getTaskDesc(mDLDTaskDesc.getId());
                // 111: 下载失败
                if (desc != null && desc.status == 111) {
                    // A failed task reports its failure URL tagged with 778 before it is removed;
                    // tasks in other states are cancelled without a report.
                    AdvertReporter.sendReportOnce(desc.appendFailedUrlParam(778));
                }

                DLDManager.getInstance().cancelTask(mDLDTaskDesc.getId());
            }

        }
    }

    /**
     * Holds the query-parameter names read from the launching URI and the parser that turns them
     * into a DLDTaskDesc.
     */
    public static final class DLDParamDesc {
        // 下载连接的url
        public static final String PARAM_DOWNLOAD_URL = "dnldurl";

        // 下载按钮的标题
        public static final String PARAM_TITLE = "title";

        // 下载按钮的二级标题
        public static final String PARAM_SUBTITLE = "subtitle";

        // 转码之前的clickUrl
        public static final String PARAM_TH_URL = "thurl";

        // 下载开始的回调url
        public static final String PARAM_BEGIN_URL = "beginurl";

        // 下载结束的回调url
        public static final String PARAM_FINISH_URL = "finishurl";

        // 下载失败的回掉url
        public static final String PARAM_FAILED_URL = "failed";

        // 安装结束的回调url
        public static final String PARAM_INSTALL_URL = "install";

        // app包名
        public static final String PARAM_PACKAGE_NAME = "pkname";

        // 是否自动开始下载
        public static final String PARAM_IS_AUTO = "isauto";

        // 落地页
        public static final String PARAM_LANDING_URL = "clickurl";


        public static DLDTaskDesc parseDLDParam(Uri uri) {
            if (uri != null) {
                String downloadUrl = uri.getQueryParameter(PARAM_DOWNLOAD_URL);

                DLDTaskDesc desc = new DLDTaskDesc();
                // The download URL is stored raw, while the callback, landing and click URLs below
                // go through decodeUrl.
                desc.setDownloadUrl(downloadUrl);
                desc.title = uri.getQueryParameter(PARAM_TITLE);
                desc.desc = uri.getQueryParameter(PARAM_SUBTITLE);
                desc.beginDownloadUrl = decodeUrl(uri.getQueryParameter(PARAM_BEGIN_URL));
                desc.finishDownloadUrl = decodeUrl(uri.getQueryParameter(PARAM_FINISH_URL));
                desc.failedUrl = decodeUrl(uri.getQueryParameter(PARAM_FAILED_URL));
                desc.installFinishUrl = decodeUrl(uri.getQueryParameter(PARAM_INSTALL_URL));
                desc.packageName = uri.getQueryParameter(PARAM_PACKAGE_NAME);
                // Only the exact value "1" turns auto download on; "true" or a missing value leave
                // it off.
                desc.isAutoDownload = "1".equals(uri.getQueryParameter(PARAM_IS_AUTO));
                desc.landingUrl = decodeUrl(uri.getQueryParameter(PARAM_LANDING_URL));
                desc.thClickUrl = decodeUrl(uri.getQueryParameter(PARAM_TH_URL));
                return desc;
            }
            return null;
        }

        private static String decodeUrl(String string) {
            if (TextUtils.isEmpty(string)) {
                return string;
            }
            string = string.trim();
            boolean isEncodeHttpUrl = string.startsWith("http%3A%2F%2F") || string.startsWith("https%3A%2F%2F");
            // The one-argument URLDecoder.decode uses the platform default charset.
            return isEncodeHttpUrl ? URLDecoder.decode(string) : string;
        }

    }


}
