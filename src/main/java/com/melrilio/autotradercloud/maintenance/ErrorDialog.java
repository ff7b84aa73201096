/*
 * Shows an error message with a retry button, and reports retry or Back presses to one registered
 * listener instead of handling them itself. onCreate sets the window flag and calls init, which
 * inflates the layout, centres the window and wires the button and key handlers. show(String)
 * calls super.show() first, because the first show runs onCreate, and only then does the text view
 * exist to receive the message. Both handlers read the listener field when they fire, so
 * setOnErrorListener can be called at any time before a press.
 */
package com.melrilio.autotradercloud.maintenance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

/**
 * 错误dialog
 */
public class ErrorDialog extends Dialog {
    /**
     * Kept so that init can inflate the layout with the caller's context.
     */
    private Context context;

    private TextView mTvErrorDes;

    public ErrorDialog(Context context) {
        super(context, R.style.error_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window on to the windows behind
        // it, instead of the dialog taking them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);//不能点击空白处取消dialog
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_maintenance_query_error, null);
        setContentView(view);

        mTvErrorDes = view.findViewById(R.id.tv_error_des);
        Button btnData = view.findViewById(R.id.btn_error_again);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        btnData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnErrorDialogListener != null) {
                    mOnErrorDialogListener.onRefresh();
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed (returns true) even when no listener is set, so without a
                // listener Back does nothing and the dialog stays open; other keys return false
                // and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mOnErrorDialogListener != null) {
                        mOnErrorDialogListener.onBack();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private OnErrorDialogListener mOnErrorDialogListener;

    public void setOnErrorListener(OnErrorDialogListener listener) {
        mOnErrorDialogListener = listener;
    }


    public interface OnErrorDialogListener {
        void onRefresh();

        void onBack();
    }

    public void show(String errorInfo) {
        super.show();
        // An empty message leaves the text view unchanged, so show("") after show("timeout") still
        // shows "timeout".
        if (mTvErrorDes != null && !ATCEmptyUtil.isEmpty(errorInfo)) {
            mTvErrorDes.setText(errorInfo);
        }
    }
}
