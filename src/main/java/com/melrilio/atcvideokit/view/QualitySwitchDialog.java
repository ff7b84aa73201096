/*
 * Bottom-sheet style dialog for choosing video quality, where 0 is normal and 1 is high.
 * setInitPos sets the current choice, which onCreate marks as selected when the dialog is first
 * shown. Tapping the other choice marks it, dismisses the dialog and passes its index to the
 * callback. Tapping the current choice does nothing and leaves the dialog open. Taps are dropped
 * whenever ClickUtil.isMultiClick returns true.
 */
package com.melrilio.atcvideokit.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atcvideokit.R;

/**
 * 视频清晰度切换弹框
 */
public class QualitySwitchDialog extends Dialog implements View.OnClickListener {

    private FrameLayout fl_high_quality;
    private TextView tv_high_quality;
    private FrameLayout fl_normal_quality;
    private TextView tv_normal_quality;

    /**
     * Current quality: 0 normal, 1 high; defaults to 0.
     */
    private int mInitPos;

    private IResultCallback mIResultCallback;

    public QualitySwitchDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_quality_select);
        // Anchors the window to the bottom at full width; a dim amount of 0 leaves the content
        // behind it undimmed.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setDimAmount(0);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fl_normal_quality = findViewById(R.id.fl_normal_quality);
        tv_normal_quality = findViewById(R.id.tv_normal_quality);
        fl_high_quality = findViewById(R.id.fl_high_quality);
        tv_high_quality = findViewById(R.id.tv_high_quality);

        fl_normal_quality.setOnClickListener(this);
        fl_high_quality.setOnClickListener(this);
        // Example: setInitPos(1) marks high; 0 or any other value marks normal.
        if (mInitPos == 1) {
            tv_normal_quality.setSelected(false);
            tv_high_quality.setSelected(true);
        } else {
            tv_normal_quality.setSelected(true);
            tv_high_quality.setSelected(false);
        }

    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (v.getId() == R.id.fl_normal_quality) {//点击的是标清
            //当前的清晰度就是标清,不再处理
            if (mInitPos == 0) {
                return;
            }
            tv_normal_quality.setSelected(true);
            tv_high_quality.setSelected(false);
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing.
            dismiss();
            if (mIResultCallback != null) {
                mIResultCallback.onSelect(0);
            }
        } else if (v.getId() == R.id.fl_high_quality) {//点击的是高清
            // High is already current; the tap is ignored the same way.
            if (mInitPos == 1) {
                return;
            }
            tv_normal_quality.setSelected(false);
            tv_high_quality.setSelected(true);
            dismiss();
            if (mIResultCallback != null) {
                mIResultCallback.onSelect(1);
            }

        }
    }

    /**
     * Read in onCreate to mark the choice and in onClick to ignore taps on it; onCreate runs on
     * first show, so set this before then for the marks to match.
     */
    public void setInitPos(int initPos) {
        mInitPos = initPos;
    }

    /**
     * May stay null; a choice then still updates the marks and dismisses the dialog.
     */
    public void setIResultCallback(IResultCallback iResultCallback) {
        mIResultCallback = iResultCallback;
    }

    /**
     * @param position 0:标清/流畅  1 高清
     */
    public interface IResultCallback {
        void onSelect(int position);
    }
}
