/*
 * Opens the camera on a surface, turns preview frames into decode attempts on worker threads, and
 * posts the first decoded text, with the caller's source, back on the main thread. onCreate builds
 * the UI and the UCCameraManager, then starts the camera 250 ms later through mHandler. onDestroy
 * removes that pending start before releasing the manager. mHandled is the shared flag that stops
 * both further decoding and a second result once one text was handled.
 */
package com.melrilio.ucocr.qrcode;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrilio.atclibrary.base.AHBaseActivity;
import com.melrilio.ucocr.R;
import com.melrilio.ucocr.camera.UCCameraManager;
import com.melrilio.ucocr.camera.UCPreviewManager;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;
import com.melrilio.ucocr.util.QRUtils;
import com.melrilio.ucocr.view.CameraFrameView;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码扫描页：识别相机预览帧里的二维码，把结果和来源（extra "fromSource"）通过 EventBus 发出后关闭
 */
public class CaptureActivity extends AHBaseActivity {

    /**
     * Read once in onCreate; when the extra is absent the source is 0, and that value is copied
     * into every ScanResultBean sent from this page.
     */
    public static final String EXTRA_FROM_SOURCE = "fromSource";

    private UCCameraManager mCameraManager;
    private CameraFrameView mFrameView;
    private ImageView mIvFlash;
    private int mFromSource;
    /**
     * Set by handleDecode on the main thread and read by onPreviewFrame, so frames after the first
     * result are skipped before any decoding starts.
     */
    private boolean mHandled;
    /**
     * Bound to the main looper so decoder threads can hand results to handleDecode on the UI
     * thread, and so onDestroy can cancel the delayed camera start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, otherwise
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mFromSource = getIntent().getIntExtra(EXTRA_FROM_SOURCE, 0);

        mFrameView = (CameraFrameView) findViewById(R.id.vfv_focus_frame);
        mFrameView.setText(getString(R.string.qr_scan_tip));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvFlash = (ImageView) findViewById(R.id.iv_flash);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mIvFlash.setVisibility(View.GONE);
        }
        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch is toggled only while the camera is open; a tap before the delayed
                // start does nothing and leaves the icon unchanged.
                if (mCameraManager.isOpen()) {
                    boolean on = !mCameraManager.getUCCamera().isTorchOn();
                    mCameraManager.getUCCamera().setTorch(on);
                    mIvFlash.setImageResource(on ? R.drawable.icon_flashlight_open : R.drawable.icon_flashlight);
                }
            }
        });

        mCameraManager = new UCCameraManager(this, (SurfaceView) findViewById(R.id.surfaceView));
        mCameraManager.setAutoFocusEnable(true);
        mCameraManager.setPreviewManger(new DecodePreviewManager());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraManager.startCamera();
            }
        }, 250);
    }

    @Override
    protected void onDestroy() {
        // Clearing pending posts first keeps a delayed startCamera or a queued handleDecode
        // already in the queue from running after the manager is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mCameraManager.onDestroy();
        super.onDestroy();
    }

    /**
     * 扫到二维码：发出结果并关闭页面，只处理第一次
     */
    void handleDecode(String text) {
        // Null text is ignored; after the first text every later call returns here, so one scan
        // posts one event and finishes once.
        if (mHandled || text == null) {
            return;
        }
        mHandled = true;
        EventBus.getDefault().post(new ScanResultBean(mFromSource, text));
        finish();
    }

    /**
     * Decodes one preview frame at a time off the main thread; frames that come while one is
     * being decoded are dropped.
     */
    private class DecodePreviewManager extends UCPreviewManager {

        /**
         * Volatile because the worker thread clears it while onPreviewFrame reads and sets it;
         * together with the check below it keeps at most one decode running.
         */
        private volatile boolean mDecoding;

        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            if (mDecoding || mHandled || data == null) {
                return;
            }
            Camera.Size size;
            // If reading the preview size throws, the frame is dropped and mDecoding stays false,
            // so the next frame can try again.
            try {
                size = camera.getParameters().getPreviewSize();
            } catch (RuntimeException e) {
                return;
            }
            final int width = size.width;
            final int height = size.height;
            // Set before the thread starts so frames arriving while it runs are dropped at the
            // check above.
            mDecoding = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null crop makes QRUtils.decode scan the whole width by height frame, not
                    // only the area behind the frame view.
                    final String text = QRUtils.decode(data, width, height, null);
                    // Cleared whether or not a code was found, so after a miss the next frame
                    // starts a new attempt.
                    mDecoding = false;
                    if (text != null) {
                        // Results go through mHandler so handleDecode, the EventBus post and
                        // finish all run on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleDecode(text);
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
