/*
 * Base header delegate that passes a view type to its superclass, -1 unless the caller gives one.
 * It provides empty default setters for header text, color, size, gravity, background, a
 * right-side view, a click listener and a left drawable. Subclasses override only the setters they
 * support; calls to the others are quietly ignored.
 */
package com.melrilio.ahuikit.pull2refresh.adapter.delegate;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;

public abstract class AbsHeaderDelegate<T> extends AbsAdapterDelegate<T> {

    public AbsHeaderDelegate() {
        // -1: header view type
        super(-1);
    }

    public AbsHeaderDelegate(int viewType) {
        super(viewType);
    }

    public AbsHeaderDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    /**
     * Matches only when the int argument equals -1, whatever view type the constructor registered.
     */
    @Override
    public boolean isForViewType(@NonNull T items, int viewType) {
        return viewType == -1;
    }

    /**
     * The setters from here on do nothing in this class, so any subclass that does not override
     * one ignores that call.
     */
    public void setHeaderText(CharSequence countStr) {
    }

    public void setHeaderTextColor(@ColorInt int textColor) {
    }

    public void setHeaderTextSize(int textSize) {
    }

    public void setTextGravity(int gravity) {
    }

    public void setHeaderBackgroundColor(@ColorInt int backgroundColor) {
    }

    public void setRightView(View rightView, View.OnClickListener clickListener) {
    }

    public void setHeaderClickListener(View.OnClickListener clickListener) {
    }

    public void setTextLeftDrawableRes(@DrawableRes int textLeftDrawableRes) {
    }
}
