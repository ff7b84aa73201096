/*
 * Static shortcuts over the PermissionsManager singleton for checking and requesting Android
 * runtime permissions. The has* methods return the manager's answer directly. Each request* method
 * passes a permission array and an anonymous PermissionsResultAction to the manager. That action
 * forwards onGranted and onDenied to the caller's PermissionsCheckerUtilInterface and does nothing
 * when the caller passed null. Activity and Fragment overloads differ only in the host handed to
 * the manager. notifyPermissionsChange sends result arrays to the same singleton the requests went
 * to.
 */
package com.melrilio.atclibrary.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * 权限监测助手类.<br>
 * 检查权限成功一般可以执行相应操作<br>
 * 检查权限失败可以执行权限请求操作<br>
 * 使用方式：<br>
 * {@link #requestCameraPermission(android.app.Activity,
 * PermissionsCheckerUtilInterface)}
 */
public class PermissionsCheckerUtil {

    /**
     * 是否含有该权限
     *
     * @param context    上下文
     * @param permission 某权限
     * @return true：已经含有;false：不含有
     */
    public static boolean hasPermission(Context context, String permission) {
        // A check only: it never prompts the user and keeps no state in this class.
        return PermissionsManager.getInstance().hasPermission(context, permission);
    }

    /**
     * 是否拥有全部权限
     *
     * @param context     上下文
     * @param permissions 清单文件中的权限词
     * @return true:全部含有;false:部分或者全部不含有
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Varargs, so callers can pass separate strings or an array, as hasLocationPermission
        // does. The result is the manager's answer for the whole set.
        return PermissionsManager.getInstance().hasAllPermissions(context, permissions);
    }

    /**
     * 请求App中所有的权限，申请App将要用到的所有权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.
     *
     * @param activity      activity
     * @param checkListener 检查监听器
     */
    public static void requestAllManifestPermissionsIfNecessary(
            Activity activity,
            PermissionsCheckerUtilInterface checkListener) {
        // No permission list is given here; only the host and the wrapper are passed, so which
        // permissions are asked for is decided by the manager.
        PermissionsManager.getInstance()
                .requestAllManifestPermissionsIfNecessary(activity, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // A null listener is allowed: the manager is still called, but both
                        // forwarded callbacks do nothing.
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // The denied permission string is passed on unchanged, so the listener can
                        // tell which permission in the set was refused.
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求一组权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     *
     * @param activity      activity
     * @param permissions   清单文件中的权限词
     * @param checkListener 检查监听器
     */
    public static void requestBatchPermission(
            Activity activity,
            String[] permissions,
            PermissionsCheckerUtilInterface checkListener) {
        // The permissions array goes to the manager exactly as given, with no null or empty check
        // here, so those cases depend on the manager.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // The same null-guarded forwarding as every other wrapper in this
                            // class; the listener may therefore be null in every request method.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * A check only, never a prompt. When it returns false, call requestReadPhoneStatePermission to
     * ask the user.
     */
    public static boolean hasReadPhoenStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求拨打电话权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestCallPhonePermission(Activity activity,
                                                  PermissionsCheckerUtilInterface checkListener) {
        // Activity overload asking for CALL_PHONE alone in a one-element array.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.CALL_PHONE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // For these single-permission requests the listener sees whichever
                            // string the manager reports, normally the one permission that was
                            // asked for.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求拨打电话权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestCallPhonePermission(Fragment fragment,
                                                  PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for CALL_PHONE. The Fragment is the support-library type imported
        // above, so a framework Fragment will not compile here.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.CALL_PHONE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求发送短信权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestSendMessagePermission(Activity activity,
                                                    PermissionsCheckerUtilInterface checkListener) {
        // Activity overload asking for SEND_SMS alone.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.SEND_SMS }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // Forwards the refused permission to the caller's listener, or does
                            // nothing when the caller passed null.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求发送短信权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestSendMessagePermission(Fragment fragment,
                                                    PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for SEND_SMS, using the support-library Fragment.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.SEND_SMS }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取手机状态权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadPhoneStatePermission(Activity activity,
                                                       PermissionsCheckerUtilInterface checkListener) {
        // Activity overload asking for READ_PHONE_STATE, the same permission
        // hasReadPhoenStatePermission checks.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.READ_PHONE_STATE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // The listener receives the refused permission name; nothing is
                            // stored, so a second request starts a new wrapper.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取手机状态权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadPhoneStatePermission(Fragment fragment,
                                                       PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for READ_PHONE_STATE.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.READ_PHONE_STATE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取通讯录权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadContactsPermission(Activity activity,
                                                     PermissionsCheckerUtilInterface checkListener) {
        // Activity overload asking for READ_CONTACTS alone.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.READ_CONTACTS }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // Denial goes straight to the listener; retrying is left to the
                            // caller.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取通讯录权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadContactsPermission(Fragment fragment,
                                                     PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for READ_CONTACTS.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.READ_CONTACTS }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取手机存储卡权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadExtenalStoragePermission(Activity activity,
                                                           PermissionsCheckerUtilInterface checkListener) {
        // Asks only for READ_EXTERNAL_STORAGE; write access is not part of this request.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // The listener receives the refused permission, here the read-storage
                            // one.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求读取手机存储卡权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestReadExtenalStoragePermission(Fragment fragment,
                                                           PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for READ_EXTERNAL_STORAGE.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求相机权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestCameraPermission(Activity activity,
                                               PermissionsCheckerUtilInterface checkListener) {
        // Activity overload asking for CAMERA alone; this is the method the class Javadoc uses as
        // its example.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.CAMERA }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // Forwards the refusal to a non-null listener; with a null listener
                            // the result is dropped.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求相机权限.
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestCameraPermission(Fragment fragment,
                                               PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload for CAMERA.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.CAMERA }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // Same forwarding as the Activity overload; the host type does not
                            // change how results reach the listener.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 是否有定位权限
     *
     * @return true：有
     */
    public static boolean hasLocationPermission(Context context) {
        // Requires both coarse and fine location. This is stricter than LocationUtil, which treats
        // permission as lacking only when both are missing.
        return hasAllPermissions(context,
                new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION });
    }

    /**
     * 请求定位权限
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestLocationPermission(Activity activity,
                                                 PermissionsCheckerUtilInterface checkListener) {
        // Coarse and fine location go out in a single request with one wrapper, so one listener
        // receives the outcome for the pair.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // The permission string tells the listener which of the two location
                            // permissions was refused.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 请求定位权限
     * 权限申请成功：已经被授予权限，及用户选择允许授予该权限<br>
     * 权限申请失败：没有穷获得权限及用户选择拒绝授予该权限<br>
     * 在6.0以下无需申请都获得许可.<br>
     */
    public static void requestLocationPermission(Fragment fragment,
                                                 PermissionsCheckerUtilInterface checkListener) {
        // Fragment overload of the paired location request.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(fragment,
                new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (checkListener != null) {
                            checkListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (checkListener != null) {
                            // Forwards the refused location permission to a non-null listener.
                            checkListener.onDenied(permission);
                        }
                    }
                });
    }

    /**
     * 在OnRequestPermissionsResult中调用的方法
     *
     * @param permissions  相关权限路径
     * @param grantResults 权限状态
     */
    public static void notifyPermissionsChange(@NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // Both arrays are forwarded as given. permissions[i] is expected to pair with
        // grantResults[i], as in the platform's permission-result callback.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 请求权限时调用的接口
     */
    public interface PermissionsCheckerUtilInterface {
        /**
         * Called through the wrappers above when the manager reports the request as granted.
         */
        public void onGranted();

        /**
         * Receives the permission string that the manager reports as refused.
         */
        public void onDenied(String permission);

    }
}
