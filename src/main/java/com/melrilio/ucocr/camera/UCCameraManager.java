/*
 * Ties a UCCamera to a SurfaceView's lifecycle. The view starts hidden and startCamera shows it;
 * surface callbacks then open the camera, bind the holder, register the frame callback and start
 * preview. Surface destruction stops and releases the camera. Each startPreview also recreates the
 * optional autofocus manager and a sensor controller whose focus events trigger a one-shot
 * autoFocus. The flags hasSurface and needCameraStop gate these steps, and takePicture sets
 * needCameraStop.
 */
package com.melrilio.ucocr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.ucocr.R;

/**
 * 摄像头操作
 */
public class UCCameraManager implements SurfaceHolder.Callback {

    private final static String TAG = "UCCameraManager";
    private UCCamera myCamera;
    private Camera.Parameters mParameters;
    private Context mContext;
    //是否初始化Camera到SurfaceView上
    private boolean hasSurface;
    private SurfaceView mSurfaceView;
    //NV21预览数据回调
    private UCPreviewManager mPreviewManger;
    //照相
    private UCPictureManager mPictureManager;
    //自动对焦
    private AutoFocusManager autoFocusManager;
    //判断是否自动对焦
    private boolean isAutoFocusEnable;
    //判断是否重力传感器对焦
    private boolean isSensorFocusEnable;
    private SurfaceHolder surfaceHolder;
    private SensorController sensorController;
    /**
     * Set by takePicture and cleared only by reStartCamera. While it is true, new captures are
     * refused, sensor focus events are ignored and the surface callbacks stop the preview right
     * after starting it.
     */
    private boolean needCameraStop;

    public UCCameraManager(Context context, SurfaceView surfaceView) {
        mParameters = null;
        mContext = context;

        hasSurface = false;
        mSurfaceView = surfaceView;
        // Hidden until startCamera makes it visible, so the surface, and with it the camera, is
        // not created earlier.
        mSurfaceView.setVisibility(View.GONE);
        mSurfaceView.setFocusable(true);

        surfaceHolder = mSurfaceView.getHolder();
        // Registering this manager as the holder callback is what drives surfaceCreated,
        // surfaceChanged and surfaceDestroyed below.
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);

        // 默认关闭自动对焦
        isAutoFocusEnable = false;
        //默认支持重力自动对焦
        isSensorFocusEnable = true;

        // Before API 11 the holder must be of push-buffer type to show a camera preview.
        if (Build.VERSION.SDK_INT < 11) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * surfaceView创建的时候
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        LogUtil.i(TAG, "surfaceCreated");
        // Opens the camera and binds this holder; the preview then starts and is stopped again at
        // once if a picture was taken without a restart since.
        initCamera(holder);
        try {
            //初始化开始预览
            startPreview();
            if (needCameraStop) {
                stopCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * surfaceView大小改变的时候
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.i(TAG, "surfaceChanged");

        // Size changes are ignored while a camera exists; the open camera keeps the preview size
        // chosen at open time.
        if (myCamera == null) {
            if (isOpen()) {
                initCamera(holder);
            } else {
                return;
            }
            //开始预览
            startPreview();
            if (needCameraStop) {
                stopCamera();
            }
        }
    }

    /**
     * surfaceView销毁的时候
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i(TAG, "surfaceDestroyed");
        // Cleared first so that initCamera runs again for the next surface.
        hasSurface = false;
        onDestroy();
    }


    //Surface销毁时调用
    public void onDestroy() {
        try {
            if (isOpen()) {
                // The surface and frame callback are detached before stopping and releasing;
                // myCamera is then nulled so that isOpen reports closed and initCamera can open a
                // new camera.
                myCamera.getCamera().setPreviewDisplay(null);
                myCamera.getCamera().setPreviewCallback(null);

                stopCamera();
                myCamera.getCamera().release();
                myCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nv21Data数据回调
     *
     * @param mNv21Manger 预览数据回调
     */
    public void setPreviewManger(UCPreviewManager mNv21Manger) {
        if (mNv21Manger != null) {
            // The preview callback is attached to the camera only inside initCamera, so it must be
            // set before the camera opens; a null argument keeps the previous one.
            mPreviewManger = mNv21Manger;
            mPreviewManger.setCameraManger(this);

        }
    }

    /**
     * 拍照
     *
     * @param pictureManager 拍照回调
     */
    public void setPictureManager(UCPictureManager pictureManager) {
        if (pictureManager != null) {
            mPictureManager = pictureManager;
            // Gives the picture manager a back-reference to this manager; a null argument keeps
            // the previous one.
            mPictureManager.setCameraManger(this);
        }
    }

    public UCCamera getUCCamera() {
        return myCamera;
    }

    public boolean isAutoFocusEnable() {
        return isAutoFocusEnable;
    }

    public void setAutoFocusEnable(boolean autoFocusEnable) {
        isAutoFocusEnable = autoFocusEnable;
    }

    public boolean isSensorFocusEnable() {
        return isSensorFocusEnable;
    }

    public void setSensorFocusEnable(boolean sensorFocusEnable) {
        isSensorFocusEnable = sensorFocusEnable;
    }

    //关闭
    public void stopCamera() {
        //停止
        if (isOpen()) {
            // Teardown order: torch off, autofocus manager stopped, sensor listener stopped with
            // any pending focus cancelled, then preview stopped; the camera itself stays open.
            myCamera.setTorch(false);

            if (autoFocusManager != null) {
                autoFocusManager.stop();
                autoFocusManager = null;
            }

            if (sensorController != null) {
                sensorController.onStop();
                myCamera.getCamera().cancelAutoFocus();
                sensorController = null;
            }

            myCamera.getCamera().stopPreview();
        }
    }

    //打开
    public void startCamera() {

        //显示SurfaceView
        if (!mSurfaceView.isShown()) {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        // With the surface already present, the camera is restarted here; otherwise surfaceCreated
        // starts it once the now-visible surface exists.
        if (hasSurface) {
            reStartCamera();
        }
    }

    private void reStartCamera() {

        // A released camera is not reopened here; only the surface callbacks open one.
        if (!isOpen()) {
            return;
        }

        //从新初始化相机
        initCamera(surfaceHolder);

        // hasSurface is true on this path, so initCamera above returns at once and the restart is
        // just clearing the stop flag and starting preview on the existing camera.
        needCameraStop = false;
        startPreview();
    }

    //开始预览
    public void startPreview() {
        try {
            UCCamera theCamera = myCamera;
            if (theCamera != null) {
                //开始预览
                theCamera.getCamera().startPreview();
                //自动对焦
                if (isAutoFocusEnable) {
                    // Recreated on every startPreview; the old manager is stopped first so it does
                    // not keep running next to the new one.
                    if (autoFocusManager != null) {
                        autoFocusManager.stop();
                    }
                    //给相机设置一个对焦接口，实现自动对焦
                    autoFocusManager = new AutoFocusManager(theCamera.getCamera());
                }

                if (isSensorFocusEnable) {
                    if (sensorController != null) {
                        sensorController.onStop();
                    }
                    sensorController = new SensorController(mContext);
                    sensorController.setCameraFocusListener(new SensorController.CameraFocusListener() {
                        @Override
                        public void onFocus() {
                            // Sensor-driven focus is skipped after a capture or once the surface
                            // is gone, and the focus result is ignored.
                            if (!needCameraStop && hasSurface) {
                                myCamera.getCamera().autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {

                                    }
                                });
                            }
                        }
                    });
                    sensorController.onStart();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 相机初始化
     *
     * @param holder 预览用的SurfaceHolder
     */
    private void initCamera(SurfaceHolder holder) {
        // Order of checks: a null holder throws, an existing surface makes this a no-op, and
        // otherwise hasSurface is set before a camera is created once.
        if (holder == null) {
            throw new IllegalStateException("no SurfaceHolder");
        } else if (hasSurface) {
            return;
        } else {
            hasSurface = true;
            if (isOpen()) {
                return;
            } else {
                myCamera = new UCCamera(mContext);
                // The camera's own focus flag is always true here, whatever this manager's
                // isAutoFocusEnable says; that flag only controls AutoFocusManager.
                myCamera.setAutoFocusEnable(true);
                myCamera.openDiver(holder);
                // NV21数据回调
                if (mPreviewManger != null) {
                    myCamera.getCamera().setPreviewCallback(mPreviewManger);
                }
            }
        }
    }

    //判断相机是否加载
    public boolean isOpen() {
        return myCamera != null;
    }

    public void takePicture() {
        if (!isOpen()) {
            return;
        }

        if (needCameraStop) {
            return;
        }
        try {
            // Set before capture so that a second call returns early; it stays set until
            // reStartCamera clears it.
            needCameraStop = true;
            if (mPictureManager != null) {
                // The picture manager serves as both shutter and JPEG callback, with no raw
                // callback.
                myCamera.getCamera().takePicture(mPictureManager, null, mPictureManager);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A capture failure is reported to the user with a short toast.
            Toast.makeText(mContext, R.string.take_picture_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
