/*
 * Builds the table's header row: a horizontal LinearLayout of title cells between border views,
 * laid out like the body rows so the columns line up. getTitleView creates the root on a null
 * argument, or takes the one from an earlier call and adds only the children still missing.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TitleAdapter
{
    private Context mContext;

    public TitleAdapter(Context mContext)
    {
        this.mContext = mContext;
    }


    /**
     * 创建TitleView
     */
    public LinearLayout getTitleView(LinearLayout rootView, String title) {

        if (rootView == null) {//创建根LinearLayout
            rootView = new LinearLayout(mContext);
            rootView.setBackgroundColor(Color.WHITE);
        }
        // Same layout as the body rows: 2n+1 children, with borders at even indices and title
        // cells at odd ones, e.g. 2 columns give border, title, border, title, border.
        int itemCount = getColumnWidths().length * 2 + 1;
        List<View> childs = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            childs.add(rootView.getChildAt(i));
        }
        int itemIndex = 0;// 列序号
        for (int i = 0; i < itemCount; i++) {
            View childView = childs.get(i);
            if (i % 2 == 0) {//分隔边框
                // Existing borders are left untouched, so later changes to border width, colour or
                // row height do not reach them.
                if (childView == null) {
                    int borderWidth = isShowGridBorder() ? getGridBorderWidth() : 0;// 边框width
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(borderWidth, getRowHeight());
                    View border = new View(mContext);
                    int borderColor = getGridBorderColor();
                    border.setBackgroundColor(borderColor);
                    rootView.addView(border, i, params);
                }
            } else {//填充内容
                if (childView == null) {//创建子View
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getColumnWidths()[itemIndex], getRowHeight());
                    View child = getTitleItemView(null, itemIndex);
                    rootView.addView(child, i, params);
                } else {//子View已存在
                    // The existing cell is handed back to be updated in place; the returned view
                    // is ignored and its size is not recalculated.
                    View child = getTitleItemView(childView, itemIndex);
                }
                itemIndex++;
            }
        }

        return rootView;
    }


    public abstract int getRowHeight();//行高

    public abstract boolean isShowGridBorder();//是否显示分隔线

    public abstract int[] getColumnWidths();

    public abstract int getGridBorderColor();

    public abstract int getGridBorderWidth();

    public abstract View getTitleItemView(View child, int columnIndex);

    public abstract int getRows();
}
