/*
 * Records, plays and deletes a single voice note for a follow-up, holding the current recording in
 * mCurVoiceFile so callers can read its path and duration. initData restores a saved recording
 * from the CustomerBean when that file still exists. After that, the view's callbacks drive
 * recording (after a permission check), playback toggling and deletion. mIsPlaying is shared by
 * onPlayOrStopVoice, onPlayStatus and stopPlayVoice, and hiding the fragment stops playback.
 */
package com.melrilio.autotradercloud.customer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.audio.audiorecord.AudioRecordUtil;
import com.melrilio.autotradercloud.base.audio.audiorecord.IAudioDbListener;
import com.melrilio.autotradercloud.base.js.AudioPlayerJsEvent;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerOperateBean;
import com.melrilio.autotradercloud.customer.view.VoiceFollowUpView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.io.File;

public class VoiceFollowUpFragment extends
        BaseFragment implements VoiceFollowUpView.VoiceFollowUpViewInterface {

    /**
     * cdrid of the customer, used as the prefix of each new recording's file name.
     */
    private long mCdRid;
    private boolean mIsPlaying = false; //标记当前是否在播放
    private VoiceFollowUpView mVoiceFollowUpView;
    /**
     * Set from the saved path, replaced by each new recording and cleared on delete; a null value
     * means there is no recording.
     */
    private File mCurVoiceFile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVoiceFollowUpView = new VoiceFollowUpView(inflater, container, this);
        return mVoiceFollowUpView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Assumes a FollowUpActivity host; without a bean or a customer, no saved voice is
        // restored.
        JumpCustomerOperateBean bean = ((FollowUpActivity) getActivity()).getJumpCustomerOperateBean();
        if (bean != null) {
            CustomerBean customerBean = bean.getCustomerBean();
            if (customerBean != null) {
                mCdRid = customerBean.cdrid;
                if (!ATCEmptyUtil.isEmpty(customerBean.voicepath)) {
                    mCurVoiceFile = new File(customerBean.voicepath);
                    // The File is kept even when the file no longer exists, so getVoicePath still
                    // returns that path; only the duration display is skipped.
                    if (mCurVoiceFile.exists()) {
                        mVoiceFollowUpView.initVoiceData(customerBean.voiceduration);
                    }
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopPlayVoice();
        }
    }

    /**
     * Returns true only when recording actually starts. It needs all three permissions. Without
     * them it requests them and returns false, and because onGranted does nothing, the user must
     * start again after granting.
     */
    @Override
    public boolean onRecordStart() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionsCheckerUtil.hasAllPermissions(getActivity(), permissions)) {
            // The name is built as "<mCdRid>_<millis>_android", for example "42_<millis>_android",
            // so each start creates a separate file.
            mCurVoiceFile = AudioPlayerJsEvent.getFileByUrl(String.format("%s_%s_android", mCdRid, System.currentTimeMillis()));
            AudioRecordUtil.start(mCurVoiceFile, new IAudioDbListener() {
                @Override
                public void callBack(double db) {
                    // Each level value reported during recording updates the view's volume
                    // display.
                    mVoiceFollowUpView.setVoiceSize(db);
                    LogUtil.d("zhu", "分贝值:" + db);
                }
            });
            mVoiceFollowUpView.startCountDown();
            mVoiceFollowUpView.startBroadcastAnim();
            return true;
        } else {
            //弹出对话框请求权限
            PermissionsCheckerUtil.requestBatchPermission(getActivity(), permissions, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
                @Override
                public void onDenied(String permission) {
                    DialogUtils.showConfirm(getActivity(),
                            "缺少必要的权限，无法语音录制", "我知道了", getActivity().getString(R.string.go_setting), new IConfirmCallback() {
                                // The second button, labelled go_setting, reports through cancel,
                                // so cancel opens this app's page in system settings; sure only
                                // closes the dialog.
                                @Override
                                public void cancel() {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    getActivity().startActivityForResult(intent, 1001);
                                }

                                @Override
                                public void sure() {

                                }
                            });
                }

                @Override
                public void onGranted() {
                }
            });
        }
        return false;
    }

    @Override
    public void onRecordProcess(int progress) {
        mVoiceFollowUpView.setRecordProcess(progress);
    }

    @Override
    public void onRecordStop() {
        // If stop throws, the view is told the recording failed.
        boolean isRecordSuccess = true;
        try {
            AudioRecordUtil.stop();
        } catch (Exception e) {
            e.printStackTrace();
            isRecordSuccess = false;
        }
        mVoiceFollowUpView.stopRecord(isRecordSuccess);
        mVoiceFollowUpView.stopBroadcastAnim();
    }

    @Override
    public void onPlayOrStopVoice() {
        // Toggles playback only when a recording file exists; otherwise the tap is ignored.
        if (mCurVoiceFile != null && mCurVoiceFile.exists()) {
            if (mIsPlaying) {
                stopPlayVoice();
            } else {
                mVoiceFollowUpView.playVoice(mCurVoiceFile.getAbsolutePath());
                mIsPlaying = true;
            }
        }
    }

    public void stopPlayVoice() {
        mVoiceFollowUpView.stopVoice();
        mVoiceFollowUpView.stopBroadcastAnim();
        mIsPlaying = false;
    }

    @Override
    public void onPlayStatus(int status) {
        // Status 4 clears the playing flag and stops the animation, status 2 starts the animation,
        // and other statuses are ignored.
        switch (status) {
            case 4:// 停止播放
                mIsPlaying = false;
                mVoiceFollowUpView.stopBroadcastAnim();
                break;
            case 2:// 播放中
                mVoiceFollowUpView.startBroadcastAnim();
                break;
            default:
                break;
        }
    }

    public String getVoicePath() {
        // Null when nothing has been recorded or the recording was deleted.
        return mCurVoiceFile != null ? mCurVoiceFile.getAbsolutePath() : null;
    }

    public int getVoiceDuration() {
        return mVoiceFollowUpView.getVoiceDuration();
    }

    @Override
    public void onDeleteVoice() {
        // Deletes the file and resets all playback state, so getVoicePath returns null afterwards.
        FileUtil.delete(mCurVoiceFile);
        mCurVoiceFile = null;
        mVoiceFollowUpView.stopBroadcastAnim();
        mVoiceFollowUpView.stopVoice();
        mIsPlaying = false;
    }
}
