/*
 * Extends the platform ProgressDialog with its own layout holding a LoadingAnimationView and a
 * message line. The message and finish listener may be set before the dialog is created: they are
 * kept in fields and applied in onCreate, or passed straight to the views once those exist.
 * show(status) shows the dialog first, so the views are created, and then starts the animation for
 * that status. dismiss stops the animation before closing.
 */
package com.melrilio.ahuikit.loadingdialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.alert.LoadingAnimationView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A loading dialog with an animation and a message: show(LOADING) turns, show(SUCCESS) and
 * show(FAILED) draw a check mark or a cross and then tell the finish listener.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    @IntDef({LOADING, SUCCESS, FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    private LoadingAnimationView mAnimationView;
    private TextView mMessageView;
    private CharSequence mMessage;
    private int mStatus = LOADING;
    private LoadingAnimationView.LoadingAnimationViewListener mListener;

    public LoadingProgressDialog(Context context) {
        // Neither the back key nor a touch outside closes it, so only dismiss() does.
        super(context, R.style.dialog_progress_style);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_progress);
        mAnimationView = (LoadingAnimationView) findViewById(R.id.loading_progress_animation);
        mMessageView = (TextView) findViewById(R.id.loading_progress_message);
        // Applies the listener and message that were set before the views existed.
        mAnimationView.setLoadingAnimationViewListener(mListener);
        applyMessage();
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessage = message;
        applyMessage();
    }

    private void applyMessage() {
        if (mMessageView != null) {
            mMessageView.setText(mMessage);
            // A null or empty message hides the text line entirely instead of leaving a blank gap.
            mMessageView.setVisibility(mMessage == null || mMessage.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setLoadFinishListener(LoadingAnimationView.LoadingAnimationViewListener listener) {
        mListener = listener;
        // Before onCreate the listener is only stored; onCreate hands it to the view.
        if (mAnimationView != null) {
            mAnimationView.setLoadingAnimationViewListener(listener);
        }
    }

    /**
     * The animation view, once the dialog has been shown (null before).
     */
    public LoadingAnimationView getLoadingAnimationView() {
        return mAnimationView;
    }

    public int getStatus() {
        return mStatus;
    }

    public void show(@Status int status) {
        mStatus = status;
        // show() must come first. The first show runs onCreate, which finds mAnimationView;
        // calling a play method before that would reach a null view.
        show();
        // Any value other than SUCCESS or FAILED, including LOADING, plays the loading animation.
        if (status == SUCCESS) {
            mAnimationView.playRight();
        } else if (status == FAILED) {
            mAnimationView.playWrong();
        } else {
            mAnimationView.playLoading();
        }
    }

    public void show(@Status int status, String message) {
        // The message is set before showing, so it appears together with the animation.
        setMessage(message);
        show(status);
    }

    @Override
    public void dismiss() {
        // The view is null if the dialog was never shown, so there is nothing to stop.
        if (mAnimationView != null) {
            mAnimationView.stop();
        }
        super.dismiss();
    }
}
