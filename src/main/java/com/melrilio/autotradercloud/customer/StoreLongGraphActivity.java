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
import com.melrilio.autotradercloud.customer.bean.JumpStoreLongGraphBean;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.view.StoreLongGraphView;
import com.melrilio.autotradercloud.customer.widget.ShopShareActionSheet;
import com.melrilio.autotradercloud.customer.widget.StoreShareTextDialog;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;

import java.io.File;

/**
 * 店铺长图
 */
public class StoreLongGraphActivity extends BaseActivity implements StoreLongGraphView.StoreLongGraphViewInterface {

    private StoreLongGraphView mView;
    private StoreShareBean mStoreShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreLongGraphView(this, this);
        setContentView(mView.getRootView());
        if (!(getIntentData() instanceof JumpStoreLongGraphBean)) {
            finish();
            return;
        }
        mStoreShareBean = ((JumpStoreLongGraphBean) getIntentData()).getStoreShareBean();
        mView.setViewData(mStoreShareBean);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDown() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD(this, getPageName());
        Bitmap bitmap = snapshot(mView.getPicturesView());
        if (bitmap == null) {
            ToastUtil.show("图片保存失败");
            return;
        }
        try {
            String fileName = FilePathUtil.getSDCardAppPath() + File.separator + "saveCollagePics";
            BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, fileName, System.currentTimeMillis() + ".jpg", true);
            ToastUtil.show("已为您保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }

    @Override
    public void onShare() {
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_PICTURE_DOWNLOAD_SHARE(this, getPageName());
        StoreShareTextDialog shareDialog = new StoreShareTextDialog(this, mStoreShareBean, 2);
        shareDialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String content) {
                final Bitmap bitmap = snapshot(mView.getPicturesView());
                if (bitmap == null) {
                    return;
                }
                ImageShareBean imageShareBean = new ImageShareBean();
                imageShareBean.content = content;
                imageShareBean.bitmap = bitmap;
                ShopShareActionSheet actionSheet = new ShopShareActionSheet(StoreLongGraphActivity.this, mStoreShareBean, imageShareBean);
                actionSheet.show();
                actionSheet.setShareListener(new IShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(boolean result) {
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
     * Draws the laid-out view into a bitmap; null while it has no size yet.
     */
    private Bitmap snapshot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
