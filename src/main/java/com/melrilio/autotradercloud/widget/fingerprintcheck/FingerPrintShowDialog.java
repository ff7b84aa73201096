/*
 * Shows a full-width, content-height prompt while a fingerprint is read. Back presses and outside
 * touches do not close it. Its cancel text forwards taps to the listener given to
 * setCancelListener.
 */
package com.melrilio.autotradercloud.widget.fingerprintcheck;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

public class FingerPrintShowDialog extends AlertDialog {
    private TextView mCancelTv;

    private View.OnClickListener mCancelClickListener;

    protected FingerPrintShowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_fingerprint_show);

        Window window = getWindow();
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        // The listener is read at click time, so setCancelListener may be called before or after
        // onCreate.
        mCancelTv = (TextView) findViewById(com.melrilio.atcvideokit.R.id.tv_cancel);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCancelClickListener) {
                    mCancelClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * A null listener makes the cancel text do nothing.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        mCancelClickListener = onClickListener;
    }
}
