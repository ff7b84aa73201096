/*
 * Inflates its protocol layout into the content area in initView, then copies in the content,
 * check text and checked state that the setters stored earlier. Each setter stores its value and,
 * once the views exist, also updates them, so the order of these calls relative to show() does not
 * matter. The confirm button runs the caller's listener first and then dismisses, so the listener
 * can still read isChecked.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Title action sheet showing a protocol (rules) text, a check box ("don't show again" and the
 * like) and a confirm button. The button calls the listener set with setBtnClickListener, then
 * closes the sheet.
 */
public class ProtocolActionSheet extends TitleActionSheet {
    private CharSequence mProtocolContent;
    private CharSequence mCheckText;
    private boolean mChecked;
    private View.OnClickListener mBtnClickListener;

    private TextView mContentTV;
    private CheckBox mCheckBox;

    public ProtocolActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        LayoutInflater.from(mContext).inflate(R.layout.action_sheet_protocol, mContentLL);
        // findViewById on the dialog searches the whole window, which now includes the layout just
        // inflated.
        mContentTV = (TextView) findViewById(R.id.tv_protocol_content);
        mContentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCheckBox = (CheckBox) findViewById(R.id.cb_check);
        TextView btn = (TextView) findViewById(R.id.tv_agree);
        mContentTV.setText(mProtocolContent);
        mCheckBox.setText(mCheckText);
        mCheckBox.setChecked(mChecked);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(v);
                }
                // Uses dismiss, not cancel, so a cancel listener does not run on confirm.
                dismiss();
            }
        });
    }

    public void setProtocolContent(CharSequence content) {
        mProtocolContent = content;
        if (mContentTV != null) {
            mContentTV.setText(content);
        }
    }

    public void setCheckText(CharSequence checkText) {
        mCheckText = checkText;
        if (mCheckBox != null) {
            mCheckBox.setText(checkText);
        }
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        // mChecked is not updated when the user taps the box, so once the box exists its live
        // state is the answer; before that the stored value is returned.
        return mCheckBox != null ? mCheckBox.isChecked() : mChecked;
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        mBtnClickListener = listener;
    }
}
