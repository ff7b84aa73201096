/*
 * Posts notifications with a large icon, expanding big-text style and a raw-resource sound on a
 * single channel, creating that channel before each post. showNotificationMax builds the sound uri
 * from the package name and raw id and passes it to showNotification along with the next id from a
 * shared counter. Because ids wrap at max, at most max notifications stay listed and later ones
 * replace earlier ids.
 */
package com.melrilio.atclibrary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationManagerUtil {
    private static final String SOURCE_URI = "android.resource://%s/%d";

    private static int MAX = 20;

    private static void showNotification(Context context, int code, PendingIntent pendingIntent, int drawableId, int smallId, String title, String msg, Uri soundUri) {
        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 on, sound and importance come from the channel rather than from the
        // builder; the channel is created with default importance, and creating a channel that
        // already exists keeps its current settings.
        createNotificationChannel(manager);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        if (!ATCEmptyUtil.isEmpty(title)) {
            builder.setContentTitle(title);//设置通知栏标题 
        }
        builder.setContentText(msg) //设置通知栏显示内容
                .setSmallIcon(smallId)//设置通知小ICON
                .setLargeIcon(largeBitmap)//设置通知靠bar的大icon
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知自动取消
                .setContentIntent(pendingIntent);
        if (soundUri != null) {
            builder.setSound(soundUri);
        } else {
            builder.setDefaults(Notification.DEFAULT_SOUND);//设置声音
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        style.bigText(msg);
        if (!ATCEmptyUtil.isEmpty(title))
            style.setBigContentTitle(title);
        // BigTextStyle wraps the builder, so building through the style yields the builder's
        // notification with the expanded text attached.
        Notification notification = style.build();
        if (manager != null) {
            manager.notify(code, notification);
        }
    }

    private static int code = 0;

    /**
     * The id is used and then advanced, wrapping to 0 once it reaches max: with max 3 the ids run
     * 0, 1, 2, 0, so the fourth post replaces the first.
     */
    public static void showNotificationMax(Context context, int max, PendingIntent pendingIntent, int drawableId, int smallId, String title, String msg, int soundRawId) {
        MAX = max;
        String soundUriStr = String.format(SOURCE_URI, SystemUtil.getPackageName(context), soundRawId);
        showNotification(context, code++, pendingIntent, drawableId, smallId, title, msg, Uri.parse(soundUriStr));
        if (code >= MAX) {
            code = 0;
        }
    }

    public static final String CHANNEL_ID = "atc_notify_id";
    public static final String CHANNEL_NAME = "atc_notify_name";

    public static void createNotificationChannel(NotificationManager notificationManager) {
        if (null != notificationManager && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel changes = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(changes);
        }
    }
}
