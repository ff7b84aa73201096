/*
 * Shows the face-to-face store share screen, filled from a StoreShareBean, with a QR code for the
 * shop URL. The constructor inflates the layout, and initView sizes the header image and sends
 * back, download and share taps to the controller. setViewData fills the name, logos, address and
 * phone, then calls generateQr. generateQr writes a QR image to external storage on an io thread
 * and sets it on mIvQr on the main thread.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.util.StoreShareUtil;
import com.melrilio.ucocr.qrcode.util.CommonUtil;
import com.melrilio.ucocr.util.QRUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 店铺精选（面对面分享）
 */
public class StoreFaceScanView extends BaseView {

    @FindView(R.id.iv_top_bg)
    private ImageView mIvTopBg;

    @FindView(R.id.iv_shop)
    private ImageView mIvShop;

    @FindView(R.id.tv_shop_name)
    private TextView mTvShopName;

    @FindView(R.id.iv_qr)
    private ImageView mIvQr;

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    @FindView(R.id.tv_share)
    private TextView mTvShare;

    @FindView(R.id.iv_down)
    private ImageView mIvDown;

    @FindView(R.id.rl_share_content)
    private RelativeLayout mRlShareContent;
    @FindView(R.id.iv_qr_shop)
    private ImageView mIvQrShop;
    @FindView(R.id.ll_address)
    private LinearLayout mLlAddress;
    @FindView(R.id.tv_address)
    private TextView mTvAddress;
    @FindView(R.id.tv_shop_phone)
    private TextView mTvShopPhone;

    /**
     * Gets the three button callbacks; it may be null, and then every tap is ignored.
     */
    private StoreFaceScanViewInterFace mController;

    /**
     * The layout id goes to BaseView first. initView runs last because it uses the view fields and
     * mContext.
     */
    public StoreFaceScanView(Context ctx, StoreFaceScanViewInterFace controller) {
        super(ctx, R.layout.activity_store_face_scan);
        this.mContext = ctx;
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        // The header height follows the screen width. On a 1080 px wide screen it is (int)(1080 *
        // 0.98) = 1058 px, so the image keeps its proportion on any device.
        mIvTopBg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (UIUtil.getScreenWidth(mContext) * 0.98)));
        mTopBar.addLeftFunction(R.drawable.navigation_return_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mIvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onDown();
                }
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onShare();
                }
            }
        });
    }

    /**
     * Null input returns before any view is touched, so the screen keeps what it showed. The
     * header logo and the logo next to the QR code share one URL and one placeholder.
     */
    public void setViewData(StoreShareBean shopInfo) {
        if (shopInfo == null) {
            return;
        }
        StoreShareUtil.setShopName(mTvShopName, shopInfo.companysimple);
        ImageLoader.display(mContext, shopInfo.shoplogo, R.drawable.icon_shop_logo_def, mIvShop);
        ImageLoader.display(mContext, shopInfo.shoplogo, R.drawable.icon_shop_logo_def, mIvQrShop);
        generateQr(shopInfo.shopurl);
        // The address row is only ever made visible here. A later call with an empty address
        // leaves the row as the earlier call set it.
        if (!ATCEmptyUtil.isEmpty(shopInfo.address)) {
            mLlAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(shopInfo.address);
        }
        // An empty phone clears the text rather than keeping an earlier value.
        mTvShopPhone.setText(ATCEmptyUtil.isEmpty(shopInfo.phone) ? "" : shopInfo.phone);
    }

    /**
     * An empty URL skips QR creation and leaves mIvQr unchanged. Otherwise the one-item Observable
     * runs map once on Schedulers.io, which keeps the file write and decode off the main thread.
     */
    private void generateQr(String url) {
        if (ATCEmptyUtil.isEmpty(url)) {
            return;
        }
        Observable<String> observable = Observable.fromArray(new String[]{url});
        observable.map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                // Each call overwrites one fixed file under external storage, the same file name
                // the other store share views use, and then reads it back as a bitmap.
                File file = new File(Environment.getExternalStorageDirectory(), "storeqr.jpg");
                // 260 dp is converted to pixels for a square code. If dip2px returns 780, the
                // image is 780 x 780.
                int size = CommonUtil.dip2px(mContext, 260);
                if (QRUtils.createQRImage(s, size, size, null, file.getAbsolutePath())) {
                    return BitmapUtil.getBitmap(file.getAbsolutePath());
                }
                // In RxJava 2 a null from map is delivered as an error, so a failed write ends in
                // the error consumer, not the bitmap consumer.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            mIvQr.setImageBitmap(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Keep the previous QR image when creation fails.
                    }
                });
    }

    /**
     * Returns only the share content container, not the whole screen.
     */
    public View getPicturesView() {
        return mRlShareContent;
    }

    public interface StoreFaceScanViewInterFace {
        void onBack();

        void onDown();

        void onShare();
    }
}
