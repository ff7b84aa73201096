/*
 * Runs the upgrade check and the APK download through one shared instance. checkVersions asks
 * UpgradeAppModel for upgrade info. It then either starts a download at once (Wi-Fi active
 * download on, device on Wi-Fi, upgrade not forced) or hands the bean to the check listener.
 * startDownLoad reuses an already downloaded final file if one exists; otherwise it downloads into
 * a temporary file and renames that file on success. Start, progress, success and failure go to
 * the download listener, which must be set before a download begins, and those callbacks report
 * mUpgradeBean, the bean stored by the last check.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.content.Context;

import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.atclibrary.utils.ATCNetworkUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;

import java.io.File;

/**
 * 升级
 */
public class UpgradeAppAgent {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static UpgradeAppAgent mUpgradeAppAgent;
    private UpgradeAppBean mUpgradeBean;
    /**
     * True while a download is in flight, so a second startDownLoad call returns early instead of
     * starting a parallel download; both the success and failed callbacks clear it.
     */
    private boolean isDownloading = false;
    /**
     * When true, a check on Wi-Fi for a non-forced upgrade starts the download silently instead of
     * notifying the check listener.
     */
    private boolean isWifiActiveDownload = true;//默认为立即下载
    private UpgradeAppCheckListener mUpgradeAppCheckListener;
    private UpgradeAppDownloadListener mUpgradeAppDownloadListener;

    public static UpgradeAppAgent getInstance() {
        if (mUpgradeAppAgent == null) {
            mUpgradeAppAgent = new UpgradeAppAgent();
        }
        return mUpgradeAppAgent;
    }

    public void checkVersions(final Context context, final UpgradeAppCheckListener mUpgradeAppCheckListener) {
        // A null context returns without calling any listener.
        if (context == null) {
            return;
        }
        // The listener is kept in a field and the callbacks read the field, so the most recently
        // passed listener is the one that receives the result.
        this.mUpgradeAppCheckListener = mUpgradeAppCheckListener;
        UpgradeAppModel.checkUpdate(context, new ResponseCallback<UpgradeAppBean>() {

            @Override
            public void success(UpgradeAppBean mUpgradeAppBeans) {

                mUpgradeBean = mUpgradeAppBeans;
                if (mUpgradeBean != null) {
                    // Example: active download on, Wi-Fi connected, isForce false gives a silent
                    // download, and the check listener is never called; the download listener's
                    // onSuccess reports the finished file instead. If any of the three conditions
                    // fails, for example on a forced upgrade, the check listener gets the bean.
                    if (isWifiActiveDownload && ATCNetworkUtil.isWifi(context) && !mUpgradeBean.isForce()) {
                        //仅WIFI且非强制升级
                        startDownLoad(mUpgradeBean);
                    } else {
                        if (UpgradeAppAgent.this.mUpgradeAppCheckListener != null) {
                            UpgradeAppAgent.this.mUpgradeAppCheckListener.onSuccess(mUpgradeBean);
                        }
                    }
                } else {
                    // A successful response carrying a null bean is reported to the check listener
                    // as a failure.
                    failed(0, null);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                if (UpgradeAppAgent.this.mUpgradeAppCheckListener != null) {
                    UpgradeAppAgent.this.mUpgradeAppCheckListener.onFailure();
                }
            }
        });
    }

    public void startDownLoad(final UpgradeAppBean bean) {
        if (bean == null) {
            return;
        }
        File downLoadFile = UpgradeAppUtil.getDownLoadFile(bean);
        // If the final file for this bean already exists, no download happens and onSuccess fires
        // at once with that file; onStart is not called on this path.
        if (downLoadFile != null && downLoadFile.isFile() && downLoadFile.exists()) {
            if (mUpgradeAppDownloadListener != null) {
                mUpgradeAppDownloadListener.onSuccess(mUpgradeBean, downLoadFile);
            }
            return;
        }
        File tempDownLoadFile = UpgradeAppUtil.getTempDownLoadFile();
        // With no temporary file location, the method returns without notifying any listener.
        if (tempDownLoadFile == null) {
            return;
        }
        // This check comes after the existing-file check, so a cached file is still reported even
        // while another download runs.
        if (isDownloading) {
            return;
        }
        // Set before the request starts so repeated calls during the download are ignored.
        isDownloading = true;
        if (mUpgradeAppDownloadListener != null) {
            mUpgradeAppDownloadListener.onStart(mUpgradeBean);
        }
        DownloadUtil.download("", bean.getDownloadUrl(), tempDownLoadFile.getAbsolutePath(), new
                DownloadUtil.DownloadListener() {

                    @Override
                    public void success(String path) {
                        isDownloading = false;
                        File tmpFile = new File(path);
                        File retFile;
                        // The downloaded temp file is renamed to the bean's final file, which the
                        // existing-file check finds on the next call; if the reported path does
                        // not exist, that path is passed on unchanged.
                        if (tmpFile.exists()) {
                            retFile = UpgradeAppUtil.getDownLoadFile(bean);
                            tmpFile.renameTo(retFile);
                        } else {
                            retFile = tmpFile;
                        }
                        if (mUpgradeAppDownloadListener != null) {
                            mUpgradeAppDownloadListener.onSuccess(mUpgradeBean, retFile);
                        }
                    }

                    @Override
                    public void progress(long currentSize, long totalSize) {
                        if (mUpgradeAppDownloadListener != null) {
                            mUpgradeAppDownloadListener.onProgress(currentSize, totalSize);
                        }
                    }

                    @Override
                    public void failed() {
                        isDownloading = false;
                        if (mUpgradeAppDownloadListener != null) {
                            // Failure reports neither a throwable nor a file.
                            mUpgradeAppDownloadListener.onFailure(null, null);
                        }
                    }
                });
    }

    public void setUpgradeAppDownloadListener(UpgradeAppDownloadListener upgradeAppDownloadListener) {
        mUpgradeAppDownloadListener = upgradeAppDownloadListener;
    }

    public void setWifiActiveDownload(boolean wifiActiveDownload) {
        isWifiActiveDownload = wifiActiveDownload;
    }

    public boolean isWifiActiveDownload() {
        return isWifiActiveDownload;
    }


    public interface UpgradeAppCheckListener {

        void onSuccess(UpgradeAppBean bean);

        void onFailure();
    }

    public interface UpgradeAppDownloadListener {
        void onStart(UpgradeAppBean bean);

        void onSuccess(UpgradeAppBean bean, File file);

        void onProgress(long byteCurrent, long byteTotal);

        void onFailure(Throwable error, File file);
    }
}
