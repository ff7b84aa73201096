/*
 * Runs a camera page configured by a Builder from the intent, or by defaults. The camera is opened
 * when the preview surface is created and released when the surface is destroyed, so mCamera is
 * non-null only while a surface exists and opening worked. Shots are saved through CameraModel and
 * listed by CameraView as thumbnails, and that list is what photoCount limits. Finish hands the
 * paths to PhotoProcessActivity or posts them as a PhotoSelectEvent, then closes.
 */
package com.calbedor.usedcar.photo.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.camera.util.CameraUtil;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;
import com.melrilio.atclibrary.event.PhotoSelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes car photos with the camera: preview, flash and camera switch, the cropped shots shown as
 * thumbnails. Done hands the shots on as a PhotoSelectEvent, or to the photo editor when the
 * Builder asks for it. The Builder comes in the extra "Extra_Builder".
 */
public class CameraActivity extends Activity implements CameraView.CameraViewInterface, SurfaceHolder.Callback {

    public static final String EXTRA_BUILDER = "Extra_Builder";

    /**
     * What the camera page is started with.
     */
    public static class Builder implements Serializable {
        /**
         * Upper limit on shots; takePicture refuses once the thumbnails reach it.
         */
        private int photoCount = 9;
        private boolean showGuide;
        private boolean showPhotographSample;
        /**
         * When true, finish opens PhotoProcessActivity instead of posting a PhotoSelectEvent.
         */
        private boolean editPhotoActivity;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowGuide(boolean showGuide) {
            this.showGuide = showGuide;
            return this;
        }

        public Builder setShowPhotographSample(boolean showPhotographSample) {
            this.showPhotographSample = showPhotographSample;
            return this;
        }

        public Builder setEditPhotoActivity(boolean editPhotoActivity) {
            this.editPhotoActivity = editPhotoActivity;
            return this;
        }
    }

    private Builder mBuilder;
    private CameraView mView;
    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mLampVisible;
    /**
     * True from the takePicture call until its callback runs, so taps in between are ignored.
     */
    private boolean mTaking;
    /**
     * Chosen flash mode, kept even when the current camera cannot apply it, and applied again on
     * every open.
     */
    private String mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_BUILDER);
        // A missing extra, or one of another type, gives a default Builder rather than failing.
        mBuilder = extra instanceof Builder ? (Builder) extra : new Builder();

        mView = new CameraView(this, this);
        setContentView(mView.getRootView());
        mView.initView();
        mView.setHidePhotographSampleButton(!mBuilder.showPhotographSample);
        // The switch control is only offered when the device reports more than one camera.
        mView.showCameraSwitchUI(Camera.getNumberOfCameras() > 1);
        mView.getSurfaceView().getHolder().addCallback(this);
        if (mBuilder.showGuide) {
            new CameraUtil(this).showGuide(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera needs the holder for setPreviewDisplay, so it is opened only once the surface
        // exists.
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera each time the surface goes away; surfaceCreated opens it
        // again.
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(mCameraId);
            mCamera.setDisplayOrientation(90);
            applyFlashMode();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure releases whatever was opened. mCamera is then null, so takePicture and
            // applyFlashMode do nothing until the next open.
            releaseCamera();
            Toast.makeText(this, R.string.usedcar_camera_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes is null on a camera without flash. In that case, or when the mode
        // is not listed, the parameters are left unchanged.
        if (modes != null && modes.contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
            mCamera.setParameters(parameters);
        }
    }

    private int takenCount() {
        ArrayList<String> paths = mView.getPhotoPaths();
        return paths == null ? 0 : paths.size();
    }

    @Override
    public void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        // Example: with photoCount 9 and nine thumbnails, the tap shows the limit toast and takes
        // no picture.
        if (takenCount() >= mBuilder.photoCount) {
            Toast.makeText(this, getString(R.string.__picker_over_max_count_tips, mBuilder.photoCount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        mTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                boolean front = mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
                // The front flag goes in as 1 or 0, together with the view's crop height scale.
                String path = CameraModel.saveToSDCard(data, front ? 1 : 0, mView.getPhotoCropHScale());
                // An empty or null path adds no thumbnail, but the preview still restarts.
                if (!TextUtils.isEmpty(path)) {
                    mView.addPreviewPhoto(path);
                }
                // The camera stops its preview after a capture, so it is restarted before mTaking
                // is cleared.
                camera.startPreview();
                mTaking = false;
            }
        });
    }

    @Override
    public void clickLampView() {
        mLampVisible = !mLampVisible;
        mView.showLampUI(mLampVisible);
    }

    private void setLamp(String flashMode, CameraView.CameraLamp lamp) {
        // The mode is stored first so applyFlashMode and any later reopen use it; the menu is then
        // closed.
        mFlashMode = flashMode;
        applyFlashMode();
        mView.setLampUI(lamp);
        mLampVisible = false;
        mView.showLampUI(false);
    }

    @Override
    public void cameraLampAuto() {
        setLamp(Camera.Parameters.FLASH_MODE_AUTO, CameraView.CameraLamp.AUTO);
    }

    @Override
    public void cameraLampOpen() {
        setLamp(Camera.Parameters.FLASH_MODE_ON, CameraView.CameraLamp.OPEN);
    }

    @Override
    public void cameraLampClose() {
        setLamp(Camera.Parameters.FLASH_MODE_OFF, CameraView.CameraLamp.CLOSE);
    }

    @Override
    public void cameraSwitch() {
        // Toggles between the back and front ids; the flash mode carries over through openCamera.
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The current camera is released before the other one is opened on the same surface
        // holder.
        releaseCamera();
        openCamera(mView.getSurfaceView().getHolder());
    }

    @Override
    public void clickFinish(ArrayList<String> paths) {
        // With no shots the page just closes, without posting or starting anything.
        if (paths != null && !paths.isEmpty()) {
            if (mBuilder.editPhotoActivity) {
                Intent intent = new Intent(this, PhotoProcessActivity.class);
                intent.putStringArrayListExtra(PhotoProcessActivity.KEY_DATA, paths);
                intent.putExtra(PhotoProcessActivity.KEY_INDEX, 0);
                startActivity(intent);
            } else {
                PhotoSelectEvent event = new PhotoSelectEvent(PhotoSelectEvent.Source.CAMERA_ADD);
                event.setPaths(paths);
                EventBus.getDefault().post(event);
            }
        }
        finish();
    }

    @Override
    public void clickBack() {
        finish();
    }
}
