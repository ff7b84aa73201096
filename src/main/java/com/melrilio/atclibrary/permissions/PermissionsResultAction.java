/*
 * Tracks the set of permissions still awaited: registerPermissions fills it, and onResult, called
 * by the manager once per result, drains it.
 */
package com.melrilio.atclibrary.permissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The answer to one permission request: onGranted once every permission is granted, or
 * onDenied with the first permission that was refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        // Duplicates collapse because the permissions are kept in a set.
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Takes one result; true when the action has been answered and is done.
     */
    synchronized boolean onResult(String permission, int result) {
        // A result for a permission this action is not waiting for is ignored.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        // The first refusal answers the action; any other permissions stay in the set and are
        // never reported.
        if (result != PackageManager.PERMISSION_GRANTED) {
            onDenied(permission);
            return true;
        }
        // For example, with {A, B} registered, granting A returns false, and granting B empties
        // the set, calls onGranted and returns true.
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
