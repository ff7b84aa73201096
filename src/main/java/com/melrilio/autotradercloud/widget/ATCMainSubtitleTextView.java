/*
 * Lays out two TextViews in a vertical LinearLayout, a larger dark main text above a smaller grey
 * subtitle, and exposes both views for callers that need more styling. setMainSubViewGravity is
 * the one place that positions them: it sets each child's layout gravity within the column and the
 * text gravity inside each child. The constructor calls it, so both texts start centred.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Two stacked texts: a main text (a figure, e.g. "12条") over a smaller subtitle (its label), both
 * centred unless setMainSubViewGravity says otherwise.
 */
public class ATCMainSubtitleTextView extends LinearLayout {
    private TextView mMainTV;
    private TextView mSubTV;

    public ATCMainSubtitleTextView(Context context) {
        this(context, null);
    }

    public ATCMainSubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mMainTV = new TextView(context);
        mMainTV.setTextColor(getResources().getColor(R.color.ColorGray1));
        mMainTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMainTV.setGravity(Gravity.CENTER);
        mSubTV = new TextView(context);
        mSubTV.setTextColor(getResources().getColor(R.color.ColorGray3));
        mSubTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTV.setGravity(Gravity.CENTER);
        addView(mMainTV, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mSubTV, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMainSubViewGravity(Gravity.CENTER, Gravity.CENTER);
    }

    public void setMainText(CharSequence text) {
        mMainTV.setText(text);
    }

    public void setSubText(CharSequence text) {
        mSubTV.setText(text);
    }

    public TextView getMainTextView() {
        return mMainTV;
    }

    public TextView getSubTextView() {
        return mSubTV;
    }

    /**
     * Places the main and the sub text in the view's width, e.g. Gravity.LEFT for both to align
     * them on the left edge.
     */
    public void setMainSubViewGravity(int mainGravity, int subGravity) {
        ((LayoutParams) mMainTV.getLayoutParams()).gravity = mainGravity;
        ((LayoutParams) mSubTV.getLayoutParams()).gravity = subGravity;
        // Text gravity matters once a child is wider than its text, for example a line that wraps;
        // layout gravity alone only moves the child's box.
        mMainTV.setGravity(mainGravity);
        mSubTV.setGravity(subGravity);
        // Changes to layout params take effect only on the next layout pass, hence the request.
        requestLayout();
    }
}
