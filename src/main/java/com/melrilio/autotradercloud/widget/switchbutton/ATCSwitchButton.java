/*
 * Horizontal RadioGroup of text-only segments that share its width equally. addItem appends a
 * RadioButton whose id equals its index in mItems, so checkById(n) checks the n-th added item;
 * both methods return the group so calls can be chained. The background comes from the
 * sbtn_bgDrawable attribute when one is set, and from a default rounded drawable otherwise.
 */
package com.melrilio.autotradercloud.widget.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrilio.autotradercloud.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 组合在一起的切换按钮
 */
public class ATCSwitchButton extends RadioGroup {
    private final Context mContext;
    private Drawable mBgDrawable;
    /**
     * Kept in the order items are added; its size gives the id of the next button.
     */
    private List<RadioButton> mItems = new LinkedList<RadioButton>();

    public ATCSwitchButton(Context context) {
        this(context, null);
    }

    public ATCSwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttrs(attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        if (mBgDrawable != null) {
            setBackgroundDrawable(mBgDrawable);
        } else {
            setBackgroundResource(R.drawable.bg_rounded_corner_white_n);
        }
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mBgDrawable = array.getDrawable(R.styleable.SwitchButton_sbtn_bgDrawable);
        array.recycle();
    }

    /**
     * Replaces whatever background initView set.
     */
    public void setBgDrawable(int resId) {
        setBackgroundResource(resId);
    }

    public ATCSwitchButton addItem(String title) {
        // Width 0 with weight 1 splits the group's width evenly among all items.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        RadioButton item = createItem(title);
        // Ids start at 0 and count up, so the first item is 0 and the second is 1.
        item.setId(mItems.size());
        mItems.add(item);
        addView(item, params);
        return this;
    }

    private RadioButton createItem(String title) {
        RadioButton button = new RadioButton(mContext);
        button.setText(title);
        // The dimension is already in pixels, so the PX unit keeps it from being scaled a second
        // time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.a_font_middle));
        // A transparent drawable replaces the radio circle, so only the text and the selector
        // background show.
        button.setButtonDrawable(mContext.getResources().getDrawable(R.color.transparent));
        button.setTextColor(mContext.getResources().getColorStateList(R.color.switch_textcolor_selector));
        button.setBackgroundResource(R.drawable.switch_bgcolor_selector);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public ATCSwitchButton checkById(int id) {
        super.check(id);
        return this;
    }
}
