/*
 * Base for the store picture pages: a subclass supplies the view to capture and sets
 * mStoreShareBean, then calls savePicture or sharePicture. Both draw the view into a bitmap
 * through snapshot, which returns null until the view has a size. Saving writes a JPEG named by
 * the current time and tells the user the outcome. Sharing first shows the store share text
 * dialog, and only after a text is copied takes the snapshot and opens the share sheet with that
 * text and bitmap.
 */
package com.melrilio.autotradercloud.customer;

import android.graphics.Bitmap;
import android.view.View;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.widget.ShopShareActionSheet;
import com.melrilio.autotradercloud.customer.widget.StoreShareTextDialog;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;

import java.io.File;

/**
 * A store picture page (long graph, comment QR): saves the picture to the gallery, or shares it
 * with a text chosen in the store share dialog.
 */
public abstract class StoreShareImageActivity extends BaseActivity {

    /**
     * Set by the subclass from its jump bean; the text dialog and the share sheet both read it.
     */
    protected StoreShareBean mStoreShareBean;

    /** the laid-out view that makes the picture */
    protected abstract View getPicturesView();

    protected void savePicture() {
        // A view that has not been measured yet gives null here, and the save ends with the
        // failure toast.
        Bitmap bitmap = snapshot();
        if (bitmap == null) {
            ToastUtil.show("图片保存失败");
            return;
        }
        try {
            String fileName = FilePathUtil.getSDCardAppPath() + File.separator + "saveCollagePics";
            // The file is named by the current time in milliseconds, so saves made in different
            // milliseconds get different names. Any exception while saving shows the failure toast
            // instead of the success one.
            BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, fileName, System.currentTimeMillis() + ".jpg", true);
            ToastUtil.show("已为您保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }

    /** @param textType the store share dialog's text type */
    protected void sharePicture(int textType) {
        StoreShareTextDialog shareDialog = new StoreShareTextDialog(this, mStoreShareBean, textType);
        shareDialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String content) {
                // The snapshot is taken only once a text is chosen; if the view has no size, no
                // share sheet is shown.
                final Bitmap bitmap = snapshot();
                if (bitmap == null) {
                    return;
                }
                ImageShareBean imageShareBean = new ImageShareBean();
                imageShareBean.content = content;
                imageShareBean.bitmap = bitmap;
                ShopShareActionSheet actionSheet = new ShopShareActionSheet(StoreShareImageActivity.this, mStoreShareBean, imageShareBean);
                actionSheet.show();
                actionSheet.setShareListener(new IShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(boolean result) {
                        // The bitmap belongs to this share alone and is freed when the share ends,
                        // whatever its result; the check skips recycling a bitmap that is already
                        // recycled.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
            }
        });
        shareDialog.show();
    }

    /** the picture view drawn into a bitmap; null while it has no size yet */
    private Bitmap snapshot() {
        View view = getPicturesView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return BitmapUtil.convertViewToBitmap(view);
    }
}
