/*
 * Styles itself entirely in the constructor: white 10sp centred text on a red background whose
 * corner radius is half the 16 minimum size. A one-digit count therefore shows as a circle, and
 * longer counts as a pill. It sets top-right FrameLayout params, so it belongs in a FrameLayout,
 * and setBadgeMargin relies on those params.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahview.utils.ScreenUtil;

/**
 * A red count badge in the top right corner of its FrameLayout cell.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dip2px(context, 4);
        // Horizontal padding only, so the width grows with the text while the height stays at the
        // minimum.
        setPadding(pad, 0, pad, 0);
        setMinWidth(ScreenUtil.dip2px(context, 16));
        setMinHeight(ScreenUtil.dip2px(context, 16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(ScreenUtil.dip2px(context, 8));
        // setBackgroundDrawable is the older form of setBackground and works on every API level.
        setBackgroundDrawable(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        setLayoutParams(lp);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The view must still hold FrameLayout.LayoutParams as set in the constructor; adding it
        // to another layout type replaces them, and this cast then throws.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        setLayoutParams(lp);
    }

    public void setBadgeCount(String count) {
        // The text is shown as given; an empty string leaves a red dot of the minimum size.
        setText(count);
    }
}
