/*
 * Supplies the cells of a complex table that has a left column, a right area and a title row for
 * each. setData must run before the table asks for rows, because getRows reads the list size with
 * no null check. Each row is a String array whose element 0 is the row label. Right-hand values
 * are shown as percentages: zero becomes a dash, and values marked with an asterisk are drawn in
 * an accent colour. Title cells get their text only when a new view is built.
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

public class PreservationComparisonAdapter implements BaseComplexTableAdapter {

    /**
     * Each array holds one row of cell text, and element 0 is read both by the left column and by
     * right column 0.
     */
    private List<String[]> mData;
    private Context mContext;
    /**
     * Returned as-is from getColumnWidths, because setData stores the caller's array without
     * copying it.
     */
    private int[] mColumnWidths;
    private String[] mTitles;


    public PreservationComparisonAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String[]> list, int[] widths, String[] columns) {
        mData = list;
        mColumnWidths = widths;
        mTitles = columns;

    }

    @Override
    public int getTitleRowHeight() {
        return UIUtil.dip2px(44);
    }

    @Override
    public int getRows() {
        // Throws a NullPointerException if setData has not been called, unlike the item methods,
        // which check mData for null.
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
        String data = "";
        // The row index must be below mData.size(). A null row, a null cell or a short row falls
        // back to an empty string; for example, a 3-element row asked for column 3 fails the
        // length check of 4 and shows blank.
        if (mData != null && mData.get(row) != null && mData.get(row).length >= column + 1 && mData.get(row)[column] != null) {
            data = mData.get(row)[column];
            // Zero, with or without the mark, becomes a dash, so it is neither highlighted nor
            // given a percent sign.
            if ("0*".equals(data) || "0".equals(data)) {
                data = "-";
            }
        }
        // values marked with "*" are highlighted
        if (data.contains("*")) {
            // For example, "12.5*" is shown as "12.5%" in the accent colour. The zero rule runs
            // first, so "0*" never reaches this branch.
            tv.setText(data.replace("*", "") + "%");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.aColorOriange));
        } else {
            // Column 0 shows the text unchanged. Other columns append a percent sign except to the
            // dash, so "12.5" becomes "12.5%" while "-" stays "-".
            if (column == 0) {
                tv.setText(data);
            } else {
                tv.setText("-".equals(data) ? data : data + "%");
            }
            // The colour is set on every bind because a recycled view may still carry the accent
            // colour from a highlighted cell.
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        }

        return tv;
    }

    @Override
    public View getLeftItemView(View convertView, int row) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv = (TextView) convertView;
        }

        // An empty label is shown when the row or its first element is missing.
        if (mData != null && mData.get(row) != null && mData.get(row).length > 0 && mData.get(row)[0] != null) {
            tv.setText(mData.get(row)[0]);
        } else {
            tv.setText("");
        }
        return tv;
    }

    @Override
    public View getLeftTitleItemView(View convertView) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(mContext);
            // The text is set only inside this creation branch, so a reused convertView keeps the
            // title it was built with.
            if (mTitles != null && mTitles.length > 0 && mTitles[0] != null) {
                tv.setText(mTitles[0]);
            } else {
                tv.setText("");
            }
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setGravity(Gravity.CENTER);
            convertView = tv;
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public View getRightTitleItemView(View convertView, int column) {
        if (convertView == null) {
            TextView tv = new TextView(mContext);
            // Column 0 also reads mTitles[0], which is the same title used by the left title cell.
            if (mTitles != null && mTitles.length >= column + 1 && mTitles[column] != null) {
                tv.setText(mTitles[column]);
            } else {
                tv.setText("");
            }
            tv.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_15));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UCUIResUtil.getAttrDp(mContext, R.attr.ucui_font_10));
            tv.setGravity(Gravity.CENTER);
            convertView = tv;
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

}
