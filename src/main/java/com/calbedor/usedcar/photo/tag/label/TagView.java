/*
 * Builds both parts in code rather than from a layout: a round white dot with a coloured ring for
 * the point, and single-line white text on a rounded, translucent dark background. The constructor
 * then hands the parts to addParts, so the side of the dot depends only on the order in which a
 * subclass adds them. The TagInfo is kept only for getData; the view shows just its bname.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag on a photo: a dot marking the point and the tag text beside it. The subclasses put the
 * dot on the left or the right.
 */
public abstract class TagView extends LinearLayout {

    private static final int TEXT_SIZE_DP = 12;

    protected final View pointView;
    protected final TextView textView;
    private TagInfo data;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp, multiplied by the density and cast to int; at density 2 the dot
        // is 60 px wide with a 4 px ring, and the text gets 16 px of side padding and 8 px top and
        // bottom.
        float density = getResources().getDisplayMetrics().density;

        pointView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke((int) (2 * density), Color.parseColor("#FF6600"));
        pointView.setBackgroundDrawable(dot);
        LayoutParams pointParams = new LayoutParams((int) (30 * density), (int) (30 * density));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        int pad = (int) (8 * density);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(12 * density);
        textView.setBackgroundDrawable(bg);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Called from the constructor, so a subclass's addParts runs before that subclass's own
        // fields are set and must not rely on them.
        addParts(pointView, pointParams, textView, textParams);
    }

    /**
     * Adds the dot and the text in the order of the side the dot is on.
     */
    protected abstract void addParts(View point, LayoutParams pointParams, TextView text, LayoutParams textParams);

    public void setData(TagInfo info) {
        data = info;
        // A null info clears the text instead of failing.
        textView.setText(info == null ? "" : info.bname);
    }

    public TagInfo getData() {
        return data;
    }

    public void updateData(TagInfo info) {
        setData(info);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }
}
