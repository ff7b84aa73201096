/*
 * Full-screen camera page that photographs the VIN frame, uploads the photo, asks the server to
 * recognise a VIN, and returns the first non-empty VIN to the caller. Control flows through
 * onTakePicture, the camera's takePicture, onPictureSaveFinished, recognizeImage, uploadSuc, and
 * finally getRecognizeImageVINCode. Each failure along this path hides the loading indicator,
 * shows a toast, and restarts the camera preview for another attempt. While the recognition
 * request is in flight, mRecognizingImage holds the uploaded image reference. onStop cancels
 * requests by tag, and onRestart sends the request again.
 */
package com.melrilio.ucocr;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.ucocr.camera.UCCameraManager;
import com.melrilio.ucocr.camera.UCPictureManager;
import com.melrilio.ucocr.model.OcrModel;
import com.melrilio.ucocr.uploadpic.UpLoadImageHelper;
import com.melrilio.ucocr.uploadpic.UploadPicBean;
import com.melrilio.ucocr.view.SimpleVinScanView;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.google.gson.JsonObject;

/**
 * 简化版VIN拍照扫描
 */
@Route(path = "/ocr/simplevinScan")
public class SimpleVinScanActivity extends AHBaseActivity implements SimpleVinScanView.VinScannerInterface {

    private SimpleVinScanView mView;
    private String mPicSavePath;
    private String mRecognizingImage;
    private UCCameraManager mCameraManager;
    /**
     * Built in a field initializer, so it uses the looper of the thread that creates the activity.
     * Message what == 1 starts the camera preview, and any other message is ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                mCameraManager.startCamera();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and the full-screen flag are set before any content view, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mView = new SimpleVinScanView(this, this);
        mView.initView();
        UIUtil.setNavigationBarColor(this, Color.BLACK);
        setContentView(mView.getRootView());
        // The camera manager is built after setContentView, because it needs the view's surface
        // and VIN frame rectangle.
        initCameraManager();
        startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged with this class's simple name. mRecognizingImage stays set,
        // so onRestart can send it again.
        HttpUtil.cancel(getRequestTag());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A recognition cancelled on stop is sent again.
        if (mRecognizingImage != null) {
            getRecognizeImageVINCode(mRecognizingImage);
        }
    }

    /**
     * 初始化 camera 管理者
     */
    private void initCameraManager() {
        mCameraManager = new UCCameraManager(this, mView.getSurfaceView());
        mCameraManager.setAutoFocusEnable(true);
        mCameraManager.setSensorFocusEnable(false);
        UCPictureManager pictureManager = new UCPictureManager();
        pictureManager.setFocusFrameRect(mView.getVinFrameRect());
        pictureManager.setSaveDir(OcrModel.getCacheVinImagePath());
        pictureManager.setPictureCallback(new UCPictureManager.PictureCallback() {
            @Override
            public void onPictureTaken(UCPictureManager pictureManager, byte[] data, Camera camera) {//拍照成功

            }

            @Override
            public void onPictureSaveFinished(UCPictureManager pictureManager, String picSavePath, boolean isSuccess) {
                mPicSavePath = picSavePath;
                if (isSuccess) {
                    recognizeImage(picSavePath);
                } else {
                    // A failed save follows the same recovery as a failed recognition: hide
                    // loading, show a toast, restart the preview.
                    mView.dismissLoading();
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
        mView.cancelScanner();
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_bottom);
    }

    @Override
    public void toggleFlashlight() {
        if (mCameraManager.isOpen()) {
            // The new torch state is the inverse of the one read from the camera right now.
            mCameraManager.getUCCamera().setTorch(!isFlashlightOpen());
        }
    }

    @Override
    public boolean isFlashlightOpen() {
        if (!mCameraManager.isOpen()) {
            return false;
        }
        return mCameraManager.getUCCamera().isTorchOn();
    }

    @Override
    public void onTakePicture() {

        // If the camera is not open, tapping does nothing and no loading indicator appears.
        if (mCameraManager.isOpen()) {
            mView.showLoading("识别中...");
            mCameraManager.takePicture();
        }
    }

    public String getRequestTag() {
        // Returns "SimpleVinScanActivity". The recognition request and HttpUtil.cancel use the
        // same tag, which is how onStop finds the request.
        return this.getClass().getSimpleName();
    }

    /**
     * 开始摄像头
     */
    private void startCamera() {
        // The preview starts 250 ms later, through message 1 to the handler.
        handler.sendEmptyMessageDelayed(1, 250);
    }


    /**
     * VIN 手动点击识别
     */
    private void recognizeImage(String picSavePath) {
        // The listener is registered before upload(0, ...) is called, so this upload's callbacks
        // are delivered here.
        UpLoadImageHelper.getInstance().setUploadListener(new UpLoadImageHelper.UploadImageListener() {
            @Override
            public void start() {
            }

            @Override
            public void uploadSuc(String sendId, UploadPicBean entity) {
                // Recognition uses the image reference returned by the upload, not the local file
                // path.
                getRecognizeImageVINCode(entity.getImg());
            }

            @Override
            public void uploadFail(String sendId, String errorInfo) {
                mView.dismissLoading();
                ToastUtil.show(errorInfo);
                mCameraManager.startCamera();
            }

            @Override
            public void uploadProgress(String sendId, int progress) {

            }
        });
        UpLoadImageHelper.getInstance().upload(0, picSavePath);
    }

    /**
     * 获取识别结果
     */
    private void getRecognizeImageVINCode(String image) {
        // The image is recorded before the request goes out, so a request cancelled in onStop can
        // be sent again in onRestart.
        mRecognizingImage = image;
        OcrModel.getRecognizeImageVINCode(getRequestTag(), image, new OcrModel.ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                //成功
                mRecognizingImage = null;
                mView.dismissLoading();

                if (data != null && data.has("vin") && !data.get("vin").isJsonNull()) {
                    // A response without a "vin" field, or with a null one, counts as a failed
                    // recognition.
                    String vin = data.get("vin").getAsString();

                    // An empty VIN string also counts as a failure and falls through to the toast
                    // below.
                    if (!EmptyUtil.isEmpty(vin)) {
                        VinInfoBean info = new VinInfoBean(vin);
                        onScanSuccess(info);
                        return;
                    }
                }
                // Reached when data is null, the "vin" field is missing or null, or the VIN is
                // empty.
                ToastUtil.show("识别失败");
                mCameraManager.startCamera();
            }

            @Override
            public void failed(int code, String message) {
                //失败
                mRecognizingImage = null;
                mView.dismissLoading();
                ToastUtil.show(message);
                mCameraManager.startCamera();
            }
        });
    }


    private void onScanSuccess(VinInfoBean vinInfoBean) {
        String result = GsonUtil.toJson(vinInfoBean);
        // The caller receives the VinInfoBean as a JSON string under "_VinInfoBean". back() then
        // closes the page.
        setResult(RESULT_OK, new Intent().putExtra("_VinInfoBean", result));
        back();
    }
}
