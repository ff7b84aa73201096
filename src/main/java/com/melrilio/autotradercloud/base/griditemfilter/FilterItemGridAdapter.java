/*
 * Builds the cells of a filter grid in a pop menu from a list of named, checkable items, giving
 * checked cells theme colours and a visible tick image. setList fills the adapter's own list,
 * which getItemSize, getItem and getItemView then read. Row height depends on the shared maxLines
 * field: it starts at 0, a cell's text line count is measured after layout, and if that count is
 * one the grid is refreshed with 35dp rows instead of 46dp.
 */
package com.melrilio.autotradercloud.base.griditemfilter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.popmenu.PopMenuGridAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

public class FilterItemGridAdapter<T extends IGridFilterItemBean> extends PopMenuGridAdapter<T> {

    private List<T> mList = new ArrayList();

    @Override
    public int getColumnWidth() {
        return 3;
    }

    @Override
    public int getItemSize() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public int getGlobalPadding() {
        return UIUtil.dip2px(15);
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        final T item = mList.get(position);
        final Context context = parent.getContext();
        final ViewHolder holder = new ViewHolder();

        // A fresh view is inflated on every call and no view is reused, so the holder only groups
        // references for this call and its posted check.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_grid, null);
        holder.rlContainer = (RelativeLayout) view;
        holder.textView = view.findViewById(R.id.tv_item_grid_text);
        holder.image = view.findViewById(R.id.iv_item_grid_check);
        holder.textView.setEnabled(true);
        holder.image.setImageDrawable(UCUIResUtil.getAttrDrawable(context, R.attr.ucui_filter_grid_selected_drawable));

        // Checked items use theme attribute colours and show the tick, while unchecked items use
        // fixed resource colours and hide it.
        if (item.isChecked()) {
            holder.textView.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_1));
            holder.rlContainer.setBackgroundColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_25));
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.ColorGray1));
            holder.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorBackground));
            holder.image.setVisibility(View.GONE);
        }
        holder.textView.setText(item.getName());
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        AbsListView.LayoutParams params;
        // A value of 1 means the measured text fit on one line, so the row shrinks to 35dp; 0 (not
        // yet measured) or more lines keep 46dp.
        if (maxLines == 1) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(35));
        } else {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(46));
        }
        holder.rlContainer.setLayoutParams(params);
        if (maxLines == 0) {
            // measure the line count after layout; single-line items use the shorter row height
            holder.textView.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after layout, so getLineCount reflects wrapping. For example, if
                    // the first check sees 1 line, maxLines goes from 0 to 1 and the grid
                    // refreshes; the rebuilt cells get 35dp rows and post no further checks
                    // because maxLines is no longer 0.
                    int lineCount = holder.textView.getLineCount();
                    if (maxLines < lineCount) {
                        maxLines = lineCount;
                        // Only reaching exactly one line triggers a refresh; parent must be a
                        // GridView whose adapter is a BaseAdapter, or the casts throw.
                        if (maxLines == 1) {
                            ((BaseAdapter) ((GridView) parent).getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        return holder.rlContainer;
    }

    public class ViewHolder {
        public TextView textView;
        public ImageView image;
        public RelativeLayout rlContainer;
    }

    public void setList(List<T> list) {
        // Replaces the contents by copying the list; a null argument makes addAll throw, and
        // nothing is refreshed here.
        this.mList.clear();
        this.mList.addAll(list);
    }

    public List<T> getList() {
        // Returns the internal list itself, so changes made through it alter what the adapter
        // shows.
        return mList;
    }

    /**
     * Shared by all cells: 0 means not yet measured, otherwise it holds the largest line count any
     * posted check has seen.
     */
    private int maxLines = 0;
}
