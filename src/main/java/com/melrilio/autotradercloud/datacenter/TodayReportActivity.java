/*
 * Shows the daily report screen and acts as the controller for the TodayReportView it builds. On
 * creation it reads the entry source from the jump bean, fires two independent requests (the
 * report summary and the sales ranking) and records a view date if the page is opened after 17:00.
 * request_top and request_bottom are reset before the calls, and each callback sets its own flag
 * before calling finishRequest, so the loading indicator is hidden only after both requests have
 * answered, whether they succeeded or failed. Sharing captures the view as a bitmap and passes it
 * to a share dialog.
 */
package com.melrilio.autotradercloud.datacenter;

import android.os.Bundle;

import com.melrilio.ahshare.AHShareBean;
import com.melrilio.ahshare.AHShareData;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.datacenter.analytics.CompassAnalytics;
import com.melrilio.autotradercloud.datacenter.bean.SalesPerformanceListBean;
import com.melrilio.autotradercloud.datacenter.bean.SalesRankingBean;
import com.melrilio.autotradercloud.datacenter.bean.TodayReportResult;
import com.melrilio.autotradercloud.datacenter.model.CarDataModel;
import com.melrilio.autotradercloud.datacenter.model.CompassModel;
import com.melrilio.autotradercloud.datacenter.view.TodayReportView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.share.IShareListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * desc dayReport
 */
public class TodayReportActivity extends BaseActivity implements TodayReportView.TodayReportInterface {

    //进入页面的类型
    public @interface FromType {
        /**
         * Entry-source codes: the chosen one is stored in mFrom and sent as the "source" field of
         * the stay-time event.
         */
        int PUSH = 1;
        int JYB = 2;
        int HOME_DIALOG = 3;
        int HOME = 4;
    }

    /**
     * Preference key under which recordTodayReportDate stores the yyyyMMdd date of the latest view
     * made after 17:00.
     */
    public static final String KEY_VIEW_TIME = "view_time";

    /**
     * Stays JYB when the intent carries no jump bean.
     */
    @FromType
    private int mFrom = FromType.JYB;

    private TodayReportView mView;

    /**
     * Completion flags for the two parallel requests: each becomes true once its callback has run,
     * on success or on failure.
     */
    private boolean request_top;
    private boolean request_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean jumpBean = getIntentData();
        if (null != jumpBean) {
            // The jump bean's first parameter is cast to int and taken as the entry source.
            mFrom = (int) jumpBean.getParam(0);
        }
        // The activity is passed both as the Context and as the controller that receives the
        // view's back and share callbacks.
        mView = new TodayReportView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        requestData();
        recordTodayReportDate();
    }

    /**
     * 查看日报并且时间在17:00之后记录一下
     */
    public static void recordTodayReportDate() {
        // The cutoff is today at 17:00:00 in the default time zone; its milliseconds keep their
        // current value. At 16:59:59 nothing is saved, and at 17:00:01 today's date is stored.
        Calendar now = Calendar.getInstance();
        Calendar cutoff = Calendar.getInstance();
        cutoff.set(Calendar.HOUR_OF_DAY, 17);
        cutoff.set(Calendar.MINUTE, 0);
        cutoff.set(Calendar.SECOND, 0);
        boolean isAfter17 = now.after(cutoff);
        if (isAfter17) {
            // Overwrites any earlier value, so the key holds the most recent qualifying day.
            UserConfigUtil.saveString(KEY_VIEW_TIME, DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis()));
        }
    }

    @Override
    public void onStayOut(long timeEnter, long timeExit) {
        // Event extras are the source code as a string and the stay length (exit minus enter)
        // formatted by formatTimeToSecond.
        Map<String, String> extrJson = new HashMap<String, String>();
        extrJson.put("source", String.valueOf(mFrom));
        extrJson.put("time", NumberUtils.formatTimeToSecond(timeExit - timeEnter));
        BaseAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_manage_today_report_detail", extrJson);
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // Clears both flags so that a repeated call waits for both new responses before loading is
        // dismissed.
        request_top = false;
        request_bottom = false;
        mView.showLoading();
        CarDataModel.getTodayReportInfo(getRequestTag(), new ResponseCallback<TodayReportResult>() {
            @Override
            public void success(TodayReportResult data) {
                // The flag is set before finishRequest so that its check counts this response as
                // finished; null data leaves the view unchanged.
                request_top = true;
                if (null != data) {
                    mView.setData(data);
                }
                finishRequest();
            }

            @Override
            public void failed(int code, ApiException e) {
                request_top = true;
                // A failure of the summary request shows the exception text as a toast, while a
                // failure of the ranking request is silent.
                ToastUtil.show(e.toString());
                finishRequest();
            }
        });
        CompassModel.getSalesPerformance(getRequestTag(), new ResponseCallback<SalesPerformanceListBean<SalesRankingBean>>() {
            @Override
            public void success(SalesPerformanceListBean<SalesRankingBean> data) {
                request_bottom = true;
                if (null != data) {
                    mView.setBottomData(data);
                }
                finishRequest();
            }

            @Override
            public void failed(int code, ApiException e) {
                request_bottom = true;
                finishRequest();
            }
        });
    }

    /**
     * Whichever callback arrives second finds both flags true and hides the loading indicator.
     */
    private void finishRequest() {
        if (request_top && request_bottom) {
            mView.dismissLoading();
        }
    }

    /**
     * 返回点击
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * 分享弹窗
     */
    @Override
    public void showShareDialog() {
        AHShareData shareBean = new AHShareData();
        // The payload is a single "default" entry with empty text fields and a bitmap of the view
        // captured at the moment of the tap.
        shareBean.put("default", new AHShareBean("", "", "", "", mView.getShareBitmap()));
        DialogUtils.showShareImageDialog(this, shareBean, false, new IShareListener() {

            @Override
            public void onStart() {
                // Loading is shown with a sharing message and cleared in onFinish, whatever the
                // result.
                mView.showLoading("分享中...");
            }

            @Override
            public void onItemSharedClick(String shareChannel) {
                // Only these two channel keys are reported to analytics; any other channel is
                // ignored.
                switch (shareChannel) {
                    case "weichattimeline":
                        CompassAnalytics.c_app_czy_manage_today_report_detail_share_friends(TodayReportActivity.this, getPageName());
                        break;
                    case "weichatfriend":
                        CompassAnalytics.c_app_czy_manage_today_report_detail_share_wechat(TodayReportActivity.this, getPageName());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                mView.dismissLoading();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides loading when the activity stops, so the indicator does not stay up while request
        // or share callbacks are still pending.
        mView.dismissLoading();
    }
}
