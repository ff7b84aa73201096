/*
 * Builds a dialog that slides up from the bottom edge at full width and wraps its content height,
 * and that closes on a tap outside or on its close text. Window placement is fixed in the
 * constructor, while the views exist only after onCreate inflates the shared layout and calls
 * initView. Dialog runs onCreate on first show, so subclass setters must store their values and
 * check for views that are still null.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Bottom sheet dialog: a top area (mContentTopLL) with a close button (mCloseTV), then a content
 * area (mContentLL). Subclasses fill both in initView(), which runs once in onCreate, after
 * super.initView().
 */
public class ActionSheet extends Dialog {
    protected Context mContext;
    protected LinearLayout mContentTopLL;
    protected LinearLayout mContentLL;
    protected TextView mCloseTV;

    public ActionSheet(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        mContext = context;
        Window window = getWindow();
        if (window != null) {
            // Set here, before a subclass constructor may place the window elsewhere.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come after setContentView, because it finds its views in this layout.
        setContentView(R.layout.widget_action_sheet);
        initView();
    }

    protected void initView() {
        mContentTopLL = (LinearLayout) findViewById(R.id.ll_action_sheet_top);
        mContentLL = (LinearLayout) findViewById(R.id.content_LL);
        mCloseTV = (TextView) findViewById(R.id.tv_action_sheet_close);
        mCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss(), so a cancel listener fires just as it does
                // for a tap outside.
                cancel();
            }
        });
    }
}
