/*
 * Shows download progress in an ongoing status-bar notification, then replaces it with a tappable
 * install notice or a failure notice. The constructor creates the channel and a builder with
 * sound, vibration and lights all off. start, setProgress, setSucceed and setFailed each change
 * that one shared builder and post it through sent under the current id. The expected order is
 * start first, then progress updates, ending with setSucceed or setFailed; those two cancel the
 * progress notification and move to a new id.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NotificationManagerUtil;
import com.melrilio.autotradercloud.R;

import java.io.File;

public class UpgradeAppNotifying {

    private Context mContext;
    private int notificationId;
    /**
     * Last percentage actually posted; setProgress compares against it to throttle updates.
     */
    private int mPercent;// 百分比
    private NotificationCompat.Builder mBuilder;

    private NotificationManager notificationManager;

    public UpgradeAppNotifying(Context context, int notificationId) {
        this.notificationId = notificationId;
        this.mContext = context;

        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManagerUtil.createNotificationChannel(notificationManager);

        // One builder is reused for every state, so a setting from an earlier state stays in place
        // unless a later call overwrites it.
        mBuilder = new NotificationCompat.Builder(mContext, "atc_notify_id");
        setCompatBuilder(R.mipmap.ic_launcher, "正在更新",
                mContext.getResources().getString(R.string.app_name), "正在下载...", false, false, false);

    }

    private void setCompatBuilder(int smallIcon, String tickerText, String contentTitle,
                                  String contentText, boolean soundNotification, boolean vibrateNotification,
                                  boolean lightsNotification) {
        mBuilder.setSmallIcon(smallIcon);
        // 设置内容区域内容
        mBuilder.setTicker(tickerText);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setAutoCancel(false);// 设置点击通知信息后是否自动清除该通知
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);//设置优先级
        // 使用所有默认值，比如声音，震动，闪屏等等
        int defaultsFlags = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        if (!lightsNotification) {
            defaultsFlags &= ~Notification.DEFAULT_LIGHTS;
        }
        if (!vibrateNotification) {
            defaultsFlags &= ~Notification.DEFAULT_VIBRATE;
        }
        if (!soundNotification) {
            defaultsFlags &= ~Notification.DEFAULT_SOUND;
        }
        mBuilder.setDefaults(defaultsFlags);
        // Ongoing stops the user from swiping the notification away while the download runs.
        mBuilder.setOngoing(true);
    }

    public void start() {
        Log.d("GJP", "开始下载");
        mPercent = 0;
        // Shows an indeterminate bar until the first percentage arrives.
        mBuilder.setProgress(0, 0, true);
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
        sent();
    }

    public void setProgress(int percent) {
        Log.d("GJP", "percent = " + percent);
        //每5%调用一次
        if (percent - mPercent >= 5 || percent == 1 || percent == 100) {
            mPercent = percent;
            mBuilder.setProgress(100, mPercent, false);
            mBuilder.setContentText("正在下载" + mPercent + "%");
            mBuilder.setOngoing(true);
            sent();
        }
    }

    public void setSucceed(File file) {
        Log.d("GJP", "下载完成");
        // The progress notification is cancelled and the id moves on, so the completion notice is
        // posted as a new notification.
        notificationManager.cancel(notificationId);
        notificationId++;
        Intent intent = UpgradeAppUtil.getInstallIntent(ContextProvider.getContext(), file);
        // Tapping opens the install intent; FLAG_UPDATE_CURRENT updates the extras of an existing
        // pending intent with the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);// 当点击消息时就清除消息
        // A maximum of 0 with indeterminate off removes the progress bar.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setOngoing(false);
        mBuilder.setContentText("下载完成");
        sent();
    }

    public void setFailed() {
        Log.d("GJP", "下载失败");
        notificationManager.cancel(notificationId);
        notificationId++;
        mBuilder.setProgress(0, 0, false);
        // Auto-cancel with ongoing off lets the user dismiss the failure notice.
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);
        mBuilder.setContentText("下载失败");
        sent();
    }

    /**
     * Builds a new Notification from the builder's current state on every call and posts or
     * replaces the one under notificationId.
     */
    private void sent() {
        Notification notification = mBuilder.build();
        notificationManager.notify(notificationId, notification);
    }


}
