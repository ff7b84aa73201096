/*
 * Two static helpers that keep no state. One trims a web address of a picture down to its path on
 * the server. The other launches WeChat from any context, trying the launch intent, then a direct
 * launcher component, then a toast.
 */
package com.melrilio.autotradercloud.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class ToolsUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * A web address of a picture cut down to its path on the server ("http://host/a/b.jpg" gives
     * "/a/b.jpg"); anything else is returned as it is.
     */
    public static String httpPathFormatToStort(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String lower = path.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return path;
        }
        int hostStart = path.indexOf("://") + 3;
        int pathStart = path.indexOf('/', hostStart);
        return pathStart < 0 ? "/" : path.substring(pathStart);
    }

    /**
     * Opens WeChat, or tells the user that it is not installed.
     */
    public static void openWeChat(Context context) {
        if (context == null) {
            return;
        }
        // With no launch intent from the package manager, an explicit launcher component is tried.
        // If that activity is missing too, startActivity throws and the catch shows the toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI"));
        }
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
