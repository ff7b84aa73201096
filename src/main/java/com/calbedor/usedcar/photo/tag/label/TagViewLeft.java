/*
 * Adds the dot first in the horizontal row so it sits left of the text; with the row centred
 * vertically, the dot lines up with the middle of the label.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Tag whose point is on its left, the text running right of it.
 */
public class TagViewLeft extends TagView {

    public TagViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addParts(View point, LayoutParams pointParams, TextView text, LayoutParams textParams) {
        addView(point, pointParams);
        addView(text, textParams);
    }
}
