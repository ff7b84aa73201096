/*
 * Confirm-style AlertDialog with an optional title, a message, a close icon and positive and
 * negative buttons. Each setter stores its value in a field and also applies it to the view if
 * that view already exists. onCreate replays all stored values after inflating, so the setters
 * work whether called before or after show. show does nothing when the owning Activity is
 * finishing.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

@Deprecated
public class ATCConfirmStyleDialog extends AlertDialog {

    /**
     * These references stay null until onCreate. The setters check for null to decide whether to
     * apply a value immediately.
     */
    private TextView mTitleTv;
    private ImageView mCloseIb;
    private TextView mMessageTv;
    private Button mPositiveBt;
    private Button mNegativeBt;

    private String title;
    private String positiveButtonText;
    private String negativeButtonText;

    private View.OnClickListener positiveButtonListener;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener closeButtonListener;

    private String message;
    /**
     * The close icon is shown unless setCloseShow(false) is called.
     */
    private boolean isShowCloseBt = true;

    public ATCConfirmStyleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_style);
        mTitleTv = (TextView) findViewById(R.id.dialog_title);
        mCloseIb = (ImageView) findViewById(R.id.dialog_confirm_style_closeBt);
        mNegativeBt = (Button) findViewById(R.id.dialog_confirm_style_cancelBt);
        mPositiveBt = (Button) findViewById(R.id.dialog_confirm_style_confirmBt);
        mMessageTv = (TextView) findViewById(R.id.dialog_confirm_style_messageTv);

        mCloseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the close listener runs afterwards.
                dismiss();
                if (closeButtonListener != null) {
                    closeButtonListener.onClick(v);
                }
            }
        });

        // Replays the values from any setters called before show, since the views did not exist
        // then.
        setDialogTitle(title);
        setCloseShow(isShowCloseBt);
        setMessage(message);
        setPositiveButton(positiveButtonText, positiveButtonListener);
        setNegativeButton(negativeButtonText, negativeButtonListener);
    }

    /**
     * 设置title
     *
     * @param title 标题
     */
    public void setDialogTitle(String title) {
        this.title = title;
        if (mTitleTv != null) {
            // When ATCEmptyUtil.isEmpty reports the title empty, the title view is hidden instead
            // of shown blank.
            if (ATCEmptyUtil.isEmpty(title)) {
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(title);
            }
        }
    }

    /**
     * 设置message
     *
     * @param message 提示信息
     */
    public void setMessage(String message) {
        this.message = message;
        // A null message leaves the previous text in place rather than clearing the view.
        if (mMessageTv != null && this.message != null) {
            mMessageTv.setText(this.message);
        }
    }

    /**
     * 设置积极按钮显示及点击事件
     *
     * @param text     显示文字，null时不显示
     * @param listener 点击事件，null时不处理点击
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveButtonText = text;
        this.positiveButtonListener = listener;
        // A null text leaves the button's visibility as the layout set it, while a non-null text
        // makes it visible. A null listener attaches nothing, so any earlier listener stays.
        if (mPositiveBt != null && positiveButtonText != null) {
            mPositiveBt.setVisibility(View.VISIBLE);
            if (positiveButtonText != null) {
                mPositiveBt.setText(positiveButtonText);
            }
            if (positiveButtonListener != null) {
                // This listener replaces the button's click handling. Nothing here dismisses the
                // dialog on this click, so the listener must do that itself if wanted.
                mPositiveBt.setOnClickListener(positiveButtonListener);
            }
        }
    }

    /**
     * 设置消极按钮显示及点击事件
     *
     * @param text     显示文字，null时不显示
     * @param listener 点击事件，null时不处理点击
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeButtonText = text;
        this.negativeButtonListener = listener;
        if (mNegativeBt != null && negativeButtonText != null) {
            mNegativeBt.setVisibility(View.VISIBLE);
            if (negativeButtonText != null) {
                mNegativeBt.setText(negativeButtonText);
            }
            if (negativeButtonListener != null) {
                mNegativeBt.setOnClickListener(negativeButtonListener);
            }
        }
    }

    /**
     * 设置关闭按钮的点击事件
     *
     * @param listener 点击事件，null时不处理点击
     */
    public void setCloseButton(View.OnClickListener listener) {
        // Only stored. The close icon's handler from onCreate reads this field on every click, so
        // it can be changed at any time.
        this.closeButtonListener = listener;

    }

    /**
     * 设置关闭按钮是否显示
     *
     * @param isShow 是否显示关闭按钮
     */
    public void setCloseShow(boolean isShow) {
        isShowCloseBt = isShow;

        if (mCloseIb != null) {
            mCloseIb.setVisibility(isShowCloseBt ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show() {
        Context context = getContext();
        // Returns without showing when the context is a finishing Activity. Contexts that are not
        // Activities always go on to show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
