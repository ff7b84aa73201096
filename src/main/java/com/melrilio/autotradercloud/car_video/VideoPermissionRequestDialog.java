/*
 * Shows one cell per needed permission and asks for all of them in one batch. The list is redrawn
 * after every answer, so each cell reflects the current state. A grant closes the dialog only when
 * CarVideoModel confirms that everything is held; a denial keeps it open with a hint toward system
 * settings. The close icon always dismisses and then reports cancel.
 */
package com.melrilio.autotradercloud.car_video;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.view.VideoPermissionCellView;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

/**
 * Asks for what shooting a video needs (camera, microphone, location), each shown with its state.
 * "Open" requests the missing ones; once all are granted the callback hears sure(). Closing the
 * dialog tells cancel().
 */
public class VideoPermissionRequestDialog extends Dialog {

    /**
     * One array feeds both the shown cells and the request, so the cells and the system prompts
     * come in the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Kept apart from getContext() because the batch request and the final check are both given
     * the activity.
     */
    private final Activity mActivity;
    /**
     * May be null; every use checks it first.
     */
    private IConfirmCallback mCallBack;
    private LinearLayout mPermissionsLL;

    public VideoPermissionRequestDialog(Activity activity) {
        super(activity, R.style.dialogNoTitle);
        mActivity = activity;
    }

    public void setCallBack(IConfirmCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_permission_request);
        mPermissionsLL = findViewById(R.id.ll_permissions);
        findViewById(R.id.tv_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });
        findViewById(R.id.iv_close_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before cancel is called, so the callback runs with the
                // dialog already gone.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.cancel();
                }
            }
        });
        // Cells are drawn once here and again after each request answer.
        showPermissions();
    }

    private void showPermissions() {
        // Removing the old cells first keeps a redraw from stacking a second set under the first.
        mPermissionsLL.removeAllViews();
        for (String permission : PERMISSIONS) {
            VideoPermissionCellView cellView = new VideoPermissionCellView(getContext());
            cellView.setCardData(null, null, permission);
            // Each cell spans the width and wraps its height.
            mPermissionsLL.addView(cellView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void requestPermissions() {
        // Requests the whole array again, granted entries included, and lets the utility decide
        // what to prompt for.
        PermissionsCheckerUtil.requestBatchPermission(mActivity, PERMISSIONS,
                new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
                    @Override
                    public void onGranted() {
                        // Granted here is re-checked against what video shooting needs. If
                        // something is still missing, the cells are refreshed and the dialog stays
                        // open without calling the callback.
                        if (!CarVideoModel.checkVideoNeedPermissions(mActivity)) {
                            showPermissions();
                            return;
                        }
                        // Dismissed before sure() is called, the same order as the close icon.
                        dismiss();
                        if (mCallBack != null) {
                            mCallBack.sure();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // The cells are redrawn before the toast, so the denied entry shows its
                        // state.
                        showPermissions();
                        ToastUtil.show("请在系统设置中开启拍摄所需的权限");
                    }
                });
    }
}
