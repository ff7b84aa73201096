/*
 * Keeps one shared list of waiting PermissionsResultAction objects. A request first drops the
 * permissions already granted; when none remain, the action's onGranted runs at once. Otherwise
 * the action records the missing permissions, joins the list, and the system dialog opens with
 * request code 1. Each result the host forwards is offered to every waiting action, and an action
 * leaves the list once it has answered.
 */
package com.melrilio.atclibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and hands each result to the actions that wait for it. The host
 * forwards onRequestPermissionsResult to {@link #notifyPermissionsChange(String[], int[])}.
 */
public class PermissionsManager {
    /**
     * Every request uses code 1, and notifyPermissionsChange never sees the code, so the host
     * should forward only results for this code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * An eager singleton, so the pending list is shared by every activity and fragment.
     */
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        // A null array, like an empty one, counts as all granted.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** requests every permission the manifest declares */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // Defaults to an empty array, so a failed lookup leads straight to onGranted.
        String[] permissions = new String[0];
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                permissions = info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no declared permissions
        }
        requestPermissionsIfNecessaryForResult(activity, permissions, action);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        String[] missing = missing(activity, permissions, action);
        if (missing != null) {
            // A null result means the action has already been answered, so no dialog is shown.
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String[] missing = missing(fragment.getActivity(), permissions, action);
        if (missing != null) {
            // The fragment receives onRequestPermissionsResult, and it too has to forward the
            // result to notifyPermissionsChange.
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /**
     * The permissions still to be asked for, with the action queued for them; null (and the
     * action answered) when all are granted already.
     */
    private String[] missing(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        // Below Android M the list stays empty, so the action is granted directly.
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                // Runs synchronously on the caller's thread, before the request method returns.
                action.onGranted();
            }
            return null;
        }
        String[] result = missing.toArray(new String[0]);
        if (action != null) {
            // Passing the same action again adds to its set and puts it in the list a second time.
            action.registerPermissions(result);
            synchronized (mPendingActions) {
                mPendingActions.add(action);
            }
        }
        return result;
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        synchronized (mPendingActions) {
            // Pairs the two arrays by index and ignores extra entries in the longer one. For
            // example, [CAMERA, STORAGE] with [GRANTED, DENIED] takes CAMERA off an action's set,
            // then the denial of STORAGE calls onDenied and removes the action.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // Every pending action sees each permission, because several actions may wait for
                // the same one. Callbacks run while the list lock is held.
                Iterator<PermissionsResultAction> it = mPendingActions.iterator();
                while (it.hasNext()) {
                    if (it.next().onResult(permissions[i], grantResults[i])) {
                        it.remove();
                    }
                }
            }
        }
    }
}
