/*
 * Static helpers for app start-up and device identity. They request a fixed set of runtime
 * permissions and send a denial to a quit-or-settings dialog. They derive and cache a device
 * identifier through a chain of fallbacks, read the channel meta-data that decides debug mode,
 * look up installed packages, and download an APK while mirroring progress in a notification
 * before handing the file to UpgradeAppUtil. getUDID builds on getIMEI, which uses imeiIsNull to
 * reject unusable values at each fallback step and reuses the value cached in SPUtils on later
 * calls.
 */
package com.melrilio.autotradercloud.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NotificationManagerUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.upgradeapp.UpgradeAppUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class AppUtils {

    /**
     * Passed as one batch to PermissionsCheckerUtil: onGranted runs the caller's callback, and
     * onDenied opens the quit-or-settings dialog instead.
     */
    private static String[] NECESSARYPERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    public static void checkNecessaryPermission(final Activity activity, final IPermissionAgreeCallback callback) {
        PermissionsCheckerUtil.requestBatchPermission(activity, NECESSARYPERMISSIONS, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.callBack();
                }
            }

            @Override
            public void onDenied(String per) {
                DialogUtils.showConfirm(activity, activity.getString(R.string.permission_tip),
                        activity.getString(R.string.quit_app),
                        activity.getString(R.string.go_setting), new IConfirmCallback() {
                            @Override
                            public void sure() {
                                // sure() exits the whole app through AppManager, so the caller's
                                // callback never runs on this denial path.
                                AppManager.getInstance().exitApp(activity);
                            }

                            @Override
                            public void cancel() {
                                // cancel() opens this app's system details page; starting it with
                                // CODE_PERMISSION_CHECK lets the activity's onActivityResult tell
                                // this return apart from other requests.
                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                                activity.startActivityForResult(localIntent, CODE_PERMISSION_CHECK);
                            }
                        });
            }
        });
    }

    public static final int CODE_PERMISSION_CHECK = 1001;

    public interface IPermissionAgreeCallback {
        void callBack();
    }

    /**
     * 对需要发送到服务器端的设备号进行处理
     *
     * @param context 句柄
     * @return String IMEI
     */
    public static String getIMEI(Context context) {
        // Without the phone-state permission a fixed literal is returned at once, and nothing is
        // read from or saved to SPUtils.
        if (!PermissionsCheckerUtil.hasReadPhoenStatePermission(context)) {
            return "sssss";
        }
        // A cached value that passes imeiIsNull is returned as is; the fallback chain runs only
        // when the cache is missing or rejected.
        String deviceId = SPUtils.getIMEI();
        if (imeiIsNull(deviceId)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            // Fallback order is the telephony device id, then a name-based UUID of the Wi-Fi MAC,
            // then a name-based UUID of ANDROID_ID, then a random UUID; each step runs only if
            // imeiIsNull rejected the previous result.
            if (imeiIsNull(deviceId)) {//第一次尝试Mac地址
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String wifiMacAddress = wifiManager.getConnectionInfo().getMacAddress();
                // The MAC is used only when it is non-empty and differs from the fixed literal
                // checked here; nameUUIDFromBytes gives the same UUID for the same MAC on every
                // call.
                if (wifiMacAddress != null && wifiMacAddress.length() > 0 && !"02:00:00:00:00:00".equals(wifiMacAddress)) {
                    try {
                        deviceId = UUID.nameUUIDFromBytes(wifiMacAddress.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (imeiIsNull(deviceId)) {
                    //第二次使用Android ID
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (imeiIsNull(deviceId)) {//失败就用一个随机数
                        // A random UUID differs on every call, so it stays stable across launches
                        // only through the save to SPUtils below.
                        deviceId = UUID.randomUUID().toString();
                    } else {
                        try {
                            deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Only accepted values are cached, so a rejected result makes the next call run the
            // whole chain again.
            if (!imeiIsNull(deviceId)) {
                SPUtils.saveIMEI(deviceId);
            }

        }
        return deviceId;
    }

    public static String getUDID(Context contex) {
        String imei = getIMEI(contex);
        // The three parts are joined with "|" before 3DES encoding; because nanoTime is included,
        // each call returns a different token even on the same device.
        return SecurityUtil.encode3Des(contex, imei + "|" + System.nanoTime() + "|" + SPUtils.getDeviceId());
    }

    private static boolean imeiIsNull(String imei) {
        // A value counts as unusable when it is null, empty, shorter than 10 characters, equal to
        // one literal, or contains any of the listed literal substrings, such as a run of ten
        // zeros or "Unknown".
        return imei == null || "".equals(imei) || imei.length() < 10 ||
                "9774d56d682e549c".equals(imei) || imei.contains("0000000000") || imei.contains("Unknown") ||
                imei.contains("004999010640000") || imei.contains("868331011551876") || imei.contains("359040051295833") ||
                imei.contains("111111111111111") || imei.contains("353627050361057") || imei.contains("812345678912345") ||
                imei.contains("352315050191630") || imei.contains("864350015422151") || imei.contains("865407010000009") ||
                imei.contains("353166053952349") || imei.contains("860407005068909");
    }

    public static boolean isDeBug(Context context) {
        // Only the exact channel value "beta" returns true; an empty or missing channel returns
        // false.
        if ("beta".equals(getChannelId(context))) {
            return true;
        }
        return false;
    }

    public static String getChannelId(Context context) {
        if (context != null) {
            String packageName = SystemUtil.getPackageName(context);
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        // Any exception here is swallowed and falls through to the empty string,
                        // including an unknown package or a null metaData bundle (which throws
                        // NullPointerException).
                        return appInfo.metaData.getString("UMENG_CHANNEL");
                    }
                } catch (Exception e) {
                }
            }
        }
        return "";
    }

    public static PackageInfo getInstallAppByPgName(String pgName) {
        PackageManager pm = ContextProvider.getContext().getPackageManager();
        // 获取到所有安装了的应用程序的信息
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        // Scans every installed package in order and returns the first exact name match, or null
        // if none matches.
        for (PackageInfo pi : pinfo) {
            if (pi.packageName.equals(pgName)) {
                return pi;
            }
        }
        return null;
    }

    public static void downloadAppInstall(final int notifyId, final String url, final int resId) {
        final NotificationManager manager = (NotificationManager) ContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManagerUtil.createNotificationChannel(manager);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ContextProvider.getContext(), "atc_notify_id");
        mBuilder.setContentText(ContextProvider.getContext().getString(R.string.download_ing)).setWhen(System.currentTimeMillis()).setSmallIcon(resId)
                .setAutoCancel(false).setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true);
        // The builder starts as an ongoing, indeterminate bar; nothing is posted until the first
        // progress, success or failure callback.
        mBuilder.setProgress(100, 0, true);
        ToastUtil.show(R.string.download_start);
        // The file downloads to UpgradeAppUtil's temp file, and every callback below mutates the
        // same builder, so settings carry over from one update to the next.
        DownloadUtil.download(null, url, UpgradeAppUtil.getTempDownLoadFile().getAbsolutePath(), new DownloadUtil.DownloadListener() {
            @Override
            public void success(String url) {
                if (manager != null) {
                    // The ongoing notification is cancelled and posted again under the same id as
                    // a dismissable one whose tap opens the install intent for the downloaded
                    // file.
                    manager.cancel(notifyId);
                }

                Intent intent = UpgradeAppUtil.getInstallIntent(ContextProvider.getContext(), new File(url));
                PendingIntent pi = PendingIntent.getActivity(ContextProvider.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                mBuilder.setContentIntent(pi);
                mBuilder.setAutoCancel(true);
                mBuilder.setProgress(0, 0, false);
                mBuilder.setOngoing(false);
                mBuilder.setContentText(ContextProvider.getContext().getString(R.string.download_finished));
                if (manager != null) {
                    manager.notify(notifyId, mBuilder.build());
                }

                // Installation also starts right away; the notification remains as a second way to
                // launch it.
                UpgradeAppUtil.install(ContextProvider.getContext(), new File(url));
            }

            @Override
            public void progress(long finished, long total) {
                // Percentage from bytes, computed in long before the cast: for example, finished
                // 512 of total 2048 gives 51200 / 2048 = 25.
                int percent = (int) (finished * 100 / total);
                mBuilder.setProgress(100, percent, false);
                if (manager != null) {
                    manager.notify(notifyId, mBuilder.build());
                }
            }

            @Override
            public void failed() {
                if (manager != null) {
                    manager.cancel(notifyId);
                }

                // On failure the bar is removed and the notification becomes dismissable with the
                // failure text; nothing is retried.
                mBuilder.setProgress(0, 0, false);
                mBuilder.setAutoCancel(true);
                mBuilder.setOngoing(false);
                mBuilder.setContentText(ContextProvider.getContext().getString(R.string.download_failed));
                if (manager != null) {
                    manager.notify(notifyId, mBuilder.build());
                }
            }
        });

    }
}
