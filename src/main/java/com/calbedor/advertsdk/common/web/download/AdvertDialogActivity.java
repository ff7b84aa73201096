/*
 * Opened with a download task in its intent: it either asks whether to delete the task, starts
 * installation, or closes, depending on the task's status. The activity stays open only while the
 * dialog is up, and every path ends in finish.
 */
package com.calbedor.advertsdk.common.web.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.ui.AdvertBaseActivity;
import com.calbedor.advertsdk.common.view.AdvertCommonDialog;

/**
 * 广告弹出类
 */
public class AdvertDialogActivity extends AdvertBaseActivity {
    private DLDTaskDesc mDLDTaskDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doDialogFunc();
    }

    private void doDialogFunc() {
        final Intent intent = getIntent();
        mDLDTaskDesc = intent.getParcelableExtra("com.advert.action.notification_click_data");
        // Without the task extra, the activity ends at once.
        if (mDLDTaskDesc == null) {
            finish();
            return;
        }
        // Status 100 falls through to 111, so both show the delete dialog; 200 installs, and any
        // other status just closes.
        switch (mDLDTaskDesc.status) {
            case 100:
                // 正在下载. 点击确定,会删除下载任务
            case 111:
                // 下载失败, 点击确定, 会删除下载任务
                onConfirm(mDLDTaskDesc);
                break;

            case 200:
                // 下载完成. 安装
                DLDApkHelper.invokeInstall(this, mDLDTaskDesc);
                finish();
                break;

            default:
                finish();
        }
    }

    private void onConfirm(final DLDTaskDesc desc) {
        // The dialog subtitle uses the title first, then the downloaded file name, and stays empty
        // if both are empty.
        String displayName = "";
        if (!TextUtils.isEmpty(desc.title)) {
            displayName = desc.title;

        } else if (!TextUtils.isEmpty(desc.downloadFileName)) {
            displayName = desc.downloadFileName;

        }

        // Only the id is captured for the click handler, so the task is looked up afresh when the
        // user confirms.
        final int taskId = desc.getId();
        AdvertCommonDialog.showOKAndCancelDialog(this, "确定要删除此下载任务吗？", displayName, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The task is re-read from the manager so the status checked is the
                        // current one, not the copy from the intent.
                        DLDTaskDesc taskDesc = DLDManager.getInstance().getTaskDesc(taskId);
                        // 111: 下载失败
                        if (taskDesc != null && taskDesc.status == 111) {
                            // A failed task reports its failure URL tagged with 779 before it is
                            // deleted.
                            AdvertReporter.sendReportOnce(taskDesc.appendFailedUrlParam(779));
                        }

                        DLDManager.getInstance().cancelTask(taskId);
                        finish();
                    }
                }, "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling leaves the task untouched and just closes.
                        finish();

                    }
                });
    }
}
