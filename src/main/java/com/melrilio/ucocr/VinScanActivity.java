/*
 * Full-screen camera page that photographs the VIN frame, uploads the photo, requests recognition,
 * and then shows the photo with the recognised VIN in a result view. Unlike a page that returns at
 * once, every recognition outcome goes through setLocalImage. setLocalImage decodes mPicSavePath
 * on an io thread and hands the bitmap and mVinCode to the view. sure() returns the confirmed bean
 * as JSON, and reStartCamera clears the saved path and restarts the preview for another shot.
 * mRecognizingImage holds the request being sent, so one cancelled by onStop is sent again in
 * onRestart.
 */
package com.melrilio.ucocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.melrilio.ucocr.view.VinScanView;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * VIN扫描&识别页
 */
@Route(path = "/ocr/vinScan")
public class VinScanActivity extends AHBaseActivity implements VinScanView.VinScannerInterface {

    private VinScanView mView;
    private String mVinCode;
    private String mPicSavePath;
    private String mRecognizingImage;
    private UCCameraManager mCameraManager;
    /**
     * Message what == 1 starts the camera preview; other messages are ignored.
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
        // The window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mView = new VinScanView(this, this);
        mView.initView();
        UIUtil.setNavigationBarColor(this, Color.BLACK);
        setContentView(mView.getRootView());
        initCameraManager();
        startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged "VinScanActivity". mRecognizingImage stays set for onRestart.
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
                // The path is kept so setLocalImage can decode the same photo after recognition
                // ends.
                mPicSavePath = picSavePath;
                if (isSuccess) {
                    recognizeImage(picSavePath);
                } else {
                    // A failed save hides loading and restarts the preview without showing a
                    // result view.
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
    public void sure(VinInfoBean vinInfoBean) {
        // The caller receives the confirmed VinInfoBean as a JSON string under "_VinInfoBean".
        String result = GsonUtil.toJson(vinInfoBean);
        setResult(RESULT_OK, new Intent().putExtra("_VinInfoBean", result));
        back();
    }

    @Override
    public void toggleFlashlight() {
        if (mCameraManager.isOpen()) {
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
    public void reStartCamera() {
        // Clearing the path drops the previous photo before the next capture.
        mPicSavePath = null;
        mCameraManager.startCamera();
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
                // If the upload fails, recognition is skipped and the captured photo is shown with
                // an empty VIN after an error toast.
                mVinCode = "";
                ToastUtil.show("识别失败");
                setLocalImage();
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
        // Reset before each request, so a failed request shows an empty VIN instead of a code left
        // from the previous photo.
        mVinCode = "";
        // Recorded before sending so a request cancelled in onStop can be repeated in onRestart.
        mRecognizingImage = image;
        OcrModel.getRecognizeImageVINCode(getRequestTag(), image, new OcrModel.ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                mRecognizingImage = null;
                if (data != null) {
                    // A response without a usable "vin" field leaves the code empty.
                    JsonElement vin = data.get("vin");
                    // For example, {"vin": null} or a body without "vin" leaves mVinCode as "".
                    if (vin != null && !vin.isJsonNull()) {
                        mVinCode = vin.getAsString();
                    }
                }
                setLocalImage();
            }

            @Override
            public void failed(int code, String message) {
                mRecognizingImage = null;
                // A failed request shows no toast; the photo still appears, with an empty VIN.
                setLocalImage();
            }
        });
    }

    /**
     * 设置本地图片
     */
    private void setLocalImage() {
        // Decoding runs on the io scheduler, and the results are handled on the main thread, where
        // the view calls must run.
        Observable.just(mPicSavePath)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String path) {
                        Bitmap bitmap = null;
                        try {
                            // This reads the path argument, so a reStartCamera that clears the
                            // field before decoding does not affect it.
                            bitmap = BitmapFactory.decodeFile(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // RxJava 2 does not accept null from map, so a failed decode raises an
                        // error instead of reaching the consumer. The error handler hides the
                        // loading indicator.
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // Loading is hidden before the result view is shown.
                        mView.dismissLoading();
                        if (bitmap != null) {
                            mView.showVinResultlView(bitmap, mVinCode);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error, only the loading indicator is hidden; no result view is shown,
                        // and the preview is not restarted here.
                        mView.dismissLoading();
                    }
                });
    }
}
