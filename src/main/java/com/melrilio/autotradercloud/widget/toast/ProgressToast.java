/*
 * Wraps a DropDownToast whose content is replaced by a progress layout with a title, a progress
 * bar and a count text, and forwards height, showing state, dismiss and show to it. show uses
 * showDown, so a finite duration puts it in the shared toast queue, while ALWAYS_SHOW displays it
 * at once until dismissed.
 */
package com.melrilio.autotradercloud.widget.toast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class ProgressToast {
    private Activity mActivity;
    public DropDownToast mDropDownToast;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;

    public ProgressToast(Activity activity, View anchorView, long duration) {
        mActivity = activity;
        // No message is passed because initView replaces the default layout; the height is 45 dp
        // instead of the 32 dp default.
        mDropDownToast = new DropDownToast(mActivity, anchorView, null);
        mDropDownToast.setmDuration(duration);
        mDropDownToast.setHeight(UIUtil.dip2px(activity, 45));
        initView();
    }

    private void initView() {
        // Inflated without a parent and handed to setmContentView, which the window reads when it
        // is shown.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.toast_drapwown_progress, null);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_toast_progress);
        mTvTitle = (TextView) view.findViewById(R.id.tv_toast_progress_title);
        mTvProgress = (TextView) view.findViewById(R.id.tv_toast_progress_num);
        mDropDownToast.setmContentView(view);
    }

    public void setProgress(int currentProgress, int totalProgress) {
        LogUtil.i("ApprovalCreateActivity", "start-----------max = " + totalProgress + "----- progress = " + currentProgress);
        // Max is set before progress so the new value is not clamped to an older, smaller max; for
        // example, 7 of 10 after 3 of 5 would otherwise stop at 5.
        mProgressBar.setMax(totalProgress);
        mProgressBar.setProgress(currentProgress);
        // The format string receives current and total as strings, in that order.
        String progress = String.format(mActivity.getString(R.string.publishcar_toast_progress_progress), String.valueOf(currentProgress), String.valueOf(totalProgress));
        mTvProgress.setText(progress);
        mTvProgress.invalidate();
        mProgressBar.invalidate();
        LogUtil.i("ApprovalCreateActivity", "end-----------max = " + totalProgress + "----- progress = " + currentProgress);
    }

    public void setHeight(int height) {
        mDropDownToast.setHeight(height);
    }

    public boolean isShowing() {
        return mDropDownToast.isShowing();
    }

    public void dismiss() {
        mDropDownToast.dismiss();
    }

    /**
     * 展示窗口
     */
    public void show() {
        if (mDropDownToast != null) {
            mDropDownToast.showDown();
        }
    }
}
