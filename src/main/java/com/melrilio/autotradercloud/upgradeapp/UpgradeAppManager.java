/*
 * Coordinates the upgrade flow for one activity: it requests read permission for external storage,
 * runs a version check through UpgradeAppAgent, shows UpgradeAppDialog, downloads the APK and
 * starts installation. setmBulder must be called before requestCheckUpgrade, since every step
 * reads the activity and options from the Bulder. The download listener chooses the feedback. A
 * silent Wi-Fi download of a non-forced upgrade ends by showing the dialog with an install button.
 * A user-started or forced download shows a progress dialog and installs as soon as the file is
 * ready. The last checked bean is kept for later queries.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.app.Activity;
import android.content.Context;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.SPUtils;

import java.io.File;

public class UpgradeAppManager {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static UpgradeAppManager upgradeAppManager = new UpgradeAppManager();

    public static UpgradeAppManager getInstance() {
        return upgradeAppManager;
    }

    private UpgradeAppManager() {
    }

    private Bulder mBulder;
    private UpgradeAppAgent mUpgradeAppAgent;
    private UpgradeAppBean mUploadDataBean;
    private UpgradeAppDialog mUpgradeAppDialog;
    private LoadingProgressDialog mProgressDialog;

    /**
     * 请求sd读权限，然后联网检查升级信息
     */
    public void requestCheckUpgrade() {
        // If permission is denied, nothing happens: no check runs and no listener is called.
        PermissionsCheckerUtil.requestReadExtenalStoragePermission(mBulder.activity, new PermissionsCheckerUtil.
                PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                checkVersionUpdate();
            }

            @Override
            public void onDenied(String msg) {

            }
        });

    }

    private void checkVersionUpdate() {

        // The download listener is registered before checkVersions because a silent Wi-Fi download
        // can start from inside the check callback.
        mUpgradeAppAgent = UpgradeAppAgent.getInstance();
        // Copies the Bulder option, which defaults to false, over the agent's own default of true.
        mUpgradeAppAgent.setWifiActiveDownload(mBulder.isWifiActiveDownload);
        mUpgradeAppAgent.setUpgradeAppDownloadListener(new UpgradeAppAgent.UpgradeAppDownloadListener() {

            @Override
            public void onStart(UpgradeAppBean bean) {
                // A progress dialog appears only for visible downloads, meaning automatic Wi-Fi
                // download is off or the upgrade is forced.
                if (!mUpgradeAppAgent.isWifiActiveDownload() || bean.isForce()) {
                    mProgressDialog = new LoadingProgressDialog(mBulder.activity);
                    mProgressDialog.setMessage(mBulder.activity.getString(R.string.download_percent, 0, 100));
                    mProgressDialog.setProgress(0);
                    mProgressDialog.show(4);
                }

            }

            @Override
            public void onProgress(long byteCurrent, long byteTotal) {
                if (mProgressDialog != null) {
                    double ratio = 0d;
                    // A total of zero or less (unknown size) keeps the ratio at 0 instead of
                    // dividing by zero. Example: 2,500,000 of 10,000,000 bytes gives 0.25, shown
                    // as 25%.
                    if (byteTotal > 0) {
                        ratio = 1.0 * byteCurrent / byteTotal;
                    }
                    int percent = (int) (ratio * 100);
                    mProgressDialog.setMessage(mBulder.activity.getString(R.string.download_percent, percent, 100));
                    mProgressDialog.setProgress(percent);
                }
            }

            @Override
            public void onSuccess(UpgradeAppBean bean, File file) {
                // A finished silent download shows the dialog with the file, so its button offers
                // install; otherwise the progress dialog closes, any open dialog is relabelled and
                // installation starts directly.
                if (mUpgradeAppAgent.isWifiActiveDownload() && !bean.isForce()) {//仅wifi自动下载,不显示进度
                    showUpdateDialog(mBulder.activity, bean, file);
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    if (mBulder.isShowDialog && mUpgradeAppDialog != null && mUpgradeAppDialog.isShowing()) {
                        mUpgradeAppDialog.setButtonText("立即安装", true);
                    }
                    UpgradeAppUtil.install(mBulder.activity, file);
                }

            }

            @Override
            public void onFailure(Throwable error, File file) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Re-enables the button with a retry label; since the dialog still has no file,
                // pressing it reports UPGRADE again and restarts the download.
                if (mBulder.isShowDialog && mUpgradeAppDialog != null && mUpgradeAppDialog.isShowing()) {
                    mUpgradeAppDialog.setButtonText("下载失败，请重试！", true);
                }

            }
        });
        mUpgradeAppAgent.checkVersions(mBulder.activity, new UpgradeAppAgent.UpgradeAppCheckListener() {
            @Override
            public void onSuccess(UpgradeAppBean bean) {
                // Stored before the listener runs, so getUpgradeAppBean and isUpload already
                // reflect this result.
                mUploadDataBean = bean;
                if (mBulder.checkListener != null) {
                    mBulder.checkListener.onSuccess(mUploadDataBean);
                }
                if (mBulder.isShowDialog) {
                    showUpdateDialog(mBulder.activity, mUploadDataBean, null);
                }

            }

            @Override
            public void onFailure() {
                if (mBulder.checkListener != null) {
                    mBulder.checkListener.onFailure();
                }
            }
        });
    }

    /**
     * False until a check has succeeded; after that the answer comes from appVersionCodeCompare
     * with the stored bean.
     */
    public boolean isUpload() {
        if (mUploadDataBean != null) {
            return UpgradeAppUtil.appVersionCodeCompare(mBulder.activity, mUploadDataBean);
        }
        return false;
    }

    public UpgradeAppBean getUpgradeAppBean() {
        return mUploadDataBean;
    }

    private void showUpdateDialog(final Context context, final UpgradeAppBean bean, final File file) {

        if (context == null || bean == null) {
            return;
        }
        // Only upgrades of type 1 are version-gated: when appVersionCodeCompare returns false, the
        // has-update flag is saved as false and no dialog appears. Notices of other types always
        // reach the dialog.
        if (bean.getUpdateType() == 1) {
            if (!UpgradeAppUtil.appVersionCodeCompare(context, bean)) {
                SPUtils.saveHasUpdate(false);
                return;
            } else {
                SPUtils.saveHasUpdate(true);
            }
        }
        // Only a live Activity gets a dialog; any other context, or a finishing activity, shows
        // nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // A non-null file means the download is done, so the dialog offers install.
            mUpgradeAppDialog = new UpgradeAppDialog(context, bean, file != null);
            mUpgradeAppDialog.setClickListener(new UpgradeAppDialog.UpgradeAppDialogInterface() {
                @Override
                public void onClick(int clickType) {
                    if (clickType == UpgradeAppDialog.CLICK_TYPE_AFFIRM) {
                        mUpgradeAppDialog.dismiss();
                    } else if (clickType == UpgradeAppDialog.CLICK_TYPE_INSTALL) {
                        UpgradeAppUtil.install(context, file);
                        mUpgradeAppDialog.dismiss();
                    } else if (clickType == UpgradeAppDialog.CLICK_TYPE_UPGRADE) {
                        // A forced upgrade keeps the dialog open with a disabled button, and the
                        // download listener later relabels it; a non-forced one simply closes.
                        if (bean.isForce()) {//强制升级
                            mUpgradeAppDialog.setButtonText("正在下载...", false);
                        } else {//非强制升级
                            mUpgradeAppDialog.dismiss();
                        }
                        startDownLoad(context, bean);
                    }
                }
            });
            mUpgradeAppDialog.show();
        }

    }

    public void startDownLoad(Context context, UpgradeAppBean bean) {
        if (bean != null) {
            // A non-null URL that does not end in .apk opens in the in-app web page instead of
            // downloading; a null URL falls through to the agent download.
            if (bean.getUrl() != null && !bean.getUrl().endsWith(".apk")) {
                JumpPageController.goOrdinaryWebActivity(context, bean.getUrl(), null);
            } else {
                mUpgradeAppAgent.startDownLoad(bean);
            }
        }
    }

    /**
     * Options for one upgrade run: the host activity, whether to show the dialog (true by
     * default), whether Wi-Fi downloads start automatically (false by default) and an optional
     * check listener.
     */
    public static class Bulder {

        private Activity activity;
        private boolean isShowDialog = true;
        private boolean isWifiActiveDownload;
        private UpgradeAppAgent.UpgradeAppCheckListener checkListener;

        public Bulder(Activity activity) {
            this.activity = activity;
        }

        public Bulder setWifiActiveDownload(boolean wifiActiveDownload) {
            isWifiActiveDownload = wifiActiveDownload;
            return this;
        }

        public Bulder setShowDialog(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
            return this;
        }

        public Bulder setCheckListener(UpgradeAppAgent.UpgradeAppCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }
    }

    /**
     * Replaces the options used by all later calls and returns this, so it can be chained into
     * requestCheckUpgrade.
     */
    public UpgradeAppManager setmBulder(Bulder mBulder) {
        this.mBulder = mBulder;
        return this;
    }
}
