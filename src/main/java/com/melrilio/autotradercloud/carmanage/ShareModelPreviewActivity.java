/*
 * Previews the poster images of one car and shares them to the WeChat moments feed, or saves them
 * to the phone album first. The car data and images arrive in the intent bean, and the images are
 * cloned into mImageList. The preview view calls back through ShareModelPreviewInterface for
 * share, save, adviser-phone toggling and item clicks. Sharing first goes through a text-copy
 * dialog, whose text is kept in mCopyText and later sent with the images, while isDownloadPhoto
 * records whether the current flow began with a save. Saving copies files on a worker thread and
 * reports progress to the UI through mHandler.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareModelPreviewBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.ShareModelPreviewView;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.util.ToolsUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享模版预览
 */

public class ShareModelPreviewActivity extends BaseActivity implements ShareModelPreviewView.ShareModelPreviewInterface {

    /**
     * Set true by onSavePhoto and reset by onShare and by the text copy; decides whether a
     * finished save reopens the copy-text dialog or opens WeChat, and whether a blocked
     * multi-image share opens WeChat or shows the failure dialog.
     */
    private boolean isDownloadPhoto = false;
    private ShareModelPreviewView mView;

    private List<ImgDownloadBean> mImageList;
    private boolean mSwitchAdviser;//是否显示顾问电话
    private CarInfoBean mCarInfoBean;

    private String mCopyText;
    private LoadingProgressDialog mLoadingProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ShareModelPreviewView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        mView.setShowShareExplainBar(!AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.WX_FT_OFF));
        initData();
    }

    private void initData() {
        // Without a JumpShareModelPreviewBean, mCarInfoBean and mImageList stay null: onShare then
        // returns early, and shareImage does nothing on its non-adviser path.
        if (getIntentData() != null && getIntentData() instanceof JumpShareModelPreviewBean) {
            JumpShareModelPreviewBean bean = (JumpShareModelPreviewBean) getIntentData();
            mCarInfoBean = bean.getCarInfoBean();
            mImageList = new ArrayList<>();
            if (bean.getImageList() != null) {
                for (int i = 0; i < bean.getImageList().size(); i++) {
                    mImageList.add(bean.getImageList().get(i).clone());
                }
            }
        }

        // The adviser phone starts shown, so by default shareImage takes the save-to-album path
        // rather than sharing directly.
        onSwitchAdviser(true);
        if (!EmptyUtil.isEmpty(mImageList)) {
            mView.setPreviewData(mImageList);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onShare() {
        // The flag is cleared before the debounce check, so even an ignored double tap ends any
        // save-first flow.
        isDownloadPhoto = false;
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCarInfoBean == null) {
            return;
        }
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_TEMPLET_SHARE(this, getPageName(), mCarInfoBean.infoid, isShowAdviserPhone());
        // Sharing does not start here. Only after the user copies text does the listener store
        // mCopyText, clear the flag and restart view caching with false.
        showShareTextCopyDialog();
    }

    private void showShareTextCopyDialog() {
        ShareTextCopyDialog dialog = new ShareTextCopyDialog(this, mCarInfoBean, 2, true, false);
        dialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String copyText) {
                mCopyText = copyText;
                isDownloadPhoto = false;
                mView.startCacheView(false);
            }
        });
        dialog.show();
    }

    @Override
    public void shareImage(boolean isShowAdviserPhone) {
        // With the adviser phone shown, the images are saved to the album instead of being shared
        // directly. The handler then either reopens the copy dialog or opens WeChat, depending on
        // isDownloadPhoto.
        if (isShowAdviserPhone) {
            downloadPhoto();
            return;
        }

        if (mImageList != null) {
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < mImageList.size(); i++) {
                imageList.add(mImageList.get(i).getImgPath());
            }
            // Direct sharing is refused only when the device check fails and there is more than
            // one image, so a single image always goes to the direct share. For example, with 3
            // images and the check failing, a save-first flow just opens WeChat; otherwise the
            // failure dialog offers to save.
            if (!CarModel.checkWXMorePhotosShare(this) && mImageList.size() > 1) {
                if (isDownloadPhoto) {
                    ToolsUtil.openWeChat(this);
                } else {
                    showShareFailedDialog();
                }
            } else {
                AHShareUtil.shareWeChatFriendsCircelImage(this, mCopyText, imageList);
            }
        }
    }

    @Override
    public CarInfoBean getCarInfo() {
        return mCarInfoBean;
    }

    @Override
    public void onSwitchAdviser(boolean isCheck) {
        mSwitchAdviser = isCheck;
        mView.showAdviserPhone(isCheck);
    }

    @Override
    public boolean isShowAdviserPhone() {
        return mSwitchAdviser;
    }

    @Override
    public void onItemClick(ImgDownloadBean bean, int position) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        ShareAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_netcar_onsale_carinfo_pictorial_little");
        // Opens the full template view at the tapped position, passing the cloned list and the
        // current adviser-phone choice.
        JumpPageController.goJumpMultiTemplateShow(this, mCarInfoBean, position, mImageList, false, mSwitchAdviser);
    }

    @Override
    public void onSavePhoto() {
        // Marks the save-first flow before caching, so that a finished save reopens the copy
        // dialog instead of opening WeChat.
        isDownloadPhoto = true;
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_MULTIGRAPH_SAVEALL(this, getPageName());
        mView.startCacheView(isDownloadPhoto);
    }


    private void downloadPhoto() {
        mLoadingProgressDialog = new LoadingProgressDialog(this);
        // File copying runs off the UI thread; only the handler messages touch the progress
        // dialog.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, len = mImageList.size(); i < len; i++) {
                    // Progress is posted before each copy as a 1-based count. For 3 images the
                    // messages are 1, 2, 3 and then -1.
                    mHandler.obtainMessage(i + 1).sendToTarget();
                    if (!TextUtils.isEmpty(mImageList.get(i).getImgPath())) {
                        //复制到指定的文件目录
                        File sourceFile = new File(mImageList.get(i).getImgPath());
                        // Each copy keeps its source file name under savePics, and the media-scan
                        // broadcast makes it show up in the gallery.
                        File targetFile = new File(FilePathUtil.getSDCardAppPath() + "/savePics", sourceFile.getName());
                        FileUtil.copyFile(sourceFile, targetFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile));
                        sendBroadcast(intent);
                    }
                    try {
                        // The 200 ms pause per image lets each count show in the dialog; 3 images
                        // take at least 600 ms.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The value -1 marks the end. With an empty list it is the only message, so the
                // dialog is dismissed without ever having been shown.
                mHandler.obtainMessage(-1).sendToTarget();
            }
        });
        mThread.start();
    }

    /**
     * The handler is bound to the main looper, so dialog and toast calls here run on the UI
     * thread. Messages that the save thread posts after this screen is destroyed are dropped: its
     * window is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            if (msg.what == -1) {
                mLoadingProgressDialog.dismiss();
                ToastUtil.show("保存成功", ToastUtil.Type.SUCCESS);
                // After a save-all, the user is sent back to copy the share text. In the share
                // flow, WeChat is opened so the saved images can be posted by hand.
                if (isDownloadPhoto) {
                    showShareTextCopyDialog();
                } else {
                    ToolsUtil.openWeChat(ShareModelPreviewActivity.this);
                }
            } else {
                mLoadingProgressDialog.setMessage("正在保存" + msg.what + "/" + mImageList.size());
                if (!mLoadingProgressDialog.isShowing()) {
                    mLoadingProgressDialog.show();
                }
            }
        }
    };

    /**
     * 分享失败
     */
    private void showShareFailedDialog() {
        // Confirming saves all images. Because isDownloadPhoto is false on this branch, the save
        // ends by opening WeChat. The analytics value is 1 for confirm and 0 for dismiss.
        DialogUtils.showConfirm(this, "分享失败", "建议保存图片到本地相册，再前往微信手动分享", "保存并分享", "我知道了", new IConfirmCallback() {
            @Override
            public void sure() {
                downloadPhoto();
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTOFAILED_BUTTON(ShareModelPreviewActivity.this, getPageName(), 1);
            }

            @Override
            public void cancel() {
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTOFAILED_BUTTON(ShareModelPreviewActivity.this, getPageName(), 0);
            }
        });

    }

    @Override
    public void onShowShareExplain() {
        JumpPageController.goHelpDetail(this, "20181030141843", 105997);
    }
}
