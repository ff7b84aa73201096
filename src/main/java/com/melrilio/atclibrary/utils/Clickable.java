/*
 * Text span that calls a click listener and draws its text in one fixed colour without an
 * underline, for links inside a TextView.
 */
package com.melrilio.atclibrary.utils;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span of highlighted text, without underline.
 */
public class Clickable extends ClickableSpan {
    private final View.OnClickListener mListener;
    private final int mColor;

    public Clickable(View.OnClickListener listener, @ColorInt int color) {
        mListener = listener;
        mColor = color;
    }

    @Override
    public void onClick(View widget) {
        // The listener is called without a null check, so one must be supplied.
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the paint the span draws with, replacing the default link colour and removing
        // the underline.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
