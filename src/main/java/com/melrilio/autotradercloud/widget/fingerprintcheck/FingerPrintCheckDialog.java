/*
 * Shows a full-screen, non-cancelable dialog that asks for a fingerprint and reports the outcome
 * through IFingerPrintCallback. It owns a FingerprintCore for the sensor work and a smaller
 * FingerPrintShowDialog prompt. Showing this dialog starts authentication, and tapping the click
 * area restarts it and shows the prompt again. Results arrive on the inner listener, which closes
 * the prompt on success and forwards success or failure to the callback. dismiss tears down the
 * prompt and the core and nulls both, so after that the null checks make clicks and results do
 * nothing. A static weak reference to the latest instance lets isShow answer without keeping the
 * dialog alive.
 */
package com.melrilio.autotradercloud.widget.fingerprintcheck;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.fingerprint.FingerprintCore;

import java.lang.ref.WeakReference;

public class FingerPrintCheckDialog extends AlertDialog {
    private ImageView mCloseIv;

    private FingerPrintShowDialog mAlertDialog;

    private FingerprintCore mFingerprintCore;

    private IFingerPrintCallback mPrintCallback;

    private Context mContext;

    /**
     * True only if the most recently constructed instance still exists and is showing.
     */
    public static boolean isShow() {
        return (null != mInstanceRef) && (null != mInstanceRef.get()) && mInstanceRef.get().isShowing();
    }

    /**
     * Weak, so a dismissed dialog and its Activity can be garbage collected; each constructor
     * overwrites it, so a newer instance replaces the older one.
     */
    private static WeakReference<FingerPrintCheckDialog> mInstanceRef;

    public FingerPrintCheckDialog(@NonNull Context context) {
        super(context, R.style.AlertActivity_AlertStyle);

        mContext = context;

        mFingerprintCore = new FingerprintCore(getContext());
        mFingerprintCore.setFingerprintManager(new FingerPrintCallback());

        mAlertDialog = new FingerPrintShowDialog(mContext);
        // Cancel on the prompt closes the prompt and stops any running authentication but leaves
        // this dialog open.
        mAlertDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (null != mFingerprintCore && mFingerprintCore.isAuthenticating()) {
                    mFingerprintCore.cancelAuthenticate();
                }
            }
        });

        mInstanceRef = new WeakReference<FingerPrintCheckDialog>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_finger_print_check);

        Window window = getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies the callback; dismissing this dialog is left to the
                // callback's owner.
                if (null != mPrintCallback) {
                    mPrintCallback.onClose();
                }
            }
        });

        View vClick = findViewById(R.id.ll_click);
        vClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAlertDialog && null != mFingerprintCore) {
                    // Without enrolled fingerprints the user gets a toast and the prompt is not
                    // shown.
                    if (mFingerprintCore.isHasEnrolledFingerprints()) {
                        if (!mFingerprintCore.isAuthenticating()) {
                            mFingerprintCore.startAuthenticate();
                        }
                        mAlertDialog.show();
                    } else {
                        ToastUtil.show(mContext.getString(R.string.no_enter_finger));
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        // Showing over a finishing Activity is skipped entirely, so no authentication starts.
        if (null != mContext && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }

        super.show();

        if (null != mFingerprintCore) {
            if (mFingerprintCore.isHasEnrolledFingerprints() && !mFingerprintCore.isAuthenticating()) {
                mFingerprintCore.startAuthenticate();
            } else {
                ToastUtil.show(mContext.getString(R.string.no_enter_finger));
            }
        }
    }

    @Override
    public void dismiss() {
        // The prompt is dismissed before this dialog, and the core is destroyed after it.
        if (null != mAlertDialog) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        super.dismiss();

        if (null != mFingerprintCore) {
            mFingerprintCore.onDestroy();
            mFingerprintCore = null;
        }
    }

    public void setPrintCallback(IFingerPrintCallback callback) {
        mPrintCallback = callback;
    }

    private class FingerPrintCallback implements FingerprintCore.IFingerprintResultListener {

        @Override
        public void onAuthenticateSuccess() {
            // Success is reported only while the prompt is visible and the host Activity is not
            // finishing; otherwise it is dropped.
            if (null != mAlertDialog && mAlertDialog.isShowing()) {
                if (null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    mAlertDialog.dismiss();
                    if (null != mPrintCallback) {
                        mPrintCallback.success();
                    }
                }
            }
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            if (null != mPrintCallback) {
                // Passing true tells the callback the user may try again.
                mPrintCallback.failed(true);
            }
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            if (null != mPrintCallback) {
                // Error code 5 is not reported; every other error is passed on as a failure
                // without retry.
                if (errMsgId != 5) {
                    mPrintCallback.failed(false);
                }
            }
        }

        @Override
        public void onStartAuthenticateResult(boolean authenticateResult) {
            // The prompt appears once the core reports that authentication actually started.
            if (authenticateResult && null != mAlertDialog) {
                mAlertDialog.show();
            }
        }
    }
}
