/*
 * Switches between two states, the live camera with a frame overlay and a taken photo with retake
 * and use buttons, and leaves all camera work to the controller. Clicks are forwarded to
 * DrivingLicenseCameraInterface; setTakePictureResult enters the photo state, and retake returns
 * to the camera state before asking the controller to restart the camera. getSurfaceView and
 * getDrivingLicenseRect give the controller the preview surface and the frame's screen rectangle.
 */
package com.melrilio.ucocr.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.atclibrary.base.AHBaseView;
import com.melrilio.ucocr.R;

/**
 * 驾驶证拍照View：拍照时显示取景框，拍完显示照片和"重拍"/"使用"
 */
public class DrivingLicenseCameraView extends AHBaseView implements View.OnClickListener {

    private SurfaceView mSurfaceView;
    private CameraFrameView mFrameView;
    private ImageView mIvResult;
    private View mTakePictureLayout;
    private View mResultLayout;
    private DrivingLicenseCameraInterface mController;

    public DrivingLicenseCameraView(Context context, DrivingLicenseCameraInterface controller) {
        super(context, R.layout.activity_driving_license_camera);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mSurfaceView = findView(R.id.surfaceView);
        mFrameView = findView(R.id.vfv_focus_frame);
        mIvResult = findView(R.id.iv_driving_license);
        mTakePictureLayout = findView(R.id.layout_take_picture);
        mResultLayout = findView(R.id.layout_scan_result);
        mFrameView.setText(mContext.getString(R.string.driving_license_camera_tip));
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_tackPic).setOnClickListener(this);
        findView(R.id.btn_re_scan).setOnClickListener(this);
        findView(R.id.btn_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            mController.back();
        } else if (id == R.id.tv_tackPic) {
            mController.onTakePicture();
        } else if (id == R.id.btn_re_scan) {
            // The old photo is cleared before the camera state is shown, and the controller is
            // asked to restart only after the views have switched.
            mIvResult.setImageDrawable(null);
            showCamera(true);
            mController.reStartCamera();
        } else if (id == R.id.btn_use) {
            mController.useTakePicture();
        }
    }

    /**
     * True shows the take-picture layout and the frame and hides the photo and its buttons; false
     * does the reverse, so only one state is visible at a time.
     */
    private void showCamera(boolean show) {
        mIvResult.setVisibility(show ? View.GONE : View.VISIBLE);
        mResultLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mTakePictureLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mFrameView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示拍好的照片
     */
    public void setTakePictureResult(String picSavePath) {
        // The file is decoded at full size on the calling thread; if decoding fails the image view
        // gets null and the result layout still appears.
        mIvResult.setImageBitmap(BitmapFactory.decodeFile(picSavePath));
        showCamera(false);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * The overlay frame in screen coordinates, not relative to this view.
     */
    public Rect getDrivingLicenseRect() {
        return mFrameView.getFrameRect();
    }

    public interface DrivingLicenseCameraInterface {
        void back();

        void onTakePicture();

        void reStartCamera();

        void useTakePicture();
    }
}
