package com.melrilio.ahuikit.complextable;

import android.view.View;

/**
 * Supplies a two-part table: a fixed left index column and a right part holding all columns;
 * getColumnWidths must be non-null and non-empty, and its first entry is the left column's width.
 */
public interface BaseComplexTableAdapter {
    /**
     * 表格行数
     * @return
     */
    int getRows();
    /**
     * 索引列
     */
    View getLeftTitleItemView(View convertView);

    /**
     * 索引列内容
     * @param view
     * @param row
     * @return
     */
    View getLeftItemView(View view, int row);

    /**
     * 标题列
     * @param view
     * @param col
     * @return
     */
    View getRightTitleItemView(View view, int col);

    /**
     * 表格内容
     * @param view
     * @param row
     * @param col
     * @return
     */
    View getRightItemView(View view, int row, int col);

    /**
     * 列宽度
     */
    int[] getColumnWidths();

    /**
     * 标题行高
     * @return
     */
    int getTitleRowHeight();

    /**
     * 每行高度
     */
    int getRowHeight(int position);
}
