/*
 * Shows a dealer's business report as a web page in a WebView, with month, quarter and year
 * filters built from the report list the server returns. onCreate builds the view and calls
 * initData, which binds the JavaScript bridge methods and WebView listeners and then starts
 * refreshAll. refreshAll runs a chain of steps: gray-release switch check, then the purchase
 * check, then the report list fetch, and finally loadUrl with the first period. The page talks
 * back through bridge calls that store share data and the anchor list, and that signal when
 * content is ready so the buy state can be shown. Downloading captures the whole WebView as a
 * bitmap and saves it in a background task.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.commercial_college.analytics.BusinessReportAnalytics;
import com.melrilio.autotradercloud.commercial_college.bean.GetBuyReportResult;
import com.melrilio.autotradercloud.commercial_college.bean.JumpBusinessReportBean;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.melrilio.autotradercloud.commercial_college.model.BusinessReportModel;
import com.melrilio.autotradercloud.commercial_college.view.BusinessReportView;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessReportActivity extends BaseActivity implements BusinessReportView.BusinessReportInterface {

    /**
     * Base page address, built once when the class loads; loadUrl adds query parameters to it for
     * each report.
     */
    private static final String WEB_URL = H5UrlUtils.getH5Url(199) + "marketing/report.html";

    /**
     * Taken from the jump bean and left at 0 if the intent data is of another type; sent to the
     * page as "source" and to analytics.
     */
    private int mType;//跳转来源
    /**
     * Stays null until the isBuyReport request succeeds.
     */
    private GetBuyReportResult mBuyReportResult;//获取数据是否购买结果
    private BusinessReportView mView;//整个界面的view
    /**
     * Set by refreshWebView and read by loadUrl to add forcerefresh=1; onPageStarted clears it, so
     * only the next page load carries the flag.
     */
    private boolean needRefreshData;//重新获取数据
    /**
     * One-shot flag: set on create and on every loadUrl, cleared once the scroll-to-bottom event
     * is sent, so that event fires at most once per loaded report.
     */
    private boolean isSendScrollToBottom;//是否发送滑到底部
    /**
     * Maps page anchor index to title; null until the page first sends a non-empty anchor list.
     */
    private SparseArray<String> mAnchorList;//目录页锚点列表
    /**
     * Filled by the page through setShareURLWithReport; the share dialog opens only when it is
     * non-null.
     */
    private AHShareData mShareData;//分享的信息


    /**
     * 当前界面的筛选option，key 为 0 1 2（月 季 年）
     */
    private SparseArray<MultiSection> mTimeFilterData;
    /**
     * Holds only the period types that appear in the report list, in the order they are first
     * seen.
     */
    private MultiSection mTimeTypeData;//显示的类型，月 季 年
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whole-document drawing must be switched on before any WebView is created, so this runs
        // before BusinessReportView is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //允许绘制整个网页，用于截图
            WebView.enableSlowWholeDocumentDraw();
        }
        mView = new BusinessReportView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
        isSendScrollToBottom = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the popup menu so it does not stay on screen when the activity pauses.
        mView.hidePopMenu();
    }

    @Override
    public void onStayOut(long startTime, long endTime) {
        // Reports the stay time; the purchase flag counts as false while mBuyReportResult is still
        // null.
        BusinessReportAnalytics.PV_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL(
                this,getPageName(),currentValue,null != mBuyReportResult && mBuyReportResult.isBuy(),
                isGrayRelease,startTime,endTime);
    }

    private void initData() {
        BaseJumpBean baseJumpBean = this.getIntentData();
        if (baseJumpBean instanceof JumpBusinessReportBean) {
            JumpBusinessReportBean jumpBean = (JumpBusinessReportBean) baseJumpBean;
            mType = jumpBean.getType();
        }

        BaseJSEvent.apply(getRequestTag(), mView.getWebView());
        UserConfigUtil.setBusinessReportOpen(false);
        // Starts the load chain: gray switch, purchase check, report list, then loadUrl.
        refreshAll();

        mView.getWebView().getJsb().bindMethod("setShareURLWithReport", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // The instanceof test already rejects null; any other payload type is ignored and
                // the old share data is kept.
                if (data != null && data instanceof JSONObject) {
                    mShareData = new AHShareData((JSONObject) data);
                }
            }
        });

        mView.getWebView().getJsb().bindMethod("anchorList", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    // Each element carries "index" and "title"; for example
                    // [{"index":2,"title":"Sales"}] stores 2 -> "Sales". A missing or empty array
                    // keeps the previous list, and a repeated index keeps the last title.
                    JSONArray jsonArray = ((JSONObject) data).optJSONArray("anchors");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        mAnchorList = new SparseArray<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            int index = object.optInt("index");
                            String title = object.optString("title");
                            mAnchorList.put(index, title);
                        }

                    }
                }
            }
        });

        mView.getWebView().getJsb().bindMethod("ScreenShotDataReady", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // loadUrl switches the WebView to software drawing during loading; hardware
                // drawing returns 1000 ms after the page says its data is ready, and mUseStartTime
                // is restarted at that same moment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //页面数据就绪后延迟切回硬件加速
                    mView.getWebView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mUseStartTime = SystemClock.elapsedRealtime();
                            // The runnable fires a second later, so each view is checked again
                            // before use.
                            if (null != mView && null != mView.getWebView() &&null != mView.getWebView().getWebView()){
                                mView.getWebView().getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            }

                        }
                    },1000);
                }
                // View.post runs this on the UI thread, where the buy-state views can be changed.
                mView.getWebView().post(new Runnable() {
                    @Override
                    public void run() {

                        // Gray-release users get the bought view; everyone else also sees the tip
                        // toast.
                        boolean isBuy = mBuyReportResult.isBuy() || isGrayRelease;
                        mView.setBuyReportView(isBuy);
                        if (!isBuy) {
                            mView.showTipToast();
                        }
                    }
                });

            }
        });

        mView.getWebView().getJsb().bindMethod("getDealerReportInfo", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, JavascriptBridge.Callback callback) {
                // The reply is {"status":1,"result":{...}} when dealer info exists, otherwise
                // status 0 with no result; isbuy is 0 while the purchase result is still unknown.
                JSONObject json = new JSONObject();
                try {
                    json.put("status", 1);

                    CZYDealerBean dealer = UserModel.getDealerInfo();
                    if (dealer != null) {
                        JSONObject dealerObj = new JSONObject();
                        dealerObj.put("dealerid", dealer.dealerid);
                        dealerObj.put("source", mType);
                        dealerObj.put("isbuy", (null != mBuyReportResult && mBuyReportResult.isBuy()) ? 1 : 0);
                        dealerObj.put("isgray", isGrayRelease ? 1 : 0);
                        json.put("result", dealerObj);
                    } else {
                        json.put("status", 0);
                    }
                } catch (JSONException e) {
                    // On a JSONException the partly built object is still sent back to the page.
                    e.printStackTrace();
                }
                callback.execute(json);
            }
        });

        // Keeps the title, the refresh indicator and the bottom buttons in step with the page load
        // lifecycle.
        mView.getWebView().setWebClientListener(new ATCWebView.OnAHWebClientListener() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mView.hideBottomButtons();
                mView.setTitleBarRefresh(false);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                mView.setTitleBarRefresh(false);
                // The title becomes the report name when isLoadingState() returns true, otherwise
                // the loading-failed text.
                if (mView.getWebView().isLoadingState()) {
                    mView.setTitle(getString(R.string.work_report));
                } else {
                    mView.setTitle(getString(R.string.loading_failed));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clears the force flag here so forcerefresh is added only to the load that asked
                // for it.
                needRefreshData = false;
                mView.hideBottomButtons();
                mView.setTitleBarRefresh(true);
                mView.setTitle(getString(R.string.on_loading));
                mView.hideTipToast();

                BusinessReportAnalytics.S_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL(
                        BusinessReportActivity.this,getPageName(),mType,
                        mBuyReportResult.isBuy(),
                        isGrayRelease,currentValue);
            }
        });

        mView.getWebView().setOnScrollChangedCallback(new ATCWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                WebView webView = mView.getWebView().getWebView();

                // A bridge scale of 0 means the page has not set one, so the WebView's own scale
                // is used.
                float scale = mView.getWebView().getJsb().getScale();
                scale = scale == 0 ? webView.getScale() : scale;
                // Fires only on an exact match: content height 2000 at scale 1.5 gives 3000, and a
                // view height of 1000 with scrollY 2000 also gives 3000, so the difference is 0.
                if (webView.getContentHeight() * scale - (webView.getHeight() + webView.getScrollY()) == 0
                        && isSendScrollToBottom) {
                    isSendScrollToBottom = false;
                    BusinessReportAnalytics.M_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL(
                            BusinessReportActivity.this,getPageName(),
                            currentValue,mBuyReportResult.isBuy(),isGrayRelease);
                }

            }
        });
    }

    /**
     * 日期筛选
     */
    private void initTimeFilter(ReportQuarterList reportQuarterList) {
        // Builds the filters only once; while the map is non-empty, later calls leave it
        // unchanged.
        if (mTimeFilterData == null || mTimeFilterData.size() == 0) {
            mTimeFilterData = new SparseArray<>();
            mTimeTypeData = new MultiSection();

            // With no reports the map and the type section stay empty, so the next call builds
            // them again.
            if (null == reportQuarterList || EmptyUtil.isEmpty(reportQuarterList.reports)) {
                return;
            }

            String year;
            String month;
            // The digit count picks the type: 2023 is a year shown as "2023", 20233 a quarter
            // shown as "2023 Q3", 202307 a month shown as "2023 7月". The value is always kept as
            // the item value.
            for (Integer time : reportQuarterList.reports) {
                String value = String.valueOf(time);
                year = value.substring(0, 4);
                month = value.substring(4);
                if (value.length() == 4) {
                    getTimeFilterByType(2).addItem(new MultiItem(value, value));
                    // containsItemValue gives null when the type is missing, so each type is added
                    // only once.
                    if (null == mTimeTypeData.containsItemValue(String.valueOf(2))) {
                        mTimeTypeData.addItem(new MultiItem("年度", String.valueOf(2)));
                    }
                } else if (value.length() == 5) {
                    getTimeFilterByType(1).addItem(new MultiItem(year + " Q" + month, value));
                    if (null == mTimeTypeData.containsItemValue(String.valueOf(1))) {
                        mTimeTypeData.addItem(new MultiItem("季度", String.valueOf(1)));
                    }

                } else if (value.length() == 6) {
                    getTimeFilterByType(0).addItem(new MultiItem(year + " " + Integer.valueOf(month) + "月", value));
                    if (null == mTimeTypeData.containsItemValue(String.valueOf(0))) {
                        mTimeTypeData.addItem(new MultiItem("月度", String.valueOf(0)));
                    }

                }
            }
        }
    }

    @Override
    public MultiSection getTimeFilterByType(int type) {
        // Creates and stores an empty section on first use, so callers never get null once
        // mTimeFilterData exists.
        MultiSection multiSection = mTimeFilterData.get(type);

        if (null == multiSection) {
            multiSection = new MultiSection();
            mTimeFilterData.put(type, multiSection);
        }

        return multiSection;
    }

    @Override
    public MultiSection getTimeTypeFilter() {
        // Null until initTimeFilter has run.
        return mTimeTypeData;
    }

    @Override
    public void onBack() {
        this.finish();
    }

    @Override
    public void showShareDialog() {
        BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SHARE(
                BusinessReportActivity.this,getPageName(),currentValue);
        // Without share data from the page, the click only logs analytics.
        if (mShareData != null) {
            DialogUtils.showShareDialog(this, mShareData);
        }
    }

    @Override
    public void downloadWeb() {
        BusinessReportAnalytics.C_APP_CYS_WINDVANE_MANAGEREPORT_BUYDETAIL_DOWNLOAD(
                BusinessReportActivity.this,getPageName(),currentValue);
        mView.showLoading(getString(R.string.download_to_pictures));
        // The capture runs 100 ms later on the WebView's queue, after the loading dialog is shown.
        mView.getWebView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same scale fallback as in the scroll callback, so the capture matches the page's
                // scale.
                float scale = mView.getWebView().getJsb().getScale();
                scale = scale == 0 ? mView.getWebView().getWebView().getScale() : scale;

                Bitmap bitmap = UIUtil.captureWebViewBitmap(mView.getWebView().getWebView(),scale);
                // Saving the bitmap runs off the UI thread in SaveWebViewTask.
                new SaveWebViewTask().execute(bitmap);
            }
        }, 100);
    }

    @Override
    public void goProductsMall() {
        BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANAGEREPORT_NODETAIL_BUY(
                BusinessReportActivity.this,getPageName());
        JumpPageController.goProductsMall(this);
    }

    @Override
    public SparseArray<String> getAnchorList() {
        return mAnchorList;
    }

    @Override
    public void goAnchor(String key) {
        // Rapid repeated clicks are dropped.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_CATALOG(
                BusinessReportActivity.this,
                getPageName(),
                key,
                mBuyReportResult.isBuy(), isGrayRelease,currentValue);
        // Maps the chosen title back to its page index through mAnchorList and sends that index to
        // the page's setAnchorIndex.
        int index = mAnchorList.keyAt(mAnchorList.indexOfValue(key));
        JSONObject object = new JSONObject();
        try {
            object.put("index", index);
            mView.getWebView().getJsb().invoke("setAnchorIndex", object, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Period value of the loaded report; an empty string for the non-buyer page and null before
     * any load.
     */
    private String currentValue;//当前的value
    @Override
    public String getCurrentValue() {
        return currentValue;
    }

    @Override
    public void refreshWebView() {
        needRefreshData = true;
        refreshAll();
    }

    @Override
    public void loadUrl(String value, boolean isNeedRefresh) {
        // Reloads only when the value changes or a reload is forced; for example "20233" while
        // "20233" is current with isNeedRefresh false does nothing, and a null value does nothing
        // unless forced.
        if ((null != value && !value.equals(currentValue)) || isNeedRefresh) {
            // Software drawing is used while loading; ScreenShotDataReady switches back to
            // hardware.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //加载期间使用软件绘制
                mView.getWebView().getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            //重置滑到底部的统计标记
            isSendScrollToBottom = true;

            currentValue = value;
            JSUrl url = new JSUrl(WEB_URL);

            // An empty value adds no quarter or dealer id, which gives the plain page loaded for
            // non-buyers.
            if (!EmptyUtil.isEmpty(value)) {
                url.addParams("quarter", value);

                CZYDealerBean dealer = UserModel.getDealerInfo();
                if (dealer != null) {
                    url.addParams("dealerid", dealer.dealerid);
                }
            }
            if (needRefreshData) {
                url.addParams("forcerefresh", "1");
            }
            mView.getWebView().loadUrl(url.getUrl());
        }
    }

    /**
     * Set from the gray-release switch; gray users are treated as buyers when the page becomes
     * ready.
     */
    private boolean isGrayRelease;//是否灰度版本
    /**
     * 刷新全部，获取列表，和判断是否是灰度分支
     */
    private void refreshAll() {
        // Loading stays visible until getReportList, the non-buyer branch or showErrorView
        // dismisses it.
        mView.showLoading();
        // The gray flag is set before getBuyReportResult runs, because its not-bought branch reads
        // that flag.
        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.IS_RPT_TO_ALL, new AppGrayReleaseManage.Callback() {
            @Override
            public void success(boolean isSuccess) {
                isGrayRelease = isSuccess;
                getBuyReportResult();//判断是否购买
            }
            @Override
            public void checkFailed() {
                showErrorView();
            }
        });
    }

    /**
     * 获取列表接口
     */
    private void getReportList() {
        BusinessReportModel.getReportList(getRequestTag(), new ResponseCallback<ReportQuarterList>() {
            @Override
            public void success(ReportQuarterList reportQuarterList) {
                mView.dismissLoading();
                // A non-empty list is saved, turned into filters and shown as tabs; then the first
                // non-empty section is picked by ascending key, so month comes before quarter and
                // quarter before year.
                if (reportQuarterList != null && !EmptyUtil.isEmpty(reportQuarterList.reports)) {
                    UserConfigUtil.saveBusinessReportList(reportQuarterList);
                    initTimeFilter(reportQuarterList);
                    mView.initTabFilter();
                    //默认选择第一个
                    if (mTimeFilterData != null && mTimeFilterData.size() > 0) {
                        for (int i = 0; i < mTimeFilterData.size(); i++) {
                            MultiSection multiSection = mTimeFilterData.valueAt(i);
                            if (multiSection != null && multiSection.getSize() > 0) {
                                multiSection.checkItem(multiSection.getItem(0).value);
                                // Forced, so the first period loads even if it matches
                                // currentValue.
                                loadUrl(multiSection.getItem(0).value,true);
                                return;
                            }
                        }
                    }
                } else {
                    // An empty list logs a no-result event and restyles the error view into a
                    // "report being generated" notice.
                    BusinessReportAnalytics.PV_APP_CSY_WINDVANE_MANAGEMENTREPORT_NORESULT(
                            BusinessReportActivity.this,getPageName(),null,
                            mBuyReportResult.isBuy(),isGrayRelease);
                    showErrorView();
                    TextView errorView = mView.getWebView().getErrorTextView();
                    errorView.setText("您定制的报告正在生成，敬请期待~");
                    // Set after showErrorView adds its listener, so tapping the notice does not
                    // retry.
                    errorView.setClickable(false);
                    errorView.setTextColor(getResources().getColor(R.color.ColorGray1));
                    errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.c_font_large));
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            errorView.getLayoutParams();
                    // Puts the notice 80 dp from the top, centred horizontally, with a 200 dp
                    // image drawn above the text.
                    layoutParams.topMargin = UIUtil.dip2px(80);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    Drawable drawable = getResources().getDrawable(R.drawable.web_message);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, UIUtil.dip2px(200), UIUtil.dip2px(200));
                    }
                    errorView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                showErrorView();
            }
        });
    }

    /**
     * 是否购买工作报告
     */
    private void getBuyReportResult() {
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        // Without dealer info no request is made, so no later step of the chain runs.
        if (dealerBean == null) return;

        String dealerId = String.valueOf(dealerBean.dealerid);
        BusinessReportModel.isBuyReport(getRequestTag(), dealerId, new ResponseCallback<GetBuyReportResult>() {
            @Override
            public void success(GetBuyReportResult result) {
                mBuyReportResult = result;
                // Buyers and gray-release users get the report list; other users get the plain
                // page with an empty value.
                if (null != mBuyReportResult && mBuyReportResult.isBuy()) {
                    //已经购买，同步数据
                    getReportList();
                } else {
                    if (isGrayRelease) {
                        //未购买，灰度同步数据
                        getReportList();
                    } else {
                        //未购买，非灰度
                        mView.dismissLoading();
                        loadUrl("",true);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                showErrorView();
                // Shows the exception text to the user.
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 请求失败时，点击webview页面刷新
     */
    private void showErrorView() {
        mView.dismissLoading();
        // Turns the WebView into its failure state; tapping the error text restarts the whole
        // chain through refreshAll.
        mView.getTopBar().showArrow(false);
        mView.setTitle(getString(R.string.work_report));
        mView.getWebView().setShowFailureState(true);
        mView.getWebView().getErrorTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll();
            }
        });
    }

    /**
     * 返回结果成功时刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, logs success and forces a reload with
        // forcerefresh.
        if (resultCode == Activity.RESULT_OK){
            BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_SUSCESS(
                    BusinessReportActivity.this,getPageName());
            refreshWebView();
        }
    }

    /**
     * 将截取的网页图片保存到本地的异步任务
     */
    private class SaveWebViewTask extends AsyncTask<Bitmap, Void, Boolean> {
        @Override
        protected Boolean doInBackground(final Bitmap... bitmaps) {
            // Stays false when no bitmap was passed or saving throws.
            boolean state = false;
            if (0 < bitmaps.length) {
                Bitmap bitmap = bitmaps[0];
                try {
                    // The file name is the current time in milliseconds plus .jpg, inside a
                    // savePics folder under the app's SD card path.
                    String imageName = System.currentTimeMillis() + ".jpg";
                    String dirPath = FilePathUtil.getSDCardAppPath() + File.separator + "savePics";
                    BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, dirPath, imageName, false);
                    // Asks the media scanner to scan the external storage root so the saved image
                    // can be found.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                    sendBroadcast(mediaScanIntent);
                    state = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bitmap is recycled whether saving worked or not, so it must not be used
                // afterwards.
                bitmap.recycle();//回收Bitmap
            }
            return state;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Closes the loading dialog opened by downloadWeb, then shows a toast for the result.
            mView.dismissLoading();
            if (aBoolean) {
                ToastUtil.show(getString(R.string.download_success), ToastUtil.Type.SUCCESS);
                BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SUSCESS(
                        BusinessReportActivity.this,getPageName(),currentValue);
            } else {
                ToastUtil.show(getString(R.string.download_fail), ToastUtil.Type.FAILED);
            }
        }
    }
}
