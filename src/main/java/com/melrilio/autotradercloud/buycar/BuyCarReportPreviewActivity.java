/*
 * Shows the finished car report web page and lets the user save it as an image and share it. The
 * params passed from the edit screen are kept in mParams and handed to the page through getData.
 * The web view starts with whole-document drawing and software rendering so the full page can be
 * drawn into a bitmap. When the page calls ScreenShotDataReady, hardware rendering returns one
 * second later and the download icon appears. Tapping the icon captures the web view, saves the
 * image in SaveWebViewTask off the main thread, then opens a share dialog with it.
 */
package com.melrilio.autotradercloud.buycar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melrilio.ahshare.AHShareBean;
import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.buycar.bean.JumpBuyCarReportBean;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.share.IShareListener;

import java.io.File;

import org.json.JSONObject;

/**
 * 车评报告预览
 */

public class BuyCarReportPreviewActivity extends BaseWebActivity {
    private String URL = H5UrlUtils.getH5Url(1960) + "spa/sc/car-report-result";

    /**
     * Starts as an empty object so getData always has a value; replaced by the launch bean's
     * params.
     */
    private JSONObject mParams = new JSONObject();//   参数
    private ImageView mDownloadIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw must run before any WebView is created, hence its place
        // before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  设置为软绘制，不触发硬件加速
            mView.getWebView().getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mView.getWebView().getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDownloadIV = mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_ahuikit_download,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuyCarAnalytics.C_APP_CSY_SCB_REPORT_DOWNLOAD(BuyCarReportPreviewActivity.this, getPageName());
                        downloadWeb();
                    }
                });
        // Hidden until the page calls ScreenShotDataReady, so a capture waits for the page's data.
        mDownloadIV.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        mView.getWebView().getJsb().bindMethod("ScreenShotDataReady", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {

                // Below Lollipop nothing is scheduled, so the download icon stays hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mView.getWebView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The one-second delay can outlast the activity, so each view is
                            // checked before use.
                            if (mView != null && mView.getWebView() != null && mView.getWebView().getWebView() != null) {
                                //  恢复硬件加速
                                mView.getWebView().getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                if(mDownloadIV != null) {
                                    mDownloadIV.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 1000);
                }
            }
        });

        mAHWebView.getJsb().bindMethod("getData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                // Replies with whatever mParams holds at call time, or the empty object if no bean
                // was given.
                jsCallback.execute(mParams);
            }
        });

        // Without a JumpBuyCarReportBean the page is never loaded.
        if (getIntentData() != null
                && getIntentData() instanceof JumpBuyCarReportBean) {
            mParams = ((JumpBuyCarReportBean) getIntentData()).getParams();
            JSUrl jsUrl = new JSUrl();
            jsUrl.parseUrl(URL);
            loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    public void onShareClick(AHShareData data) {
        super.onShareClick(data);
        BuyCarAnalytics.C_APP_CSY_SCB_REPORT_SHARE(BuyCarReportPreviewActivity.this, getPageName());
    }

    private class SaveWebViewTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // On any save error no bitmap is returned, and onPostExecute then shows the failure
            // toast.
            if (params.length > 0) {
                Bitmap bitmap = params[0];
                try {
                    // The current time in milliseconds keeps file names apart between saves.
                    String name = System.currentTimeMillis() + ".jpg";
                    String savePath = FilePathUtil.getSDCardAppPath()
                            + File.separator + "savePics";
                    BitmapUtil.saveBitmapToGalley(ContextProvider.getContext(), bitmap, savePath, name, false);
                    // 通知相册更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast covers the external storage root rather than naming the
                    // new file.
                    Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                    intent.setData(uri);
                    ContextProvider.getContext().sendBroadcast(intent);
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread and clears the loading shown by downloadWeb.
            mView.dismissLoading();
            if (bitmap != null) {
                showSharedDialog(bitmap);
            } else {
                ToastUtil.show(getString(R.string.download_fail), ToastUtil.Type.FAILED);
            }
        }
    }

    //  分享下载图片
    private void showSharedDialog(final Bitmap bitmap) {
        AHShareData shareData = new AHShareData();
        // Only the image is shared; all four text fields are empty.
        shareData.put("default", new AHShareBean("", "", "", "", bitmap));

        DialogUtils.showShareImageDialog(BuyCarReportPreviewActivity.this, shareData, false, new IShareListener() {
            @Override
            public void onStart() {
                mView.showLoading("分享中...");
            }

            @Override
            public void onItemSharedClick(String platform) {
                switch (platform) {
                    case "weichattimeline":
                        break;
                    case "weichatfriend":
                        break;
                }
            }

            @Override
            public void onFinish(boolean status) {
                // Recycled once sharing ends, so the bitmap cannot be shown again; the check
                // avoids recycling it twice.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mView.dismissLoading();
            }
        });
    }

    //  下载网页
    private void downloadWeb() {
        mView.showLoading(getString(R.string.download_to_pictures));
        // The page's reported scale is preferred; 0 falls back to the WebView's own scale.
        float scale = mView.getWebView().getJsb().getScale();
        if (scale == 0) {//防止h5设置scale返回0的情况
            scale = mView.getWebView().getWebView().getScale();
        }
        // The capture itself runs on the main thread; only the file save runs in the background.
        Bitmap bitmap = UIUtil.captureWebViewBitmap(mView.getWebView().getWebView(), scale);
        new SaveWebViewTask().execute(bitmap);
    }

}
