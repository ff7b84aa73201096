/*
 * Shows a store's QR card built from the StoreShareBean passed in the intent, and offers two
 * actions on the rendered card. onDown draws the card into a bitmap and saves it to the gallery.
 * onShare first shows a text dialog; on copy it draws the card into a fresh bitmap and passes it,
 * with the copied text, to the share sheet. Both actions draw the card view taken from
 * StoreFaceScanView, so its current size decides the image size.
 */
package com.melrilio.autotradercloud.customer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.customer.bean.JumpStoreFaceScanBean;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.view.StoreFaceScanView;
import com.melrilio.autotradercloud.customer.widget.ShopShareActionSheet;
import com.melrilio.autotradercloud.customer.widget.StoreShareTextDialog;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;

import java.io.File;

/**
 * 店铺二维码
 */

public class StoreFaceScanActivity extends BaseActivity implements StoreFaceScanView.StoreFaceScanViewInterFace {

    private StoreFaceScanView mView;
    private StoreShareBean mStoreShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreFaceScanView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    public void initData() {
        // Without a JumpStoreFaceScanBean there is nothing to display, so the screen closes.
        if (getIntentData() == null || !(getIntentData() instanceof JumpStoreFaceScanBean)) {
            finish();
            return;
        }
        JumpStoreFaceScanBean bean = (JumpStoreFaceScanBean) getIntentData();
        if (bean != null) {
            mStoreShareBean = bean.getStoreShareBean();
            // mStoreShareBean is kept for the share dialogs that onShare builds later.
            mView.setViewData(mStoreShareBean);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDown() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD(this, getPageName());
        saveToAlbum(mView.getPicturesView());
    }

    @Override
    public void onShare() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_SCAN_DOWNLOAD_SHARE(this, getPageName());
        StoreShareTextDialog shareDialog = new StoreShareTextDialog(StoreFaceScanActivity.this, mStoreShareBean, 1);
        shareDialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String content) {
                View view = mView.getPicturesView();
                // The bitmap matches the card view's size, and ARGB_8888 takes 4 bytes a pixel, so
                // a 600 by 900 view needs about 2.16 MB.
                final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                ImageShareBean imageShareBean = new ImageShareBean();
                imageShareBean.content = content;
                imageShareBean.bitmap = bitmap;

                ShopShareActionSheet shopShareActionSheet = new ShopShareActionSheet(StoreFaceScanActivity.this, mStoreShareBean, imageShareBean);
                shopShareActionSheet.show();
                shopShareActionSheet.setShareListener(new IShareListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(boolean result) {
                        // The bitmap is freed when sharing finishes, whatever the result; the
                        // check stops it being recycled twice.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
            }
        });
        shareDialog.show();
    }

    /**
     * view转化为bitmap并保存到相册
     */
    private void saveToAlbum(View view) {
        try {
            // A view with zero width or height makes createBitmap throw, and the catch turns that
            // into the failure toast.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // The current time in milliseconds plus ".jpg" gives each saved image its own file
            // name.
            String currentTime = System.currentTimeMillis() + ".jpg";
            // Images go into a saveCollagePics folder under the app's storage path.
            String fileName = FilePathUtil.getSDCardAppPath() + File.separator + "saveCollagePics";
            BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, fileName, currentTime, true);
            ToastUtil.show("已为您保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }

}
