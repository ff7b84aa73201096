/*
 * Builds implicit intents for common system actions (viewing a web page or a video, calling,
 * texting, sharing and copying text) and starts them from the given context. Web and video
 * launches go through a system chooser carrying NEW_TASK, so a non-Activity context can start
 * them, while shareContent and sendSMS start the bare intent. Starting an intent that no installed
 * app handles throws, and canStartActivityByIntent lets a caller check for a handler beforehand.
 * callPhone goes through a permission request and chooses between dialing and calling directly
 * from its outcome.
 */
package com.melrilio.atclibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.melrilio.atclibrary.R;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;

import java.io.File;

public class IntentUtils {

    /**
     * 打开浏览器
     * @param context
     * @param url
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent();
        // This flag sits on the wrapped intent; the chooser needs its own copy further down.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        Intent chooser = Intent.createChooser(intent, "请选择浏览器");
        // NEW_TASK on the chooser lets a non-Activity context (such as the application context)
        // start it without throwing.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void playVideo(Context context, String path) {

        // A bare path gets the file scheme, or from Android 7 on, where a file:// uri may not leave
        // the app, a uri of the app's file provider; only an http or https prefix is passed
        // through unchanged as a network URI.
        Uri uri = Uri.parse("file://" + path);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = Uri.parse(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileProvider" and must equal the provider
            // authority declared in the manifest; FileProvider throws IllegalArgumentException for
            // a path outside its configured roots, and this call sits outside the try below.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the chosen player read access to the content uri from the file provider; without
        // it the player cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Unlike openWeb, a missing player is swallowed and only printed.
        try {
            Intent chooser = Intent.createChooser(intent, "请选择播放器");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests CALL_PHONE first: on denial it opens the dialer with the number filled in, which
     * needs no permission, and on grant it places the call directly.
     */
    public static void callPhone(final Activity activity, final String phoneNumber) {
        PermissionsCheckerUtil.requestCallPhonePermission(activity, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onDenied(String permissionsName) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(activity.getString(R.string.tel, phoneNumber)));
                activity.startActivity(intent);
            }

            @Override
            public void onGranted() {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(activity.getString(R.string.tel, phoneNumber)));
                    // The grant is checked again before ACTION_CALL, since starting that action
                    // without the permission throws a SecurityException.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.show("请允许拨打电话的权限");
                        return;
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show("请允许拨打电话的权限");
                    e.printStackTrace();
                }
            }
        });
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * 分享文字内容
     *
     * @param activity
     * @param content
     */
    public static void shareContent(Activity activity, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");//纯文本
        // No NEW_TASK flag is added, so this needs an Activity rather than an application context.
        activity.startActivity(intent);
    }

    public static void sendSMS(Context context, String phoneNum, String content) {
        // The smsto: uri fills in the recipient and the sms_body extra the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static boolean canStartActivityByIntent(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the match to activities with CATEGORY_DEFAULT, the same set
        // startActivity considers for an implicit intent, so null means starting it would throw
        // ActivityNotFoundException.
        return manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

}
