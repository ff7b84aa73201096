/*
 * Reserves room above the adapter's first row and, on every draw pass, measures, lays out and
 * paints the TitleAdapter's title view over the list's top edge, so the titles stay in place while
 * rows scroll beneath. The title view is handed back to the adapter each frame for rebinding. Its
 * width is the sum of the column widths or the list width, whichever is larger.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Keeps the table's title row (made by the TitleAdapter) above the first row and pinned to the
 * top of the list while it scrolls.
 */
public class TitleDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final TitleAdapter mTitleAdapter;
    private LinearLayout mTitleView;

    public TitleDecoration(Context context, TitleAdapter titleAdapter) {
        mContext = context;
        mTitleAdapter = titleAdapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 is pushed down, by one title row height, so at rest the first
        // row sits just under the drawn title.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mTitleAdapter.getRowHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The previous view is passed back (null on the first frame), so the adapter can rebind it
        // rather than build a new one every frame.
        mTitleView = mTitleAdapter.getTitleView(mTitleView, null);
        int width = 0;
        for (int w : mTitleAdapter.getColumnWidths()) {
            width += w;
        }
        int height = mTitleAdapter.getRowHeight();
        // Example: columns of 100, 150 and 200 px in a 400 px list give a 450 px title, which runs
        // past the right edge rather than being squeezed.
        mTitleView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, parent.getWidth()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        mTitleView.layout(0, 0, mTitleView.getMeasuredWidth(), height);
        c.save();
        // Only the list's left padding shifts the title; it is always drawn from the top of the
        // list with no vertical offset.
        c.translate(parent.getPaddingLeft(), 0);
        mTitleView.draw(c);
        c.restore();
    }
}
