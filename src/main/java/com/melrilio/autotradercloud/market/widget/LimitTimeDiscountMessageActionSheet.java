/*
 * A bottom sheet that shows only a message: it hides the close button, removes the top padding and
 * keeps the content at least 200 dp high. setMessage works before or after initView, because it
 * stores the text and also updates the view once the view exists.
 */
package com.melrilio.autotradercloud.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.actionsheet.TitleActionSheet;

public class LimitTimeDiscountMessageActionSheet extends TitleActionSheet {

    private TextView mTvMessage;
    private CharSequence mMessage;

    public LimitTimeDiscountMessageActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mCloseTV.setVisibility(View.GONE);
        mContentTopLL.setPadding(0, 0, 0, 0);
        mContentLL.setMinimumHeight(UIUtil.dip2px(200.0F));
        LayoutInflater.from(mContext).inflate(R.layout.action_sheet_limit_time_discount_message, mContentLL);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvMessage.setText(mMessage);
    }

    /**
     * Storing the message as well as setting it lets initView show a message that was given before
     * the views were built.
     */
    public void setMessage(CharSequence message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
        mMessage = message;
    }
}
