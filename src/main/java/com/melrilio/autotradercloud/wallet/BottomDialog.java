/*
 * A dialog anchored to the bottom of the screen at full width, showing a title, a message and a
 * close icon. Text set before the dialog is created is kept in fields and applied in onCreate.
 * After that, the setters update the TextViews directly. Tapping the close icon dismisses the
 * dialog and then calls the optional close listener.
 */
package com.melrilio.autotradercloud.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

public class BottomDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mCloseListener;
    private TextView mTitleTV;
    private TextView mMessageTV;

    private String message;
    private String title;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_bottom);
        // Pins the window to the bottom at full width, with height following the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setCanceledOnTouchOutside(true);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData's setters reach the TextViews only
        // once initView has found them.
        initView();
        initData();
    }

    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the dialog has closed.
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });

        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mMessageTV = (TextView) findViewById(R.id.tv_message);
    }

    /**
     * Pushes the title and message stored before onCreate into the views that now exist.
     */
    private void initData() {
        setMessage(message);
        setTitle(title);
    }

    /**
     * A String argument selects this overload instead of Dialog's setTitle(CharSequence), so the
     * text goes to tv_title rather than the window title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    /**
     * Stores the text for initData if the views do not exist yet, and otherwise shows it at once.
     */
    public void setMessage(String msg) {
        this.message = msg;
        if (mMessageTV != null) {
            mMessageTV.setText(msg);
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }
}
