/*
 * Adds the text first and the dot second, so in the horizontal row the dot sits at the right edge
 * and the label extends leftward from it.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Tag whose point is on its right, the text running left of it.
 */
public class TagViewRight extends TagView {

    public TagViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addParts(View point, LayoutParams pointParams, TextView text, LayoutParams textParams) {
        addView(text, textParams);
        addView(point, pointParams);
    }
}
