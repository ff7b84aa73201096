/*
 * Reads android:text, android:icon and android:layout from its XML attributes into final fields
 * once, at construction; it draws nothing of its own.
 */
package com.melrilio.autotradercloud.widget.tabfilterbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.autotradercloud.R;

public final class ATCTabView extends View {
    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public ATCTabView(Context context) {
        this(context, null);
    }

    public ATCTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ATCTabView, 0, 0);
        mText = array.getText(R.styleable.ATCTabView_android_text);
        mIcon = array.getDrawable(R.styleable.ATCTabView_android_icon);
        // 0 when no layout is given.
        mCustomLayout = array.getResourceId(R.styleable.ATCTabView_android_layout, 0);
        array.recycle();
    }

}
