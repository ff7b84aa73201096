/*
 * Settings screen where SettingView draws the items and forwards taps to this activity through
 * SettingInterface. The Glide photo cache size is counted and the caches are deleted on background
 * threads, and both report to mHandler, which updates mCacheSize and calls setClearState to set
 * the progress bar, the item's enabled state and the shown size. Update checks go through the
 * UpgradeAppManager singleton, with isUploadChecking blocking overlapping checks and two lazily
 * built drop-down toasts for the checking and no-update states. A found update is kept in
 * mUpgradeAppBean for startDown, and the other items open pages through JumpPageController after a
 * ClickUtil double-tap check.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.view.SettingView;
import com.melrilio.autotradercloud.upgradeapp.UpgradeAppAgent;
import com.melrilio.autotradercloud.upgradeapp.UpgradeAppBean;
import com.melrilio.autotradercloud.upgradeapp.UpgradeAppManager;
import com.melrilio.autotradercloud.widget.toast.DropDownToast;

import java.io.File;

public class SettingActivity extends BaseActivity implements SettingView.SettingInterface {

    /**
     * Message what values for mHandler: CODE_GET_CACHE carries the byte count as a Double in obj,
     * CODE_CLEAR_CACHE carries nothing.
     */
    private static final int CODE_GET_CACHE = 1;
    private static final int CODE_CLEAR_CACHE = 100;

    /**
     * Inputs to setClearState: COUNT_SIZE and CLEARING show the progress bar and disable the item,
     * NORMAL and COMPLETE hide it and enable the item again.
     */
    private static final int STATE_CLEAR_NORMAL = 0;
    private static final int STATE_CLEAR_COUNT_SIZE = 1;
    private static final int STATE_CLEAR_CLEARING = 2;
    private static final int STATE_CLEAR_COMPLETE = 3;

    private SettingView mView;

    private DropDownToast mToastChecking, mToastChecked;

    private UpgradeAppBean mUpgradeAppBean;

    /**
     * Size in bytes of the Glide photo cache; written only in mHandler, so the worker threads
     * never touch it directly.
     */
    private double mCacheSize;

    /**
     * True from the start of checkUpdate until a listener callback runs; a second check during
     * that time returns at once.
     */
    private boolean isUploadChecking = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_GET_CACHE:
                    // The worker put a boxed Double into obj, so this cast unboxes it.
                    mCacheSize = (double) msg.obj;
                    setClearState(STATE_CLEAR_NORMAL);
                    break;
                case CODE_CLEAR_CACHE:
                    // The size is not recounted after clearing; it is taken as zero, so the item
                    // shows 0B.
                    mCacheSize = 0;
                    setClearState(STATE_CLEAR_COMPLETE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SettingView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        getCacheSize();
        mView.setDownloadText(String.format(getResources().getString(R.string.my_update_version), SystemUtil
                .getAppVersionName(this)));
        if (isUploadChecking) {
            showTipChecking();
        }
        mView.setTestVisible(false);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void clearCache() {
        clearCacheData();
    }

    @Override
    public void checkSystemInfo() {
        // isMultiClick reports a repeated tap, which returns here so the page is not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goSystemTest(this);
    }

    @Override
    public void appUpdate() {
        checkUpdate();
    }

    @Override
    public void aboutUs() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goAboutUs(this);
    }

    @Override
    public void startDown() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Uses the bean from the last successful check, which is null if no check has found one
        // yet; the private overload only acts when the manager reports an update.
        startDown(mUpgradeAppBean);
    }

    private void startDown(UpgradeAppBean bean) {
        if (UpgradeAppManager.getInstance().isUpload()) {
            UpgradeAppManager.getInstance().startDownLoad(this, bean);
            // Hides the checking toast once the download has been started.
            dismissToast(mToastChecking);
        }
    }

    /**
     * 检查App更新
     */
    private void checkUpdate() {
        if (isUploadChecking) {
            return;
        }
        // Set before the async request so taps while it runs stop at the guard above.
        isUploadChecking = true;
        // Hides a previous no-update toast so it does not overlap the checking toast.
        dismissToast(mToastChecked);
        showTipChecking();
        UpgradeAppManager.Bulder bulder = new UpgradeAppManager.Bulder(this);
        // Both callbacks reset isUploadChecking on every outcome; a success with null info changes
        // no text and shows no toast.
        bulder.setWifiActiveDownload(false)
                .setCheckListener(new UpgradeAppAgent.UpgradeAppCheckListener() {
                    @Override
                    public void onSuccess(UpgradeAppBean upgradeInfo) {
                        dismissToast(mToastChecking);
                        if (upgradeInfo != null) {
                            mUpgradeAppBean = upgradeInfo;
                            // When the manager reports an update, the item turns orange with the
                            // update text; otherwise the no-update toast is shown.
                            if (UpgradeAppManager.getInstance().isUpload()) {
                                mView.setDownloadTextColor(getResources().getColor(R.color.ColorOrange));
                                mView.setDownloadText(getResources().getString(R.string.my_update_need_tip));
                            } else {
                                showTipNoUpload();
                            }
                        }
                        isUploadChecking = false;
                    }

                    @Override
                    public void onFailure() {
                        dismissToast(mToastChecking);
                        showTipNoUpload();
                        isUploadChecking = false;
                    }
                });
        // The builder is installed on the singleton before the request, so the listener attached
        // above receives this check's result.
        UpgradeAppManager.getInstance().setmBulder(bulder).requestCheckUpgrade();
    }

    /**
     * 无需更新提示
     */
    private void showTipNoUpload() {
        // The toast is created once with a 3000 duration and reused; it is dismissed first so
        // showing it again starts from a hidden state.
        dismissToast(mToastChecked);
        if (mToastChecked == null) {
            mToastChecked = DropDownToast.create(this, mView.getLayoutUserinfo(), getResources().getString(R.string
                    .my_update_need_no), 3000);
        }
        mToastChecked.showDown();
    }

    /**
     * 检查中提示
     */
    private void showTipChecking() {
        dismissToast(mToastChecking);
        if (mToastChecking == null) {
            mToastChecking = new DropDownToast(this, mView.getLayoutUserinfo(), getResources()
                    .getString(R.string.my_update_checking));
            // This toast stays up until checkUpdate's callbacks or startDown dismiss it, and
            // carries a ProgressBar on its right.
            mToastChecking.setmDuration(-1);
            ProgressBar progressBar = new ProgressBar(this);
            mToastChecking.setRightView(progressBar);
        }
        mToastChecking.showDown();
    }

    /**
     * 关闭toast
     */
    private void dismissToast(DropDownToast toast) {
        // Needed because both toasts are created lazily and may still be null.
        if (toast != null && toast.isShowing()) {
            toast.dismiss();
        }
    }

    /**
     * 获取缓存大小
     */
    private void getCacheSize() {
        setClearState(STATE_CLEAR_COUNT_SIZE);
        new Thread() {
            @Override
            public void run() {
                // Walks the folder off the main thread; the result is posted as CODE_GET_CACHE so
                // mCacheSize and the views change only on the handler's thread.
                double cacheSize = FileUtil.getFolderSize(Glide.getPhotoCacheDir(SettingActivity.this));
                Message message = mHandler.obtainMessage();
                message.what = CODE_GET_CACHE;
                message.obj = cacheSize;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 清理缓存
     */
    private void clearCacheData() {
        setClearState(STATE_CLEAR_CLEARING);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Deletes both the Glide photo cache and the SD card cache path, though only the
                // Glide folder is counted in the size.
                FileUtil.deleteFile(Glide.getPhotoCacheDir(SettingActivity.this));
                File sdCacheDir = new File(FilePathUtil.getSDCardCachePath());
                FileUtil.delete(sdCacheDir);
                // The worker may outlive the screen; setClearState checks isFinishing before
                // updating views.
                if (mHandler != null) {
                    mHandler.sendMessage(mHandler.obtainMessage(CODE_CLEAR_CACHE));
                }
            }
        }.start();
    }

    /**
     * 更换清理缓存状态
     */
    private void setClearState(int state) {
        // Worker results can arrive after the user has left, so view updates stop once the
        // activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Picks the largest unit the size reaches. Example: 1572864 bytes is at least 1024*1024,
        // so 1.5 goes to NumberUtils.formatPrice with an MB suffix; 512 bytes prints the raw
        // double as 512.0B. 1024*1024*1024 is 1073741824 and still fits in an int, and zero gives
        // 0B instead of 0.0B.
        String cacheInfo = "";
        if (mCacheSize == 0) {
            cacheInfo = "0B";
        } else if (mCacheSize >= 1024 * 1024 * 1024) {
            cacheInfo = NumberUtils.formatPrice(String.valueOf(mCacheSize / (1024 * 1024 * 1024d))) + "GB";
        } else if (mCacheSize >= 1024 * 1024) {
            cacheInfo = NumberUtils.formatPrice(String.valueOf(mCacheSize / (1024 * 1024d))) + "MB";
        } else if (mCacheSize >= 1024) {
            cacheInfo = NumberUtils.formatPrice(String.valueOf(mCacheSize / 1024d)) + "KB";
        } else {
            cacheInfo = mCacheSize + "B";
        }
        switch (state) {
            case STATE_CLEAR_NORMAL:
                mView.hideClearCacheProgressBar();
                mView.enableClearCache();
                break;
            case STATE_CLEAR_COUNT_SIZE:
                mView.showClearCacheProgressBar();
                mView.disableClearCache();
                break;
            case STATE_CLEAR_CLEARING:
                mView.showClearCacheProgressBar();
                mView.disableClearCache();
                // The size text is blanked while files are being deleted.
                cacheInfo = "";
                break;
            case STATE_CLEAR_COMPLETE:
                mView.hideClearCacheProgressBar();
                mView.enableClearCache();
                break;
        }
        mView.setItemClearCacheValue(cacheInfo);
    }
}
