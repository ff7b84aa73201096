/*
 * Feeds a complex table whose rows are string arrays: element 0 of each row goes to the fixed left
 * column and element [column] to the right-hand cells, and titles use the same indexing. getRows
 * and getColumnWidths read the fields directly, so setData has to run before the table queries the
 * adapter. Each left cell is a RelativeLayout that centers one TextView and forwards taps with the
 * row index to the controller; for sources 1 and 2 the left text is underlined. Missing rows,
 * short arrays and null strings are shown as empty text.
 */
package com.melrilio.autotradercloud.datacenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.complextable.BaseComplexTableAdapter;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.view.DataTableShowView;

import java.util.List;

/**
 * desc 表格控件Adapter
 */

public class DataTableAdapter implements BaseComplexTableAdapter {

    private Context mContext;

    private int[] mColumnWidths;
    private List<String[]> mData;
    private String[] mTitles;

    /**
     * Receives left-cell clicks; may be null, in which case taps do nothing.
     */
    private DataTableShowView.DataTableShowViewInterface mController;

    /**
     * A value of 1 or 2 turns on underlining in the left column.
     */
    private int mSource;

    public DataTableAdapter(Context context, DataTableShowView.DataTableShowViewInterface controller) {
        this.mContext = context;
        this.mController = controller;
    }

    /**
     * All four values are replaced together and the arrays are kept by reference.
     */
    public void setData(List<String[]> data, int[] widths, String[] titles, int source) {
        mData = data;
        mColumnWidths = widths;
        mTitles = titles;
        mSource = source;
    }

    @Override
    public int getTitleRowHeight() {
        return UIUtil.dip2px(44);
    }

    @Override
    public int getRows() {
        // Relies on setData having supplied a list.
        return mData.size();
    }

    @Override
    public int getRowHeight(int row) {
        return UIUtil.dip2px(75);
    }

    @Override
    public int[] getColumnWidths() {
        return mColumnWidths;
    }

    @Override
    public View getRightItemView(View convertView, int row, int column) {
        if (null == convertView) {
            convertView = new TextView(mContext);
        }
        TextView itemTv = (TextView) convertView;
        // Requires length >= column + 1, i.e. a valid index; a row with 3 strings shows column 3
        // as empty.
        if (null != mData && null != mData.get(row)
                && mData.get(row).length >= (column + 1)
                && null != mData.get(row)[column]) {
            itemTv.setText(mData.get(row)[column]);
        } else {
            itemTv.setText("");
        }
        // Gravity, size and background are reapplied on every call, so a recycled view takes the
        // color of the row it now shows.
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        if (row % 2 == 0) {
            itemTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ColorBackground));
        } else {
            itemTv.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public View getLeftItemView(View convertView, int row) {
        if (null == convertView) {
            // A new left cell is a RelativeLayout with one TextView centered in it, padded 15dp on
            // each side; later calls reach that TextView as child 0.
            convertView = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView textView = new TextView(mContext);
            textView.setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
            ((ViewGroup) convertView).addView(textView, params);
        }
        TextView itemTv = (TextView) ((ViewGroup) convertView).getChildAt(0);
        if (null != mData && null != mData.get(row) && mData.get(row).length > 0
                && null != mData.get(row)[0]) {
            itemTv.setText(mData.get(row)[0]);
        } else {
            itemTv.setText("");
        }
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // setFlags replaces the paint's whole flag set with only the underline flag rather than
        // adding it to the existing flags.
        if (1 == mSource || 2 == mSource) {
            itemTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (row % 2 == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ColorBackground));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        // A fresh listener is attached on each bind so that the captured row matches the row
        // currently displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.onLeftItemClick(row);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getLeftTitleItemView(View convertView) {
        if (null == convertView) {
            convertView = new TextView(mContext);
        }
        TextView itemTv = (TextView) convertView;
        // mTitles[0] is the left header, matching data element 0.
        if (null != mTitles && mTitles.length > 0 && null != mTitles[0]) {
            itemTv.setText(mTitles[0]);
        } else {
            itemTv.setText("");
        }
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        return convertView;
    }

    @Override
    public View getRightTitleItemView(View convertView, int column) {
        if (null == convertView) {
            convertView = new TextView(mContext);
        }
        TextView itemTv = (TextView) convertView;
        if (null != mTitles && mTitles.length >= (column + 1) && null != mTitles[column]) {
            itemTv.setText(mTitles[column]);
        } else {
            itemTv.setText("");
        }
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

        return convertView;
    }
}
