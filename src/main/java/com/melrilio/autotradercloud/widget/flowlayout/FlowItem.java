/*
 * Holds the text, look and caller data of one tag that FlowLayout turns into a TextView.
 * FlowLayout reads these getters when it builds the view: a non-null color state list wins over
 * the plain text color, and the height is applied only when it is not -1.
 */
package com.melrilio.autotradercloud.widget.flowlayout;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

public class FlowItem {
    private String text;
    @DrawableRes
    private int BackgroundResource = R.color.ColorBackground;
    @Dimension
    private int textSize = 10;
    @ColorInt
    private int textColor = Color.WHITE;
    @Dimension
    private int height = -1;
    /**
     * When non-null this replaces textColor on the built TextView.
     */
    private ColorStateList colorStateList = null;
    /**
     * Caller data carried along; the TextView's own tag is the FlowItem itself, not this value.
     */
    private Object tag = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @DrawableRes
    public int getBackgroundResource() {
        return BackgroundResource;
    }

    public void setBackgroundResource(@DrawableRes int backgroundResource) {
        BackgroundResource = backgroundResource;
    }

    @Dimension
    public int getHeight() {
        return height;
    }

    public void setHeight(@Dimension int height) {
        // Input is dp and is stored as pixels, so getHeight returns a pixel value that the
        // TextView uses directly.
        this.height = UIUtil.dip2px(height);
    }

    @Dimension
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(@Dimension int textSize) {
        this.textSize = textSize;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    /**
     * Overload that stores the state list separately; textColor is kept but ignored while the
     * state list is non-null.
     */
    public void setTextColor(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
