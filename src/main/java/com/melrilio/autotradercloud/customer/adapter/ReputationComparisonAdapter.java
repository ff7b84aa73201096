/*
 * Supplies the cells of a complex table that has a left column, a right area and a title row for
 * each. setData must run before getRows is called, since that method reads the list size directly.
 * Each row is a String array whose element 0 is the row label. Right-hand values are shown as
 * plain text: zero becomes a dash, and asterisk-marked values appear in an accent colour. Unlike a
 * percentage table, no percent sign is added, and the left title cell is a blank view.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.complextable.BaseComplexTableAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.List;

public class ReputationComparisonAdapter implements BaseComplexTableAdapter {

    /**
     * Each array holds one row of cell text, and element 0 is the label read by the left column.
     */
    private List<String[]> mData;
    private int[] mColumnWidths;
    private Context mContext;
    private String[] mTitles;


    public ReputationComparisonAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String[]> list, int[] columnWidths, String[] titles) {
        mData = list;
        mColumnWidths = columnWidths;
        mTitles = titles;
    }

    @Override
    public int getTitleRowHeight() {
        return UIUtil.dip2px(44);
    }

    @Override
    public int getRows() {
        // Throws a NullPointerException if setData has not run yet.
        return mData.size();
    }

    @Override
    public int getRowHeight(int row) {
        return UIUtil.dip2px(50);
    }

    @Override
    public int[] getColumnWidths() {
        return mColumnWidths;
    }

    @Override
    public View getRightItemView(View convertView, int row, int column) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv = (TextView) convertView;
        }

        String text = "";
        // The row index must be below mData.size(). A null row or cell, or a column past the
        // array's end, leaves the text empty; for example, column 4 of a 4-element row shows
        // blank.
        if (mData != null && mData.get(row) != null && mData.get(row).length >= column + 1 && mData.get(row)[column] != null) {
            text = mData.get(row)[column];
            // Zero in either form turns into a dash, so a marked zero is not highlighted.
            if ("0".equals(text) || "0*".equals(text)) {
                text = "-";
            }
        }
        // values marked with "*" are highlighted
        if (text.contains("*")) {
            // For example, "4.8*" is shown as "4.8" in the accent colour.
            tv.setText(text.replace("*", ""));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.aColorOriange));
        } else {
            // Both branches set the same text, so column 0 is treated like every other column.
            if (column == 0) {
                tv.setText(text);
            } else {
                tv.setText(text);
            }
            // Resets the colour on every bind because a recycled view may still hold the accent
            // colour.
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        }
        return tv;
    }

    @Override
    public View getLeftItemView(View convertView, int row) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv = (TextView) convertView;
        }

        // Shows element 0 of the row, or an empty string when it is missing.
        if (mData != null && mData.get(row) != null && mData.get(row).length > 0 && mData.get(row)[0] != null) {
            tv.setText(mData.get(row)[0]);
        } else {
            tv.setText("");
        }
        return tv;
    }

    @Override
    public View getLeftTitleItemView(View convertView) {
        if (convertView == null) {
            // A plain View with no text or background fills the top-left corner.
            convertView = new View(mContext);
        }
        return convertView;
    }

    @Override
    public View getRightTitleItemView(View convertView, int column) {
        if (convertView == null) {
            TextView tv = new TextView(mContext);
            // The text is set only when the view is created, so a reused convertView keeps its
            // first title.
            if (mTitles != null && mTitles.length >= column + 1 && mTitles[column] != null) {
                tv.setText(mTitles[column]);
            } else {
                tv.setText("");
            }
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            convertView = tv;
        }
        return convertView;

    }
}
