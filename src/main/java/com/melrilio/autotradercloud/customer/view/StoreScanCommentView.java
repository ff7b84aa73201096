/*
 * Shows the store comment share image: the shop name, an optional address and a QR code built from
 * the bean's comment URL. The constructor inflates the layout, and initView sends back, download
 * and share taps to the controller. setViewData fills the text and then calls generateQr.
 * generateQr writes the QR image to external storage on an io thread and sets it on the main
 * thread.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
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
 * 店铺好评图
 */

public class StoreScanCommentView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    @FindView(R.id.tv_shop_name)
    private TextView mTvShopName;

    @FindView(R.id.iv_qr)
    private ImageView mIvQr;

    @FindView(R.id.tv_share)
    private TextView mTvShare;

    @FindView(R.id.iv_down)
    private ImageView mIvDown;
    @FindView(R.id.tv_shop_address)
    private TextView mTvShopAddress;
    @FindView(R.id.ll_address)
    private LinearLayout mLlAddress;
    @FindView(R.id.ll_share_content)
    private LinearLayout mLlShareContent;

    /**
     * Gets the three button callbacks; it may be null, and then every tap is ignored.
     */
    private StoreScanCommentViewInterface mController;

    /**
     * initView runs after the super constructor because it uses the view fields bound for this
     * layout.
     */
    public StoreScanCommentView(Context context, StoreScanCommentViewInterface controller) {
        super(context, R.layout.activity_store_scan_comment);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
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
     * Null input returns before any view is touched, so the screen keeps its earlier content.
     */
    public void setViewData(StoreShareBean shopInfo) {
        if (shopInfo == null) {
            return;
        }
        StoreShareUtil.setShopName(mTvShopName, shopInfo.companysimple);
        // The address row is only ever made visible here. An empty address leaves it as an earlier
        // call set it.
        if (!ATCEmptyUtil.isEmpty(shopInfo.address)) {
            mLlAddress.setVisibility(View.VISIBLE);
            mTvShopAddress.setText(shopInfo.address);
        }
        // The QR encodes commenturl, not shopurl as the other two share views use.
        generateQr(shopInfo.commenturl);
    }

    /**
     * An empty URL skips generation and leaves mIvQr unchanged. Otherwise the one-item Observable
     * runs map once on Schedulers.io and delivers the result on the main thread.
     */
    private void generateQr(String url) {
        if (ATCEmptyUtil.isEmpty(url)) {
            return;
        }
        Observable<String> observable = Observable.fromArray(new String[]{url});
        observable.map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                // Overwrites the same fixed external storage file name that the other store share
                // views write, then reads it back.
                File file = new File(Environment.getExternalStorageDirectory(), "storeqr.jpg");
                // 120 dp is converted to pixels for a square code. If dip2px returns 360, the
                // image is 360 x 360.
                int size = CommonUtil.dip2px(mContext, 120);
                if (QRUtils.createQRImage(s, size, size, null, file.getAbsolutePath())) {
                    return BitmapUtil.getBitmap(file.getAbsolutePath());
                }
                // In RxJava 2 a null from map is delivered as an error, so a failed write ends in
                // the error consumer.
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

    public interface StoreScanCommentViewInterface {
        void onBack();

        void onDown();

        void onShare();
    }

    /**
     * Returns the share content container, not the whole screen.
     */
    public View getPicturesView() {
        return mLlShareContent;
    }
}
