/*
 * Local reminder for the daily today report. scheduleTodayReport sets a repeating alarm around
 * 20:00 that broadcasts ACTION_TODAY_REPORT back to this receiver. onReceive routes that action to
 * handleTodayReport, which posts a notification that opens the report detail page. The
 * notification is shown only for a logged-in user with the TODAY_SCORE module switch on, and only
 * when the stored "view_time" is not today's date string.
 */
package com.melrilio.autotradercloud.launch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.NotificationManagerUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.push.bean.PushBean;
import com.melrilio.autotradercloud.base.push.bean.PushType;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;

import java.util.Calendar;

/**
 * description：本地推送 监听
 */
public class LocalPushReceiver extends BroadcastReceiver {

    private static final String LOCAL_BT = "local";
    private static final String ACTION_TODAY_REPORT = "action_today_report";
    /** The hour of the day at which the today report reminder comes. */
    private static final int TODAY_REPORT_HOUR = 20;

    /**
     * Sets the daily alarm that brings the today report reminder; setting it again replaces it.
     */
    public static void scheduleTodayReport(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.setAction(ACTION_TODAY_REPORT);
        // The same class, action and request code 0 give an equal PendingIntent, which
        // FLAG_UPDATE_CURRENT reuses, so AlarmManager replaces the earlier alarm instead of adding
        // a second one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, TODAY_REPORT_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // If 20:00 has already passed, the first trigger moves to tomorrow: a call at 21:15 fires
        // the next day at 20:00, while a call at 19:00 fires today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Inexact repeating with a one-day interval lets the system shift delivery to batch
        // alarms, so the reminder can arrive later than 20:00; RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("local_push", "本地推送：" + System.currentTimeMillis());

        String action = intent.getAction();
        // Broadcasts without an action are dropped, and actions other than ACTION_TODAY_REPORT
        // match no case and do nothing.
        if (ATCEmptyUtil.isEmpty(action)) {
            return;
        }
        switch (action) {
            case ACTION_TODAY_REPORT:
                handleTodayReport(context);
                break;
        }
    }

    private void handleTodayReport(Context context) {
        // Today's date in yyyyMMdd form is compared with the stored "view_time"; if the two are
        // equal, no reminder is shown.
        String success_time = DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis());

        if (UserModel.isLogin()
                && AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.TODAY_SCORE)
                && !success_time.equals(UserConfigUtil.getString("view_time"))) {

            Uri uri = Uri.parse(SchemeUtil.getSchemeHost(context)
                    + "/databoardtodayreportdetail");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PushBean pushBean = new PushBean();
            pushBean.t = PushType.T_COMPASS.getValue();
            pushBean.st = 2;
            pushBean.bt = LOCAL_BT;
            intent.putExtra(PushModel.KEY_PUSH_BEAN, pushBean);
            intent.putExtra(PushModel.KEY_IS_PUSH, true);

            // FLAG_CANCEL_CURRENT with request code 1000 cancels any earlier pending intent for
            // this request, so a tap always carries the extras built here.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationManagerUtil.showNotificationMax(context, 1, pendingIntent, R.mipmap.ic_launcher, R.mipmap.ic_launcher, SystemUtil.getAppName(),
                    context.getString(R.string.local_push_message), R.raw.atcdefault);
        }
    }
}
