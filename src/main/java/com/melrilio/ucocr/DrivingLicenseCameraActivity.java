/*
 * Full-screen camera screen for photographing a driving license. onCreate builds the view and
 * wires a UCCameraManager to its surface, with a UCPictureManager given the view's license frame
 * rect, then opens the camera 250 ms later through a Handler message. The shutter shows a loading
 * state and takes a picture; the save callback records the path and shows it, or shows a toast and
 * restarts the camera on failure. useTakePicture posts the saved path as a PhotoSelectEvent on the
 * default EventBus and closes the screen.
 */
package com.melrilio.ucocr;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.event.PhotoSelectEvent;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.ucocr.camera.UCCameraManager;
import com.melrilio.ucocr.camera.UCPictureManager;
import com.melrilio.ucocr.view.DrivingLicenseCameraView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ocr/drivingLicenseCamera")
public class DrivingLicenseCameraActivity extends AHBaseActivity implements DrivingLicenseCameraView.DrivingLicenseCameraInterface {

    private DrivingLicenseCameraView mView;
    private UCCameraManager mCameraManager;
    private String mPicSavePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because a
        // window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mView = new DrivingLicenseCameraView(this, this);
        setContentView(mView.getRootView());
        initCameraManager();
        startCamera();
    }

    private void initCameraManager() {
        mCameraManager = new UCCameraManager(this, mView.getSurfaceView());
        UCPictureManager pictureManager = new UCPictureManager();
        pictureManager.setFocusFrameRect(mView.getDrivingLicenseRect());
        pictureManager.setPictureCallback(new UCPictureManager.PictureCallback() {
            @Override
            public void onPictureTaken(UCPictureManager manager, byte[] data, Camera camera) {

            }

            @Override
            public void onPictureSaveFinished(UCPictureManager manager, String picSavePath, boolean success) {
                // Keeps the last reported path, which useTakePicture later posts.
                mPicSavePath = picSavePath;
                mView.dismissLoading();
                if (success) {
                    mView.setTakePictureResult(picSavePath);
                } else {
                    ToastUtil.show("拍摄失败");
                    mCameraManager.startCamera();
                }
            }
        });
        mCameraManager.setPictureManager(pictureManager);
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void back() {
        // Releases the camera before finishing; both the back press and useTakePicture end here.
        mCameraManager.onDestroy();
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    public void onTakePicture() {
        // Ignores the shutter while the camera is closed, so the loading state is never shown
        // without a capture to end it.
        if (!mCameraManager.isOpen()) {
            return;
        }
        mView.showLoading("处理中");
        mCameraManager.takePicture();
    }

    @Override
    public void reStartCamera() {
        mCameraManager.startCamera();
    }

    @Override
    public void useTakePicture() {
        // When no picture has been saved, the screen simply closes and no event is posted.
        if (null != mPicSavePath) {
            ArrayList<String> list = new ArrayList<>();
            list.add(mPicSavePath);
            PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent(PhotoSelectEvent.Source.CAMERA_ADD);
            photoSelectEvent.setPaths(list);
            EventBus.getDefault().post(photoSelectEvent);
        }
        back();
    }

    /**
     * 延迟启动相机
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the only one handled, sent by startCamera().
            if (msg.what == 1) {
                mCameraManager.startCamera();
            }
            return false;
        }
    });

    private void startCamera() {
        handler.sendEmptyMessageDelayed(1, 250);
    }
}
