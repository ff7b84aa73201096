/*
 * Shows an order's QR code and its number. setData renders the code for a prefixed order number to
 * an image file on a background thread, loads the file back as a bitmap and puts it in the image
 * view on the main thread. The order number text is set at once, without waiting for the image. A
 * back press on the top bar goes to the controller.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.ucocr.qrcode.util.CommonUtil;
import com.melrilio.ucocr.util.QRUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class C2bCarOrderQRView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.iv_qr)
    private ImageView mIvQr;
    @FindView(R.id.tv_order_code)
    private TextView mTvOrderCode;

    private C2bCarOrderQRInterface mController;

    public C2bCarOrderQRView(Context context, C2bCarOrderQRInterface controller) {
        super(context, R.layout.activity_c2b_car_order_qr);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ATCEmptyUtil.isEmpty(mController)) {
                    return;
                }
                mController.back();
            }
        });
    }

    public void setData(String orderNO) {
        // Empty order numbers leave both the image and the text unchanged.
        if (ATCEmptyUtil.isEmpty(orderNO)) {
            return;
        }
        // The encoded text is "TB-" followed by the order number, while the label below shows the
        // number without that prefix.
        Observable.fromArray("TB-" + orderNO)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // Every call writes to this same fixed file name in the external storage
                        // root.
                        File saveFile = new File(Environment.getExternalStorageDirectory(), "c2bqr.jpg");
                        // 250dp converted to pixels and used for both sides, giving a square code.
                        int sizeWidth = CommonUtil.dip2px(mContext, 250);
                        boolean createSuccess = QRUtils.createQRImage(s, sizeWidth, sizeWidth, null, saveFile.getAbsolutePath());
                        if (createSuccess) {
                            return BitmapUtil.getBitmap(saveFile.getAbsolutePath());
                        }
                        // Under RxJava 2 a null from map is not emitted as an item; it becomes an
                        // error and reaches the error consumer below, not accept.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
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
                        // The image view keeps whatever it showed before.
                    }
                });
        // Set right after subscribing; the bitmap only arrives later, through the main-thread
        // consumer.
        mTvOrderCode.setText("订单号：" + orderNO);
    }

    public interface C2bCarOrderQRInterface {
        void back();
    }
}
