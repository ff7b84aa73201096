/*
 * Gates views and click handlers on the permission codes defined in UserPermissionsCode.
 * hasPermission decides every case: admins pass unless told to ignore admin status, every code
 * passes while the permission feature is switched off in SPUtils, and otherwise the code must be
 * in UserModel's permission code set. hideView, unableClick and click turn that answer into
 * visibility, enabled state or a flag handed to a callback.
 */
package com.melrilio.autotradercloud.permissions;

import android.view.View;

import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SPUtils;

import java.util.Set;

/**
 * 用户权限管理
 */

public class UserPermissionsManage {


    /**
     * 判断用户权限
     * 需要根据 UserPermissionsCode 判断
     * 是否是管理员可以直接获取权限，管理员不受用户权限控制
     *
     * @param appAuthCode 权限code
     * @return 是否拥有该权限
     */
    public static boolean hasPermission(int appAuthCode) {
        // Admin status is honoured by default.
        return hasPermission(appAuthCode, false);
    }

    /**
     * ignorePermission skips only the admin shortcut; when the feature is off in SPUtils, the
     * result is still true.
     */
    public static boolean hasPermission(int appAuthCode, boolean ignorePermission) {
        if (!ignorePermission) {
            if (UserModel.isAdmin()) {
                return true;
            }
        }
        if (!SPUtils.isUserPermissionsEnable()) {
            return true;
        }
        if (UserModel.getUserPermissionCodes() != null) {
            // Synchronizes on the set object returned by UserModel while testing membership; a
            // null set yields false, meaning no permission.
            synchronized (UserModel.getUserPermissionCodes()) {
                return UserModel.getUserPermissionCodes().contains(appAuthCode);
            }
        }
        return false;
    }

    public static void hideView(int appAuthCode, View view) {
        if (view != null) {
            if (hasPermission(appAuthCode)) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the view's layout space, unlike INVISIBLE.
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void unableClick(int appAuthCode, View view) {
        if (view != null) {
            if (hasPermission(appAuthCode)) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
    }

    /**
     * The permission is checked when the click happens, not when the listener is set, so later
     * changes to the user's codes take effect. This replaces any listener already on the view, and
     * a null callback makes the click do nothing.
     */
    public static void click(int appAuthCode, View view, UserPermissionsInterface userPermissionsInterface) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userPermissionsInterface != null) {
                        userPermissionsInterface.onClick(view, hasPermission(appAuthCode));
                    }
                }
            });
        }
    }

    public interface UserPermissionsInterface {
        void onClick(View view, boolean permited);
    }

    /**
     * 用户的权限是否发生变化
     */
    public interface UserPermissionsChangeInterface {
        void userPermissionsChange(boolean enable, Set<Integer> userPermissionCodes);
    }
}
