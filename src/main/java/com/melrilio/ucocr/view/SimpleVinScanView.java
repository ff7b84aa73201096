/*
 * A camera scan screen inflated through AHBaseView. It wires a VIN scanner view, a back button and
 * a flash button to a VinScannerInterface controller. The shutter and back buttons forward to the
 * controller. The flash button toggles through the controller and then asks it for the new state
 * to pick the icon. The scan frame rectangle and surface view are exposed for the controller's
 * camera code.
 */
package com.melrilio.ucocr.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.atclibrary.base.AHBaseView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.ucocr.R;

public class SimpleVinScanView extends com.melrilio.atclibrary.base.AHBaseView {

    private ImageView mIvBack;
    private ImageView mIvFlash;
    private VinScannerView mVsvScanner;
    private VinScannerInterface mController;

    /**
     * The click handlers read mController when tapped, not when registered, so they see the
     * controller assigned here.
     */
    public SimpleVinScanView(Context context, VinScannerInterface controller) {
        super(context, R.layout.activity_simple_vin_scan);
        mController = controller;
    }

    @Override
    public void initView() {
        mVsvScanner = (VinScannerView) findView(R.id.vsv_vin_scanner);
        mIvBack = (ImageView) findView(R.id.iv_back);
        mIvFlash = (ImageView) findView(R.id.iv_flash);

        initTopBar();

        mVsvScanner.setTakePictureListener(new VinScannerView.OnTakePictureClickListener() {
            @Override
            public void onTakePicture(View view) {
                mController.onTakePicture();
            }
        });
    }

    private void initTopBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                // back is posted to the button's message queue, so it runs after the current click
                // has finished instead of inside it.
                mIvBack.post(new Runnable() {
                    @Override
                    public void run() {
                        mController.back();
                    }
                });
            }
        });
        initFlashlight();
    }

    /**
     * 初始化闪光灯
     */
    private void initFlashlight() {
        // 无闪光灯则隐藏
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Devices without a camera flash get no flash button; the click listener below is
            // still attached.
            mIvFlash.setVisibility(View.GONE);
        }


        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within ClickUtil's window are dropped, so one tap toggles the
                // light once.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.toggleFlashlight();
                // The icon follows the state the controller reports after the toggle, not a
                // locally tracked flag.
                if (mController.isFlashlightOpen()) {
                    mIvFlash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_flashlight_open));

                } else {
                    mIvFlash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_flashlight));

                }
            }
        });
    }

    public void cancelScanner() {
        mVsvScanner.cancel();
    }

    public Rect getVinFrameRect() {
        return mVsvScanner.getVinFrameRect();
    }

    public SurfaceView getSurfaceView() {
        return mVsvScanner.getSurfaceView();
    }

    public static interface VinScannerInterface {
        /**
         * 拍照
         */
        void onTakePicture();

        /**
         * 返回
         */
        void back();

        /**
         * 打开关闭闪光灯
         */
        void toggleFlashlight();

        /**
         * 判断闪光灯是否打开了
         */
        boolean isFlashlightOpen();
    }
}
