/*
 * A ListView with both the code and the layout constructors. Its listener interface adds nothing
 * to AdapterView's, so such a listener goes to the inherited setOnItemClickListener.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for sectioned lists; taps go to the usual AdapterView item click listener.
 */
public class PinnedHeaderListView extends ListView {

    public interface OnItemClickListener extends android.widget.AdapterView.OnItemClickListener {
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
