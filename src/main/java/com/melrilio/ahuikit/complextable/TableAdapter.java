/*
 * Supplies a RecyclerView with table rows, each a horizontal LinearLayout of cells separated by
 * border views, with sizes, colours and cell contents taken from the abstract getters a subclass
 * implements. getItemCount records in mIsHasData whether any rows exist, and onBindViewHolder
 * reads that flag, so binding relies on the count having been asked for first.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TableAdapter extends RecyclerView.Adapter
{
	private Context mContext;
	/**
	 * Set by getItemCount and read by onBindViewHolder to choose between a data row and the empty
	 * placeholder row.
	 */
	private boolean mIsHasData = true;

	public TableAdapter(Context context)
	{
		mContext = context;
	}


	@Override
	public int getItemCount() {
		// With no rows one item is still reported, so a placeholder row can keep the table's full
		// width on screen.
		if (getRows() == 0) {
			mIsHasData = false;
			return 1;
		}
		mIsHasData = true;
		return getRows();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout rootView = new LinearLayout(mContext);
		rootView.setHorizontalGravity(LinearLayout.HORIZONTAL);
		return new TableViewHolder(rootView);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		LinearLayout rootView = (LinearLayout) holder.itemView;

		if (mIsHasData) {
			rootView.setBackgroundColor(Color.WHITE);
			// Borders sit at even indices and cells at odd ones, e.g. 3 columns give 7 children:
			// border, cell, border, cell, border, cell, border. getChildAt yields null for indices
			// not yet filled, which marks the children to create on a first bind.
			int itemCount = getColumnWidths().length * 2 + 1;
			List<View> childs = new ArrayList<>();
			for (int i = 0; i < itemCount; i++) {
				childs.add(rootView.getChildAt(i));
			}
			int itemIndex = 0;// 列序号
			for (int i = 0; i < itemCount; i++) {
				View childView = childs.get(i);
				if (i % 2 == 0) {//分隔边框
					if (childView == null) {
						int borderWidth = isShowGridBorder() ? getGridBorderWidth() : 0;// 边框width
						LinearLayout.LayoutParams params = new
								LinearLayout.LayoutParams(borderWidth, getRowHeight(position));
						View border = new View(mContext);
						int borderColor = getGridBorderColor();
						border.setBackgroundColor(borderColor);
						rootView.addView(border, i, params);
					}
					else {
						ViewGroup.LayoutParams borderParams = childView.getLayoutParams();
						borderParams.height = getRowHeight(position);
						childView.setLayoutParams(borderParams);
					}
				}
				else {//填充内容
					if (childView == null) {//创建子View
						LinearLayout.LayoutParams params = new
								LinearLayout.LayoutParams(getColumnWidths()[itemIndex], getRowHeight(position));
						View child = getValueItemView(null, position, itemIndex);
						rootView.addView(child, i, params);
					}
					else {//子View已存在, 重用
						// On reuse the existing view is passed as convertView and stays in place;
						// the returned view is not added, so the subclass must update convertView
						// itself. Only the height is refreshed, and widths keep their first
						// values.
						View child = getValueItemView(childView, position, itemIndex);
						ViewGroup.LayoutParams cellParams = childView.getLayoutParams();
						cellParams.height = getRowHeight(position);
						childView.setLayoutParams(cellParams);
					}
					itemIndex++;
				}
			}
		}
		else {
			int tableWidth = 0;
			for (int i : getColumnWidths()) {
				tableWidth += i;
			}
			// Width counts one border per column plus one, e.g. widths {100, 80} with border width
			// 2 give 180 + 3 × 2 = 186.
			tableWidth += (getColumnWidths().length + 1) * getGridBorderWidth();
			View view = new View(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tableWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			rootView.removeAllViews();
			rootView.addView(view);
		}
	}

	public abstract int getRows();//行数

	public abstract View getValueItemView(View convertView, int row, int column);//内容view

	public abstract int getRowHeight(int row);//行高

	public abstract boolean isShowGridBorder();//是否显示分隔线

	public abstract int[] getColumnWidths();//列宽(不包括分隔边框)

	public abstract int getGridBorderColor();

	public abstract int getGridBorderWidth();

	private class TableViewHolder extends RecyclerView.ViewHolder
	{
		public TableViewHolder(View itemView) {
			super(itemView);
		}
	}
}
