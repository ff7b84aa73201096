/*
 * Lets the user pick the hours and weekdays a plan runs. initData reads the week item from the
 * launch bean, builds four groups of hour nodes, each preselected when its hour is among the
 * item's times, and passes the weekday key and edit flag to the view. onConfirm returns the view's
 * selected times and weeks under KEY_TIMES and KEY_WEEKS with an OK result. Back and confirm both
 * log how long the page was open, with flag 0 for back and 1 for confirm.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.melrilio.ahuikit.nodeselector.NodeSelectorItem;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingTimeBean;
import com.melrilio.autotradercloud.market.bean.WeekItemBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingTimeView;

import java.util.ArrayList;

public class PrecisionMarketingTimeActivity extends BaseActivity implements PrecisionMarketingTimeView.PrecisionMarketingTimeListener {

    private PrecisionMarketingTimeView mView;

    /**
     * Public, so the calling page can use the same request code and read the result keys.
     */
    public static int REQUEST_CODE = 291;

    public static String KEY_WEEKS = "weeks";
    public static String KEY_TIMES = "times";
    private WeekItemBean mWeekItemBean;
    private JumpPrecisionMarketingTimeBean mJumpPrecisionMarketingTimeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PrecisionMarketingTimeView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        if (null != getIntentData() && getIntentData() instanceof JumpPrecisionMarketingTimeBean) {
            mJumpPrecisionMarketingTimeBean = (JumpPrecisionMarketingTimeBean) getIntentData();
            mWeekItemBean = ((JumpPrecisionMarketingTimeBean) getIntentData()).getWeekItemBean();
        }

        // Without a week item the view is given no hours or weekdays.
        if (null != mWeekItemBean) {
            ArrayList<Integer> times = mWeekItemBean.valuesToTimes();

            ArrayList<NodeSelectorItem> node_LV1 = new ArrayList<>();
            ArrayList<NodeSelectorItem> node_LV2 = new ArrayList<>();
            ArrayList<NodeSelectorItem> node_LV3 = new ArrayList<>();
            ArrayList<NodeSelectorItem> node_LV4 = new ArrayList<>();

            // Seven passes fill four groups: hours 0–6, 6–12, 12–18 and 18–24, each node labelled
            // with its hour and marked selected when times contains it.
            for (int i = 0; i < 7; i++) {
                node_LV1.add(new NodeSelectorItem(i + "点", i, times.contains(i)));
                int m = i + 6;
                node_LV2.add(new NodeSelectorItem(m + "点", m, times.contains(m)));
                int n = i + 12;
                node_LV3.add(new NodeSelectorItem(n + "点", n, times.contains(n)));
                int l = i + 18;
                node_LV4.add(new NodeSelectorItem(l + "点", l, times.contains(l)));
            }

            mView.initTimeData(node_LV1, node_LV2, node_LV3, node_LV4);
            // The launch bean is not null here, because it is assigned together with the week
            // item.
            mView.initWeeks(mWeekItemBean.getKey(), mJumpPrecisionMarketingTimeBean.isEdit());
        }
    }

    @Override
    public void onBack() {
        MarketAnalytics.STAY_APP_CSY_AIMMARKETING_SETTIME_CONFIRM(this,
                getPageName(), getPageStandingTime(), 0);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        onBack();
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        if (null != mView) {
            // With no view the result is still OK, just without time or week extras.
            intent.putIntegerArrayListExtra(KEY_TIMES, mView.getSelectedTimes());
            intent.putStringArrayListExtra(KEY_WEEKS, mView.getSelectedWeeks());
        }
        setResult(RESULT_OK, intent);

        MarketAnalytics.STAY_APP_CSY_AIMMARKETING_SETTIME_CONFIRM(this,
                getPageName(), getPageStandingTime(), 1);
        finish();
    }

    private String getPageStandingTime() {
        // Uses the monotonic elapsed clock, so the stay time (now minus mUseStartTime, formatted
        // in seconds) is not affected by changes to the wall clock.
        return NumberUtils.formatTimeToSecond(SystemClock.elapsedRealtime() - mUseStartTime);
    }
}
