/*
 * Adds a bold, centred title row above the content that ActionSheet builds, using mContentTopLL
 * and mContext from the parent class. The text is kept in mTitle, so setTitle works both before
 * and after initView: initView copies the stored text into the new view, and later calls write
 * straight to that view.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Action sheet with a title at the top. The title may be set before the sheet is shown; it is
 * applied once the views exist.
 */
public class TitleActionSheet extends ActionSheet {
    private CharSequence mTitle;
    protected TextView mTitleTV;

    public TitleActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTV = new TextView(mContext);
        mTitleTV.setGravity(Gravity.CENTER);
        mTitleTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleTV.setText(mTitle);
        // Index 0 puts the title above any child the parent has already placed in mContentTopLL.
        mContentTopLL.addView(mTitleTV, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // The view is null until initView has run; until then the text is kept only in mTitle and
        // applied when the view is built.
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // An unknown resource id makes getString throw Resources.NotFoundException.
        setTitle(mContext.getString(titleId));
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
