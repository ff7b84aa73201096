/*
 * Grid form of the pop menu adapter: subclasses also give column width and window padding, with
 * spacing defaulting to 10dp each way. convert() wraps the subclass's count, item and view methods
 * in a BaseAdapter for list widgets.
 */
package com.melrilio.ahuikit.popmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrilio.atclibrary.utils.UIUtil;

public abstract class PopMenuGridAdapter<T> extends PopMenuAdapter<T> {

    /**
     * Holds the wrapper from the latest convert() call; null before the first call.
     */
    public BaseAdapter mBaseAdapter;

    /**
     * @return 列宽
     */
    public abstract int getColumnWidth();

    /**
     * 获取 PopupWindow 四周留白
     *
     * @return padding
     */
    public abstract int getGlobalPadding();

    /**
     * getHorizontalSpacing / getVerticalSpacing default UIUtil.dip2px(10)
     */
    public int getHorizontalSpacing() {
        return UIUtil.dip2px(10);
    }

    public int getVerticalSpacing() {
        return UIUtil.dip2px(10);
    }

    /**
     * Each call builds a new wrapper and replaces the stored one.
     */
    public BaseAdapter convert() {
        mBaseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemSize();
            }

            @Override
            public Object getItem(int position) {
                return PopMenuGridAdapter.this.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are always 0 here; the subclass's getItemId is not consulted.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so each row view comes fresh from getItemView.
                return getItemView(position, parent);
            }
        };

        return mBaseAdapter;
    }

}
