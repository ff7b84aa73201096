/*
 * Camera screen view holding the scanner preview, a top bar with back and flashlight buttons, the
 * VIN result panel and a right-hand drawer for brand selection; user actions are passed to a
 * VinScannerInterface controller. initView finds the child views and wires them, creating the
 * drawer manager before giving it to the result panel. showVinResultlView switches from scanning
 * to result mode and starts the panel's entry animation from the scan frame's top. Rescan in the
 * panel reverses this once the exit animation ends, then asks the controller to restart the
 * camera.
 */
package com.melrilio.ucocr.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.base.AHBaseView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.ucocr.R;
import com.melrilio.ucrouter.data.VinInfoBean;

/**
 * VIN扫描View
 */
public class VinScanView extends AHBaseView {

    private VinResultView mVinResult;
    private ImageView mIvBack;
    private TextView mTvTopTitle;
    private ImageView mIvFlash;
    private VinScannerView mVsvScanner;
    private VinScannerInterface mController;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mRightLayout;
    private DrawerLayoutManager mDrawerLayoutManager;

    public VinScanView(Context context, VinScannerInterface controller) {
        super(context, R.layout.activity_vin_scan);
        mController = controller;

    }

    @Override
    public void initView() {
        mTvTopTitle = (TextView) findView(R.id.tv_top_title);
        mVsvScanner = (VinScannerView) findView(R.id.vsv_vin_scanner);
        mIvBack = (ImageView) findView(R.id.iv_back);
        mIvFlash = (ImageView) findView(R.id.iv_flash);
        mVinResult = (VinResultView) findView(R.id.v_vin_result);
        mDrawerLayout = (DrawerLayout) findView(R.id.home);
        mRightLayout = (FrameLayout) findView(R.id.sliding_layout_right);
        initTopBar();
        // The drawer manager must exist before setDrawerLayoutManager below, or the result panel
        // would hold null and its brand selector could not open.
        initDrawerLayout();
        initVinScanner();
        mVinResult.setDrawerLayoutManager(mDrawerLayoutManager);
        mVsvScanner.setTakePictureListener(new VinScannerView.OnTakePictureClickListener() {
            @Override
            public void onTakePicture(View view) {
                mController.onTakePicture();
            }
        });
    }

    /**
     * The scan frame's top is passed as the slide start, so the photo seems to move out of the
     * frame where it was taken.
     */
    public void showVinResultlView(Bitmap bitmap, String vinCode) {
        mIvFlash.setVisibility(View.GONE);
        mVsvScanner.hideMaskView();
        mVinResult.setVinCodeBitmap(bitmap);
        mVinResult.setVinCodeText(vinCode);
        mVinResult.setVisibility(View.VISIBLE);
        mTvTopTitle.setText(mContext.getString(R.string.smart_recognize));
        // Only resets the icon to its off image; the flashlight itself is not switched here.
        mIvFlash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_flashlight));
        int top = mVsvScanner.getVinFrameRect().top;
        mVinResult.starEnterAnimation(top);
    }

    private void initTopBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                // Posting runs back() after this click has finished dispatching rather than inside
                // it.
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

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    private void initFlashlight() {
        // The flash button is hidden when the device reports no camera flash.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) { // 判断设备是否支持闪光灯
            mIvFlash.setVisibility(View.GONE);
        }
        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMultiClick drops rapid repeat taps so one burst of taps does not toggle the
                // flash several times.
                if (ClickUtil.isMultiClick()) {
                    return; //防止快速点击
                }
                mController.toggleFlashlight(); // 开启/关闭闪光灯
                // The icon follows the state the controller reports after toggling, not the
                // expected result of the toggle.
                if (mController.isFlashlightOpen()) {
                    mIvFlash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_flashlight_open));
                } else {
                    mIvFlash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_flashlight));
                }
            }
        });
    }

    private void initVinScanner() {
        mVinResult.setVinResultListener(new VinResultView.VinResultListener() {
            @Override
            public void onRetryScan() {
                // Reset waits for the exit animation to end: the flash button shows again, the
                // panel hides, the title clears, setVinCodeText("") empties the panel's data and
                // sets the return wording, and only then is the camera restarted.
                mVinResult.starOutAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIvFlash.setVisibility(View.VISIBLE);
                        mVinResult.setVisibility(View.GONE);
                        mTvTopTitle.setText("");
                        mVinResult.setVinCodeText("");
                        mVsvScanner.showMaskView();
                        mController.reStartCamera();
                    }
                });
            }

            @Override
            public void onSure(VinInfoBean data) {
                // Confirmation reaches the controller only if one was given.
                if (mController != null) {
                    mController.sure(data);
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

    public interface VinScannerInterface {

        //重新启动相机
        void reStartCamera();

        /**
         * 返回
         */
        void back();

        /**
         * 切换闪光灯
         */
        void toggleFlashlight();

        /**
         * 拍照
         */
        void onTakePicture();

        /**
         * 闪光灯是否开启
         */
        boolean isFlashlightOpen();

        /**
         * 确定使用识别结果
         *
         * @param data
         */
        void sure(VinInfoBean data);
    }

}
