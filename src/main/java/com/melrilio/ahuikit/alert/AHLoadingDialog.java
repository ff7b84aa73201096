/*
 * Shows one dialog whose content switches between loading, success, failure and hint screens. Each
 * show method calls show() and then reconfigures the same views: the animation view, message,
 * title and two buttons. currentState records which screen is showing. The cancel and confirm
 * buttons report it to AHLoadingDialogCallback, which must decide what to do, because neither
 * button closes the dialog. dismiss() also stops the animation.
 */
package com.melrilio.ahuikit.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;

public class AHLoadingDialog extends AlertDialog {

    /**
     * Values passed to the callback so it can tell which screen the clicked button belonged to.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_HINT = 4;

    private LoadingAnimationView mResultAnimationView;
    private TextView mMessageTV;
    private TextView mCancelBT;
    private TextView mSureBT;
    private TextView mTitleTV;
    private String mMessageStr;
    private int currentState;
    private AHLoadingDialogCallback mAHLoadingDialogCallback;
    private TextView mResultMessage;
    private LinearLayout mDialogContentLl;

    public interface AHLoadingDialogCallback {
        void onCancel(int state);

        void onSure(int state);
    }

    public AHLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Neither the back key nor an outside touch closes the dialog. The callback or other code
        // has to call dismiss().
        setCancelable(false);
        initView();
    }

    private void initView() {
        mResultAnimationView = (LoadingAnimationView) findViewById(R.id.dialog_loading_ResultAnimationView);
        mMessageTV = (TextView) findViewById(R.id.dialog_loading_messageTV);
        mCancelBT = (TextView) findViewById(R.id.dialog_loading_cancelBT);
        mSureBT = (TextView) findViewById(R.id.dialog_loading_sureBT);
        mTitleTV = (TextView) findViewById(R.id.dialog_loading_titleTV);
        // currentState is read at click time, so the callback sees the screen that is currently
        // showing.
        mCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAHLoadingDialogCallback != null) {
                    mAHLoadingDialogCallback.onCancel(currentState);
                }
            }
        });
        mSureBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAHLoadingDialogCallback != null) {
                    mAHLoadingDialogCallback.onSure(currentState);
                }
            }
        });
        mResultMessage = (TextView) findViewById(R.id.dialog_result_message_tv);
        mDialogContentLl = (LinearLayout) findViewById(R.id.dialog_content_ll);

    }

    public void showHint(String message) {
        // show() comes first because the first show() runs onCreate, and only then are the view
        // fields non-null. Setting views before it would throw NullPointerException on a dialog
        // never shown.
        show();
        currentState = STATE_HINT;
        mDialogContentLl.setVisibility(View.VISIBLE);
        mMessageStr = message;
        mResultAnimationView.setVisibility(View.GONE);
        mMessageTV.setText(message);
        mTitleTV.setVisibility(View.VISIBLE);
        mTitleTV.setText("提示");
        mCancelBT.setText("取消");
        mCancelBT.setVisibility(View.VISIBLE);
        mSureBT.setText("确认提交");
        mSureBT.setVisibility(View.VISIBLE);
        // Enabled again here because the loading screens disable the same button.
        mSureBT.setEnabled(true);
    }

    public void showLoadingAnim() {
        show();
        currentState = STATE_LOADING;
        mDialogContentLl.setVisibility(View.VISIBLE);
        mResultAnimationView.setVisibility(View.VISIBLE);
        mResultAnimationView.playLoading();
        mMessageTV.setText("提交中");
        mTitleTV.setVisibility(View.GONE);
        mCancelBT.setVisibility(View.GONE);
        mSureBT.setText("我知道了");
        mSureBT.setVisibility(View.VISIBLE);
        // Kept visible but disabled, so onSure cannot fire while currentState is STATE_LOADING.
        mSureBT.setEnabled(false);
    }

    /**
     * Same loading screen as above, but with caller-supplied message and button text.
     */
    public void showLoadingAnim(CharSequence text, CharSequence sureText) {
        show();
        currentState = STATE_LOADING;
        mDialogContentLl.setVisibility(View.VISIBLE);
        mResultAnimationView.setVisibility(View.VISIBLE);
        mResultAnimationView.playLoading();
        mMessageTV.setText(text);
        mTitleTV.setVisibility(View.GONE);
        mCancelBT.setVisibility(View.GONE);
        mSureBT.setText(sureText);
        mSureBT.setVisibility(View.VISIBLE);
        mSureBT.setEnabled(false);
    }

    public void showSucceedAnim() {
        show();
        currentState = STATE_SUCCEED;
        mDialogContentLl.setVisibility(View.VISIBLE);
        mResultAnimationView.setVisibility(View.VISIBLE);
        mResultAnimationView.playRight();
        mMessageTV.setText("提交成功");
        mTitleTV.setVisibility(View.GONE);
        mCancelBT.setVisibility(View.GONE);
        mSureBT.setText("我知道了");
        mSureBT.setVisibility(View.VISIBLE);
        mSureBT.setEnabled(true);
    }

    public void showSuccessResult(CharSequence text, CharSequence sureText) {
        show();
        currentState = STATE_SUCCEED;
        // Hides the animation content block; the other show methods make it visible again.
        mDialogContentLl.setVisibility(View.GONE);
        mTitleTV.setVisibility(View.GONE);
        mCancelBT.setVisibility(View.GONE);
        // The success text goes to a separate result view, outside the hidden content block.
        mResultMessage.setText(text);
        mSureBT.setText(sureText);
        mSureBT.setVisibility(View.VISIBLE);
        mSureBT.setEnabled(true);
    }

    public void showFailedAnim(String failMsg) {
        show();
        currentState = STATE_FAILED;
        mDialogContentLl.setVisibility(View.VISIBLE);
        this.mMessageStr = failMsg;
        mResultAnimationView.setVisibility(View.VISIBLE);
        mResultAnimationView.playWrong();
        // A null message falls back to the default failure text. An empty string is shown as an
        // empty message.
        if (null != mMessageStr) {
            mMessageTV.setText(mMessageStr);
        } else {
            mMessageTV.setText("提交失败");
        }
        mTitleTV.setVisibility(View.GONE);
        mCancelBT.setText("取消");
        mCancelBT.setVisibility(View.VISIBLE);
        // The failure screen offers cancel and retry. Both clicks reach the callback with
        // STATE_FAILED.
        mSureBT.setText("重试");
        mSureBT.setVisibility(View.VISIBLE);
        mSureBT.setEnabled(true);
    }

    public void setAHLoadingDialogCallback(AHLoadingDialogCallback callback) {
        mAHLoadingDialogCallback = callback;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The view is null if the dialog was dismissed before its first show().
        if (mResultAnimationView != null) {
            mResultAnimationView.stop();
        }
    }
}
