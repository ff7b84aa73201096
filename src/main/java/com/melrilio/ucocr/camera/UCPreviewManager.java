/*
 * Base for preview-frame consumers: it keeps the camera manager given through setCameraManger so a
 * subclass's onPreviewFrame can reach it through getCameraManager.
 */
package com.melrilio.ucocr.camera;

import android.hardware.Camera;

/**
 * NV21 预览数据回调；子类在 onPreviewFrame 里处理每一帧
 */
public abstract class UCPreviewManager implements Camera.PreviewCallback {

    private UCCameraManager mCameraManager;

    public void setCameraManger(UCCameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    public UCCameraManager getCameraManager() {
        return mCameraManager;
    }
}
