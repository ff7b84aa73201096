/*
 * Shows the long-image store share screen: a header with the shop logo and background, contact
 * details, a services grid, a cars grid and a QR code for the shop URL. The constructor inflates
 * the layout, and initView sends back, download and share taps to the controller. setViewData
 * sizes the header, fills each section and calls generateQr last. generateQr writes the QR image
 * on an io thread and shows it on the main thread.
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
import com.melrilio.autotradercloud.customer.adapter.StoreShareLongGraphCarAdapter;
import com.melrilio.autotradercloud.customer.adapter.StoreShareLongGraphServerAdapter;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.util.StoreShareUtil;
import com.melrilio.autotradercloud.widget.gridpager.ATCGridView;
import com.melrilio.ucocr.qrcode.util.CommonUtil;
import com.melrilio.ucocr.util.QRUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 店铺精选（长图分享）
 */
public class StoreLongGraphView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    @FindView(R.id.iv_shop)
    private ImageView mIvShop;

    @FindView(R.id.tv_shop_name)
    private TextView mTvShopName;

    @FindView(R.id.iv_head_bg)
    private ImageView mIvHeadBg;

    @FindView(R.id.iv_qr)
    private ImageView mIvQr;

    @FindView(R.id.tv_share)
    private TextView mTvShare;

    @FindView(R.id.iv_down)
    private ImageView mIvDown;

    @FindView(R.id.rl_head)
    private RelativeLayout mRlHead;
    @FindView(R.id.tv_shop_type)
    private TextView mTvShopType;
    @FindView(R.id.tv_shop_phone)
    private TextView mTvShopPhone;
    @FindView(R.id.ll_address)
    private LinearLayout mLlAddress;
    @FindView(R.id.tv_address)
    private TextView mTvAddress;
    @FindView(R.id.gridview_server)
    private ATCGridView mGridViewServer;
    @FindView(R.id.gridview_car)
    private ATCGridView mGridViewCar;
    @FindView(R.id.ll_share_content)
    private LinearLayout mLlShareContent;
    @FindView(com.melrilio.ucocr.R.id.line)
    private View mLine;

    /**
     * Gets the three button callbacks; it may be null, and then every tap is ignored.
     */
    private StoreLongGraphViewInterface mController;

    /**
     * initView runs after the super constructor because it uses the view fields bound for this
     * layout.
     */
    public StoreLongGraphView(Context ctx, StoreLongGraphViewInterface controller) {
        super(ctx, R.layout.activity_store_long_graph);
        this.mContext = ctx;
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTvShopName.requestFocus();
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
     * Null input returns before any view is touched.
     */
    public void setViewData(StoreShareBean shopInfo) {
        if (shopInfo == null) {
            return;
        }

        StoreShareUtil.setShopName(mTvShopName, shopInfo.companysimple);
        ImageLoader.display(mContext, shopInfo.shoplogo, R.drawable.icon_shop_logo_def, mIvShop);
        // The cast only works while mRlHead sits inside a LinearLayout. Any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlHead.getLayoutParams();
        // The header height is 30% of the screen width, so a 1080 px screen gives (int)(1080 *
        // 0.3) = 324 px.
        layoutParams.height = (int) (UIUtil.getScreenWidth(mContext) * 0.3);
        mRlHead.setLayoutParams(layoutParams);
        ImageLoader.display(mContext, shopInfo.shopbgimage, R.drawable.bg_store_long_share_head, mIvHeadBg);
        mTvShopPhone.setText(ATCEmptyUtil.isEmpty(shopInfo.phone) ? "" : shopInfo.phone);
        // Only integrityalliance == 1 shows the shop type label. Any other value, including 0,
        // hides it.
        mTvShopType.setVisibility(shopInfo.integrityalliance == 1 ? View.VISIBLE : View.GONE);
        // The address row is only ever made visible here. An empty address leaves it as it was.
        if (!ATCEmptyUtil.isEmpty(shopInfo.address)) {
            mLlAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(shopInfo.address);
        }
        // The services grid and its divider show only with two or more entries. With zero or one
        // entry both stay as they were.
        if (!ATCEmptyUtil.isEmpty(shopInfo.services) && shopInfo.services.size() > 1) {
            mGridViewServer.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mGridViewServer.setAdapter(new StoreShareLongGraphServerAdapter(mContext, shopInfo.services));
        }
        // The car grid needs at least two cars, the same threshold as services.
        if (!ATCEmptyUtil.isEmpty(shopInfo.carlists) && shopInfo.carlists.size() > 1) {
            mGridViewCar.setVisibility(View.VISIBLE);
            // Exactly three cars become two by removing index 2. This changes the bean's own list,
            // so a second call with the same bean sees two cars. Sizes 2 and 4 or more pass
            // through unchanged.
            if (shopInfo.carlists.size() == 3) {
                shopInfo.carlists.remove(2);
            }
            mGridViewCar.setAdapter(new StoreShareLongGraphCarAdapter(mContext, shopInfo.carlists));
        }

        generateQr(shopInfo.shopurl);
    }

    /**
     * An empty URL leaves mIvQr unchanged. Otherwise map runs once on an io thread.
     */
    private void generateQr(String url) {
        if (ATCEmptyUtil.isEmpty(url)) {
            return;
        }
        Observable<String> observable = Observable.fromArray(new String[]{url});
        observable.map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                // Overwrites the same fixed file name that the other store share views write.
                File file = new File(Environment.getExternalStorageDirectory(), "storeqr.jpg");
                // 80 dp is converted to pixels for a square code, smaller than the face-to-face
                // view's 260 dp.
                int size = CommonUtil.dip2px(mContext, 80);
                if (QRUtils.createQRImage(s, size, size, null, file.getAbsolutePath())) {
                    return BitmapUtil.getBitmap(file.getAbsolutePath());
                }
                // In RxJava 2 this null is delivered as an error, so it ends in the error
                // consumer, not the bitmap consumer.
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
     * Returns the share content container, not the whole screen.
     */
    public View getPicturesView() {
        return mLlShareContent;
    }

    public interface StoreLongGraphViewInterface {
        void onBack();

        void onDown();

        void onShare();
    }
}
