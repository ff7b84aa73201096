/*
 * Bottom action-sheet dialog built from text items. addItem creates each item view at once but
 * only buffers it in mData; onCreate attaches the buffered items in order and then appends a
 * cancel item last, so items must be added before the dialog is first shown. Each item closes the
 * dialog before running its own listener.
 */
package com.melrilio.ahuikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends Dialog {

    private final Activity mActivity;
    private LinearLayout mContentLayout;
    private List<TextView> mData = new ArrayList<>();

    public CommonDialog(Activity activity) {
        super(activity, R.style.dialogSelector);
        mActivity = activity;
        setOwnerActivity(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_view);

        this.initSize();

        mContentLayout = findViewById(R.id.content_ll);

        for (TextView addView : mData) {
            mContentLayout.addView(addView);
        }

        mContentLayout.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
    }

    private void initSize() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // The attributes object is edited in place to fill the width, size to its content and sit
        // at the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
    }

    public void addItem(String content, View.OnClickListener listener) {
        TextView addView = createItem(content, listener);
        mData.add(addView);
    }

    private TextView createItem(String content, final View.OnClickListener listener) {
        TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.dialog_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each item gets an 8 dp top margin, converted through UIUtil.dip2px.
        lp.topMargin = UIUtil.dip2px(8);
        tv.setLayoutParams(lp);
        tv.setText(content);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs; a null listener just
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return tv;
    }
}
