/*
 * Wraps one android.hardware.Camera for a portrait preview. openDiver opens the back camera, or
 * camera 0 if none faces back, and measures the screen once to pick picture and preview sizes. It
 * then applies JPEG format, torch off, focus, the sizes and a 90-degree rotation, and binds the
 * SurfaceHolder. Chosen sizes, screen size and camera id, facing and orientation stay in fields
 * that later calls and getters read. The torch methods act on the open camera and do nothing
 * before one exists.
 */
package com.melrilio.ucocr.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * 相机初始化
 */
public class UCCamera {

    private static final String TAG = "UCCamera";
    //上下文
    private Context mContext;
    //摄像头
    private Camera myCamera;
    /**
     * Index of the opened camera; facing and orientation are copied from its CameraInfo when the
     * open succeeds.
     */
    private int cameraId;
    //自动对焦
    private boolean isAutoFocusEnable;
    private int facing;
    private int orientation;
    private int cwRotationFromDisplayToCamera;
    // Camera摄像头宽高
    private Point mCameraSize;
    // Camera拍照宽高
    private Point mCameraPicSize;
    // 屏幕宽度，高度
    private Point mScreenSize;

    /**
     * Set before the measurement runs, so screen and camera sizes are computed at most once per
     * instance even if openDiver is called again.
     */
    private boolean initialized;

    public UCCamera(Context context) {
        this.mContext = context;
    }

    public boolean isAutoFocusEnable() {
        return isAutoFocusEnable;
    }

    public void setAutoFocusEnable(boolean autoFocusEnable) {
        isAutoFocusEnable = autoFocusEnable;
    }

    /**
     * 加配置参数
     *
     * @param holder 预览用的SurfaceHolder
     */
    public synchronized void openDiver(SurfaceHolder holder) {
        // Reuses an already open camera, so only the first call opens one; a failed open becomes
        // an exception that the catch below logs, leaving myCamera null.
        Camera theCamera = myCamera;
        try {
            if (theCamera == null) {
                theCamera = openCamera();
                if (theCamera == null) {
                    throw new IllegalStateException("camera open failed!");
                }
                myCamera = theCamera;
            }

            if (!initialized) {
                initialized = true;
                initCameraParameters(holder);
            }

            // Parameters are reapplied on every call, even when the sizes were measured by an
            // earlier call.
            setCameraParameters(theCamera);

            // Binding the holder is the last step here; starting the preview is left to the
            // caller.
            myCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera openCamera() {
        Camera camera = null;
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        } else {

            //开启相机并找到后置摄像头
            int index = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Linear scan for the first back-facing camera; with cameras [front, back] the loop
            // stops at index 1.
            while (index < cameraCount) {
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                index++;
            }
            //没有后置摄像头时使用第一个摄像头
            if (index >= cameraCount) {
                // A scan that runs to cameraCount found no back camera, so index falls back to 0.
                index = 0;
            }

            //尝试打开
            if (index < cameraCount) {
                try {
                    camera = Camera.open(index);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If opening the chosen index throws, Camera.open() without an index is tried;
                    // an exception there propagates to the catch in openDiver.
                    camera = Camera.open();
                }
            } else {//尝试打开
                camera = Camera.open(0);
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
                index = 0;
            }

            //打开成功设置摄像头信息
            if (camera != null) {
                // Id, facing and orientation are recorded only when a camera object was obtained.
                cameraId = index;
                facing = cameraInfo.facing;
                orientation = cameraInfo.orientation;
            }
        }
        return camera;
    }

    private void initCameraParameters(SurfaceHolder holder) {

        // Throws rather than measuring without a surface; openDiver's catch logs it.
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // 获取手机屏幕的尺寸
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point theScreenResolution = new Point();
        // The display size in pixels becomes the target that the size helper matches against.
        display.getSize(theScreenResolution);
        mScreenSize = theScreenResolution;

        //获取相机支持的预览尺寸
        Camera.Parameters parameters = myCamera.getParameters();
        // The same helper picks the picture size (flag true) and the preview size (flag false),
        // both judged against the screen size.
        Camera.Size BestPictureSize = UCCameraUtil.findBestPicOrPreviewSize(parameters, mScreenSize,
                true);
        Camera.Size BestPreviewSize = UCCameraUtil.findBestPicOrPreviewSize(parameters, mScreenSize,
                false);

        //相机拍照尺寸
        mCameraPicSize = new Point(BestPictureSize.width, BestPictureSize.height);
        // 相机呈现尺寸
        mCameraSize = new Point(BestPreviewSize.width, BestPreviewSize.height);
    }

    private void setCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Each call forces JPEG at quality 100 and the torch off before the focus mode and sizes
        // are applied.
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        doSetTorch(false, parameters);
        //是否支持自动对焦
        if (UCCameraUtil.isSystemSupportAutoFocus(mContext)) {
            UCCameraUtil.setFocus(parameters, isAutoFocusEnable, true);
        }
        // 设置拍照和预览尺寸
        if (mCameraSize != null) {
            // Sizes are applied only once initCameraParameters has filled them in.
            parameters.setPictureSize(mCameraPicSize.x, mCameraPicSize.y);
            parameters.setPreviewSize(mCameraSize.x, mCameraSize.y);

            Log.i(TAG, "initCamera PreviewSize: width" + mCameraSize.x + ", height: "
                    + mCameraSize.y);
        }

        setDisplay(parameters, myCamera);
        camera.setParameters(parameters);
        // The preview size is read back after setting it, and a mismatch overwrites mCameraSize so
        // getCameraSize reports what the camera uses. For example, a request of 1920x1080 that
        // reads back as 1280x720 leaves mCameraSize at 1280x720.
        Camera.Size afterSize = camera.getParameters().getPreviewSize();
        if (afterSize != null && (mCameraSize.x != afterSize.width || mCameraSize.y != afterSize
                .height)) {
            Log.w(TAG, "Camera said it supported preview size " + mCameraSize.x + 'x'
                    + mCameraSize.y + ", but after setting it, preview size is " + afterSize
                    .width + 'x' + afterSize.height);
            mCameraSize.x = afterSize.width;
            mCameraSize.y = afterSize.height;
        }

    }

    public int getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 判断当前闪光灯状态
     *
     */
    public boolean isTorchOn() {
        // The torch counts as on for both FLASH_MODE_ON and FLASH_MODE_TORCH; a missing camera,
        // missing parameters or a null flash mode all read as off.
        if (myCamera != null) {
            Camera.Parameters parameters = myCamera.getParameters();
            if (parameters == null) {
                return false;
            } else {
                String flashMode = parameters.getFlashMode();
                if (flashMode == null) {
                    return false;
                } else {
                    return Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
                            || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
                }
            }
        } else {
            return false;
        }
    }

    public void setTorch(boolean newSetting) {
        if (myCamera != null) {
            // Parameters are a copy: they are fetched, changed and written back whole, and nothing
            // takes effect until setParameters.
            Camera.Parameters parameters = myCamera.getParameters();
            doSetTorch(newSetting, parameters);
            myCamera.setParameters(parameters);
        }
    }

    private void doSetTorch(boolean newSetting, Camera.Parameters parameters) {
        UCCameraUtil.setTorch(parameters, newSetting);
    }

    public Camera getCamera() {
        return myCamera;
    }

    public Point getScreenSize() {
        return mScreenSize;
    }

    public Point getCameraSize() {
        return mCameraSize;
    }


    private void setDisplay(Camera.Parameters parameters, Camera camera) {
        // From API 8 the preview itself is rotated 90 degrees for portrait; on older versions only
        // the rotation parameter is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            camera.setDisplayOrientation(90);
        } else {
            parameters.setRotation(90);
        }

    }

}
