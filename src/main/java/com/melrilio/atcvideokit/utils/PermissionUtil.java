/*
 * Helpers for runtime permissions: checking a set of permissions, requesting only the storage
 * permissions still missing, and offering to open the app's system settings page.
 * getExternalStoragePermissions requests only the ungranted subset under the caller's request
 * code. The outcome therefore arrives in that activity's permission result callback.
 */
package com.melrilio.atcvideokit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.view.alert.AHCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * Stops at the first permission that is not granted. With no permissions passed, the loop is
     * skipped and true is returned.
     */
    public static boolean hasPermissons(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请读写存储权限（已有时不申请）
     */
    public static void getExternalStoragePermissions(Activity activity, int requestCode) {
        // A null activity makes this call do nothing.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When both permissions are already granted nothing is requested, so no result callback
        // comes for this request code. Callers must not wait for one.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 提示去系统设置里打开权限
     */
    public static void tipSetPermission(final Context context) {
        // The cancel button gets a null listener.
        AHCustomDialog.showOKAndCancelDialog(context, null, context.getString(R.string.permission_storage_tip),
                context.getString(R.string.permission_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package URI points the settings screen at this app's own details
                        // page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // The context may not be an activity, and starting an activity from a
                        // non-activity context without NEW_TASK throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, context.getString(R.string.cancel), null);
    }
}
