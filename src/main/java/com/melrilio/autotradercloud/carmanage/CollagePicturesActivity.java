/*
 * Shows a collage preview of a car's downloaded photos with its details, and lets the user save it
 * to the photo album or share it. Startup reads a JumpCollagePicturesBean from the intent and
 * fills the view with the car info and the image paths, in their original order. The view reports
 * its clicks and switch changes back through the listener callbacks. Two fields, mShowAdviserPhone
 * and mFuzzyPrice, hold the switch states so that each download or share analytics event records
 * what the collage showed at that moment. Saving and sharing both render the collage view into a
 * bitmap.
 */
package com.melrilio.autotradercloud.carmanage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCollagePicturesBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.CollagePicturesView;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图预览
 * 保存/分享
 */
public class CollagePicturesActivity extends BaseActivity implements CollagePicturesView.CollagePicturesViewListener {

    private CollagePicturesView     mView;
    private CarInfoBean             mCarInfoBean;//车辆基本信息
    /**
     * Set to true in initData and then follows the adviser switch; it is only reported to
     * analytics here, since the view applies the switch itself.
     */
    private boolean                 mShowAdviserPhone;//是否展示顾问电话
    /**
     * Starts as false and changes only through onSwitchPrice; it decides which price text the
     * share dialog uses and is reported with each event.
     */
    private boolean                 mFuzzyPrice;//是否模糊售价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CollagePicturesView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        mShowAdviserPhone = true;
        // Any missing or wrongly typed intent data closes the screen, so the other callbacks
        // assume mCarInfoBean was set here.
        if (getIntentData() != null && getIntentData() instanceof JumpCollagePicturesBean) {
            JumpCollagePicturesBean jumpData = (JumpCollagePicturesBean) getIntentData();
            mCarInfoBean = jumpData.getCarInfoBean();
            List<ImgDownloadBean> imgDownloadBeans = jumpData.getImgDownloadBeans();
            mView.setCarData(mCarInfoBean);
            // With no images, setPicsData is never called and the collage keeps only the car data.
            if (!ATCEmptyUtil.isEmpty(imgDownloadBeans)) {
                List<String> imgPaths = new ArrayList<>();
                for (ImgDownloadBean img : imgDownloadBeans) {
                    imgPaths.add(img.getImgPath());
                }
                mView.setPicsData(imgPaths);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDownClick() {
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_JIGSAW_SHARE_DOWNLOAD(this, getPageName(),
                mCarInfoBean.infoid, mShowAdviserPhone, mFuzzyPrice);
        saveToAlbum(mView.getPicturesView());
    }

    @Override
    public void onShareClick() {
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_PREVIEW_SHAREJIGSAW(
                this, getPageName(), mCarInfoBean.infoid, mShowAdviserPhone, mFuzzyPrice);
        // Text is copied first: the collage bitmap is built only after the dialog returns the
        // copied text, so the share sheet gets both together.
        ShareTextCopyDialog shareTextCopyDialog = new ShareTextCopyDialog(this, mCarInfoBean,
                0, true, mFuzzyPrice);
        shareTextCopyDialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String copyText) {
                View view = mView.getPicturesView();
                // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view takes about 8.3 MB; the
                // view must already be laid out, because its current size is used.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));

                ImageShareBean imageShareBean = new ImageShareBean();
                imageShareBean.content = copyText;
                imageShareBean.bitmap = bitmap;
                final CarShareActionSheet carShareActionSheet = new CarShareActionSheet(
                        CollagePicturesActivity.this, mCarInfoBean, imageShareBean);
                carShareActionSheet.show();
                carShareActionSheet.setShareListener(new IShareListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The bitmap is recycled only when the share sheet reports it has
                        // finished, whether or not the share succeeded; the check stops a second
                        // recycle.
                        if (!bitmap.isRecycled())
                            bitmap.recycle();
                    }
                });
            }
        });
        shareTextCopyDialog.show();
    }

    @Override
    public void onSwitchAdviser(boolean isChecked) {
        mShowAdviserPhone = isChecked;
        mView.setSwitchAdviser(isChecked);
    }

    @Override
    public void onSwitchPrice(boolean isChecked) {
        // Without car info there is no price to show, so the switch change is ignored and
        // mFuzzyPrice keeps its old value.
        if (ATCEmptyUtil.isEmpty(mCarInfoBean)) {
            return;
        }
        mFuzzyPrice = isChecked;
        // Starts from the formatted exact price; when fuzzy is on, it is replaced by the value
        // from CarModel.getFuzzyPrice, which is also shown in the notice toast.
        String price = StringFormatUtils.moneyFormat(mCarInfoBean.price);
        if (isChecked) {
            price = CarModel.getFuzzyPrice(mCarInfoBean.price);
            ToastUtil.show(getString(R.string.share_fuzzy_price_notice, price));
        }
        mView.setPrice(price);
    }

    /**
     * 保存至相册
     * @param view 要保存的视图
     */
    private void saveToAlbum(View view) {
        try {
            // A view that is not yet laid out has width or height 0, and createBitmap then throws
            // IllegalArgumentException; the catch below turns this and any save error into the
            // failure toast.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // A millisecond timestamp names the file so that repeated saves do not overwrite each
            // other, e.g. 1700000000000.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            String path = FilePathUtil.getSDCardAppPath() + File.separator + "saveCollagePics";
            BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, path, fileName, true);
            ToastUtil.show("已为您保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }
}
