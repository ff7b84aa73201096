/*
 * Lets the user pick some of a car's downloaded pictures and hands the choice to the next step of
 * the chosen share mode. onCreate reads the jump data and sets the pick limit. initImages then
 * puts an ImgDownloadFragment into the layout and gives it the car's picture URLs. The grid's
 * selection is the shared state: the counter, the done and save buttons, and the big-image page
 * all read it through getSelected. The big-image page runs with REQUEST_BIG_IMAGE, and its result
 * is mapped back onto the grid's own beans in onActivityResult. onDestroy releases the fragment.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpShareAllImageBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.ShareAllImageView;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;
import com.melrilio.autotradercloud.carmanage.widget.ShareTextCopyDialog;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadFragment;
import com.melrilio.autotradercloud.util.ToolsUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享多媒体入口: downloads the car's pictures into a grid to choose from. What "done" does depends
 * on the share mode the page was opened for: 画报 opens the collage, 模板 the template preview,
 * 多图 shares the pictures themselves, and the poster page ("8") gets the choice back as JSON in
 * the "data" extra.
 */
public class ShareAllImageActivity extends BaseActivity implements ShareAllImageView.ShareAllImageListener {

    /**
     * onActivityResult only uses a result for this request code that comes back with RESULT_OK and
     * data.
     */
    private static final int REQUEST_BIG_IMAGE = 1001;
    /**
     * Most pictures per mode when the caller sets none: a collage holds six, a share nine.
     */
    private static final int MAX_COLLAGE_COUNT = 6;
    private static final int MAX_SHARE_COUNT = 9;

    private ShareAllImageView mView;
    private ImgDownloadFragment mImgDownloadFragment;
    /**
     * Null when the jump data carries no car; the grid then gets no URLs.
     */
    private CarInfoBean mCarInfoBean;
    /**
     * This mode string is compared with the CarShareActionSheet.ShareOperation constants. Any mode
     * other than 画报, 模板 or poster shares the pictures.
     */
    private String mSource;
    /**
     * The grid and the big-image page both use this same limit.
     */
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is built before the jump-data check, so it exists even when the page finishes
        // early. mImgDownloadFragment does not exist then, and onDestroy allows for that.
        mView = new ShareAllImageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Missing or wrong jump data fails the instanceof test, so the page closes before any
        // picture loads.
        if (!(getIntentData() instanceof JumpShareAllImageBean)) {
            finish();
            return;
        }
        JumpShareAllImageBean bean = (JumpShareAllImageBean) getIntentData();
        mCarInfoBean = bean.getCarInfoBean();
        mSource = bean.getSource();
        // A positive limit from the caller wins. For example, 4 gives 4; 0 in 画报 mode gives 6; 0
        // in any other mode gives 9.
        mMaxCount = bean.getMaxCount() > 0 ? bean.getMaxCount()
                : (CarShareActionSheet.ShareOperation.MODEL_HUABAO.equals(mSource) ? MAX_COLLAGE_COUNT : MAX_SHARE_COUNT);
        boolean isPicturesShare = CarShareActionSheet.ShareOperation.MODEL_DUOTU.equals(mSource);
        // Only a share of the pictures themselves goes through WeChat and offers saving them.
        mView.showDownloadBT(isPicturesShare);
        mView.setShowShareExplainBar(isPicturesShare && !AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.WX_FT_OFF));
        // The counter starts at zero; onItemSelectChange and onActivityResult keep it in step
        // after that.
        mView.setSelecterCount(0);
        initImages();
    }

    private void initImages() {
        mImgDownloadFragment = new ImgDownloadFragment();
        // The fragment gets the same limit, and its onShadeClick below answers with that limit in
        // a toast.
        mImgDownloadFragment.setMaxCheckedCount(mMaxCount);
        mImgDownloadFragment.setImgDownloadFragmentListener(new ImgDownloadFragment.ImgDownloadFragmentListener() {
            @Override
            public void onItemSelectChange(int position) {
                // Recounts the whole selection on every change instead of adding or subtracting
                // one.
                mView.setSelecterCount(getSelected().size());
            }

            @Override
            public void onItemClick(int position) {
                // Ignores fast repeat taps, so the big-image page opens only once.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                // Passes all items, the current choice, the tapped position and the limit; the
                // edited choice comes back in onActivityResult.
                JumpPageController.goShareShowImageActivity(ShareAllImageActivity.this, REQUEST_BIG_IMAGE,
                        mImgDownloadFragment.getItems(), getSelected(), position, mMaxCount);
            }

            @Override
            public void onShadeClick() {
                ToastUtil.show("您最多只能选择" + mMaxCount + "张");
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, mImgDownloadFragment).commit();
        // Without car info the grid stays empty, so nothing can be chosen and done does nothing.
        if (mCarInfoBean != null) {
            mImgDownloadFragment.setDownloadUrls(mCarInfoBean.getCarPicList());
        }
    }

    private List<ImgDownloadBean> getSelected() {
        List<ImgDownloadBean> selected = mImgDownloadFragment.getSelectItem();
        // Never returns null, so callers can test isEmpty and loop without a null check.
        return selected == null ? new ArrayList<ImgDownloadBean>() : selected;
    }

    /**
     * True when every chosen picture is on the phone; the share screens work on the files.
     */
    private boolean isDownloaded(List<ImgDownloadBean> selected) {
        // Stops at the first picture with no local path, shows the wait toast once and returns
        // false. An empty list returns true.
        for (ImgDownloadBean bean : selected) {
            if (TextUtils.isEmpty(bean.getImgPath())) {
                ToastUtil.show("图片正在下载，请稍候");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDone() {
        // The same repeat-tap guard keeps done from opening two pages.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        final List<ImgDownloadBean> selected = getSelected();
        // With nothing chosen, done is ignored and no message is shown.
        if (selected.isEmpty()) {
            return;
        }
        // The poster page gets the choice before any download check, so some of its beans may
        // still have an empty image path.
        if (CarShareActionSheet.ShareOperation.MODEL_POSTER.equals(mSource)) {
            Intent data = new Intent();
            data.putExtra("data", GsonUtil.toJson(selected));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The other modes work on local files; if any of them is still downloading, only the toast
        // appears.
        if (!isDownloaded(selected)) {
            return;
        }
        if (CarShareActionSheet.ShareOperation.MODEL_HUABAO.equals(mSource)) {
            JumpPageController.goCollagePicturesActivity(this, mCarInfoBean, selected);
        } else if (CarShareActionSheet.ShareOperation.MODEL_MUBAN.equals(mSource)) {
            JumpPageController.goShareModelPreview(this, mCarInfoBean, selected);
        } else {
            // Any other mode, 多图 included, shares the pictures themselves.
            sharePictures(selected);
        }
    }

    private void sharePictures(final List<ImgDownloadBean> selected) {
        // The pictures go out only after this dialog reports the copied share text.
        ShareTextCopyDialog dialog = new ShareTextCopyDialog(this, mCarInfoBean, 1, true, false);
        dialog.setOnTexCopyListener(new ShareTextCopyDialog.OnTextCopyListener() {
            @Override
            public void onTextCopy(String copyText) {
                // The paths are read when the listener runs, from the beans picked at done time.
                List<String> paths = new ArrayList<>();
                for (ImgDownloadBean bean : selected) {
                    paths.add(bean.getImgPath());
                }
                // Where WeChat takes one picture per share, the pictures are saved for a manual
                // share instead, as on the template preview.
                if (!CarModel.checkWXMorePhotosShare(ShareAllImageActivity.this) && paths.size() > 1) {
                    savePictures(selected);
                    ToolsUtil.openWeChat(ShareAllImageActivity.this);
                } else {
                    // This branch handles a single picture, or a WeChat that takes several. For
                    // example, three pictures without multi-picture support are saved and WeChat
                    // is opened; one picture is always shared here.
                    AHShareUtil.shareWeChatFriendsCircelImage(ShareAllImageActivity.this, copyText, paths);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSavePhoto() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        List<ImgDownloadBean> selected = getSelected();
        // Saving needs the local files, so it waits on the same download check as sharing.
        if (selected.isEmpty() || !isDownloaded(selected)) {
            return;
        }
        savePictures(selected);
        // Shown after every chosen picture has been copied and scanned.
        ToastUtil.show("保存成功", ToastUtil.Type.SUCCESS);
    }

    /**
     * Copies the pictures into the app's album folder and lets the gallery see them.
     */
    private void savePictures(List<ImgDownloadBean> selected) {
        for (ImgDownloadBean bean : selected) {
            File source = new File(bean.getImgPath());
            // Each copy keeps its file name under savePics in the app's SD-card folder, so saving
            // the same picture twice targets the same file.
            File target = new File(FilePathUtil.getSDCardAppPath() + "/savePics", source.getName());
            FileUtil.copyFile(source, target);
            // The media-scan broadcast lets the gallery pick up the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        }
    }

    @Override
    public void onShowShareExplain() {
        // Opens the help page behind the share explanation bar, which only 多图 mode shows.
        JumpPageController.goHelpDetail(this, "20181030141843", 105997);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the big-image page is used; backing out leaves the grid as
        // it was.
        if (requestCode != REQUEST_BIG_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The big-image page returns copies; the grid's own beans are matched by position.
        List<ImgDownloadBean> checked = GsonUtil.fromJson(data.getStringExtra("data"), new TypeToken<List<ImgDownloadBean>>() {
        }.getType());
        List<ImgDownloadBean> items = mImgDownloadFragment.getItems();
        if (items == null) {
            // Without grid items there is nothing to map, so the grid and the counter stay as they
            // were.
            return;
        }
        List<ImgDownloadBean> selected = new ArrayList<>();
        for (ImgDownloadBean item : items) {
            boolean isChecked = false;
            if (!ATCEmptyUtil.isEmpty(checked)) {
                for (ImgDownloadBean bean : checked) {
                    if (bean.getPosition() == item.getPosition()) {
                        isChecked = true;
                        selected.add(item);
                        break;
                    }
                }
            }
            // Every grid bean's flag is rewritten, so pictures unchecked on the big-image page are
            // unchecked here too.
            item.setChecked(isChecked);
        }
        // The fragment's selection is replaced with the grid's own beans, not the returned copies.
        mImgDownloadFragment.setSelectedItem(selected);
        mView.setSelecterCount(selected.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when onCreate finished early on bad jump data, because initImages never
        // ran.
        if (mImgDownloadFragment != null) {
            mImgDownloadFragment.release();
        }
    }
}
