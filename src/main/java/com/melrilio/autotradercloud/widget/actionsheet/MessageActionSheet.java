/*
 * Adds a single scrollable TextView to the content area when initView runs, showing whatever
 * message was stored before. After that, setMessage updates the view directly.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * Title action sheet showing one block of text, e.g. an explanation note.
 */
public class MessageActionSheet extends TitleActionSheet {
    private CharSequence mMessage;
    private TextView mMessageTV;

    public MessageActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mMessageTV = new TextView(mContext);
        int padding = UIUtil.dip2px(15);
        mMessageTV.setPadding(padding, padding, padding, UIUtil.dip2px(30));
        mMessageTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        mMessageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageTV.setLineSpacing(UIUtil.dip2px(4), 1.0f);
        // Caps the text at half the screen height; longer text scrolls inside the view through the
        // movement method below instead of growing the sheet.
        mMessageTV.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels / 2);
        mMessageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMessageTV.setText(mMessage);
        mContentLL.addView(mMessageTV, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before initView the view is null, so the message is only stored and is applied when the
        // sheet is first created.
        if (mMessageTV != null) {
            mMessageTV.setText(message);
        }
    }
}
