/*
 * Shows a title, a message and a close icon, spanning the full window width. The setters store
 * text that onCreate copies into the views on the first show(), so they must be called before
 * show(). The close icon dismisses the dialog and then calls the optional close listener.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

public class TipDialog extends Dialog {


    private TextView mTitleTv;
    private ImageView mCloseIv;
    private TextView mMsgTv;

    private String mTitieStr;
    private String mMsgStr;
    private View.OnClickListener mCloseListener;

    public TipDialog(@NonNull Context context) {
        super(context);
        initDialog(context);

    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private void initDialog(Context context) {
        // The no-title feature must be requested before setContentView, and both constructors go
        // through this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        // Stretches the dialog to the full window width.
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        mMsgTv = (TextView) findViewById(R.id.tv_msg);
        mTitleTv.setText(mTitieStr);
        mMsgTv.setText(mMsgStr);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(view);
                }
            }
        });
    }

    /**
     * Stored only; applied in onCreate on the first show.
     */
    public void setTitieStr(String titieStr) {
        mTitieStr = titieStr;
    }


    public void setMsgStr(String msgStr) {
        mMsgStr = msgStr;
    }

    /**
     * Optional. It runs after the close icon has already dismissed the dialog.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        mCloseListener = closeListener;
    }
}
