package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.JumpMultiTemplateShowBean;
import com.melrilio.autotradercloud.carmanage.view.MultiTemplateShowView;
import com.melrilio.autotradercloud.carmanage.widget.MultiTemplateItemView;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.io.File;

/**
 * 自动生成的车源详情模板界面
 */
public class MultiTemplateShowActivity extends BaseActivity implements MultiTemplateShowView.MultiTemplateShowViewListener {

    private MultiTemplateShowView mView;
    private JumpMultiTemplateShowBean mMultiTemplateShowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MultiTemplateShowView(this, this);
        setContentView(mView);
        // Runs after mView is created and set, because a bad intent makes initData call finish(),
        // and the finish override reads mView.
        initData();
    }

    private void initData() {
        // Missing or wrongly typed data closes the screen at once, so mMultiTemplateShowBean is
        // non-null in every later callback.
        if (getIntentData() == null || !(getIntentData() instanceof JumpMultiTemplateShowBean)) {
            finish();
            return;
        }
        mMultiTemplateShowBean = (JumpMultiTemplateShowBean) getIntentData();
        mView.setData(mMultiTemplateShowBean);
    }

    @Override
    public void onPv() {
        ShareAnalytics.PV_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_VIEW(this, getPageName());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void finish() {
        // The scroll flag is logged on every exit path, including the early finish from initData
        // and the back button.
        ShareAnalytics.M_APP_CSY__NETCAR_ONSALE_CARINFO_PICTORIAL_MOVE(this, getPageName(), mView.isPageScorlled());
        super.finish();
    }

    @Override
    public void onDownClick() {
        // isMultiClick drops rapid repeat taps so one tap starts only one save.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // With no current template view there is nothing to save, so the tap is ignored before any
        // analytics is logged.
        if (ATCEmptyUtil.isEmpty(mView.getCurTemplateView())) {
            return;
        }
        // The event records the car's infoid and whether adviser info and fuzzy price are on for
        // this display.
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_TEMPLET_DOWN(this, getPageName(),
                mMultiTemplateShowBean.getCarInfoBean()
                .infoid, mMultiTemplateShowBean.isShowAdviserInfo(), mMultiTemplateShowBean.isFuzzyPrice());
        // The listener is attached before savePic starts, so its callbacks reach it. A failure
        // only clears the loading state and shows no message.
        mView.getCurTemplateView().setOnPicDownListener(new MultiTemplateItemView.OnPicDownListener() {
            @Override
            public void onPicDownFinish(ImgDownloadBean imgDownloadBean) {
                mView.dismissLoading();
                ToastUtil.show("已为您保存至相册");
            }

            @Override
            public void onPicDownFail() {
                mView.dismissLoading();
            }

            @Override
            public void onPicDownStart() {

            }
        });
        mView.getCurTemplateView().savePic(true);
    }

    private void saveToAlbum(View v) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            final String fileName = System.currentTimeMillis() + ".jpg";
            String path = FilePathUtil.getSDCardAppPath() + File.separator + "saveTemplatePics";
            BitmapUtil.saveBitmapToGalley(getApplicationContext(), bitmap, path, fileName, true);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            intent.setData(uri);
            sendBroadcast(intent);
            ToastUtil.show("已为您保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("图片保存失败");
        }
    }
}
