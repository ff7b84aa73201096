package com.calbedor.ahview.mutablelist;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.IndexBar;

/**
 * Describes a multi-level list. Each level has sections of rows, and each level may supply
 * optional top, bottom, header, custom and index views.
 */
public abstract class MutableListAdapter {

	private MutableListView mMutableListView;

	/**
	 * 级别的个数
	 * @return 级别的个数
	 */
	public abstract int getLevelCount();

	/**
	 * 当前级别的 section 的个数
	 * @param level 要获取 section 个数的级别
	 * @return
	 */
	public abstract int getSectionCount(int level);

	/**
	 * 某一级别某一组 section 的行数
	 * @param level 当前的级别
	 * @param section 某一个 section
	 * @return
	 */
	public abstract int getCount(int level, int section);

	/**
	 * 某一级别的某一个section信息
	 * @param level 当前所在的级别
	 * @param section 当前的section
	 * @param position 当前的位置
	 * @return
	 */
	public abstract Object getItem(int level, int section, int position);

	/**
	 * 某一级别的某一个section中某一项的id
	 * @param level 当前所在的级别
	 * @param section 当前的section
	 * @param position 当前的位置
	 * @return
	 */
	public abstract long getItemId(int level, int section, int position);

	/**
	 * Each optional view hook returns null by default. A subclass overrides it to supply that view
	 * for the given level.
	 */
	public View getTopView(int level, MutableListView mutableListView, MutableListChildView mutableListChildView){ return null; };
	
	public View getBottomView(int level, MutableListView mutableListView, MutableListChildView mutableListChildView){ return null; };

	public View getHeaderView(int level, MutableListView mutableListView, MutableListChildView mutableListChildView){ return null; };
	
	public View getCustomViw(int level, MutableListView mutableListView, MutableListChildView mutableListChildView){ return null; };
		
	public IndexBar getIndexBar(int level, MutableListView mutableListView, MutableListChildView mutableListChildView){ return null; };

	/**
	 * Called when a level's child view is shown. Does nothing by default.
	 */
	public void onShowChildView(int level, MutableListChildView mutableListChildView) { }

	public void onCloseChildView(int level, MutableListChildView mutableListChildView) { }

	/**
	 * 取当前 section的 标题 view
	 * @param level 当前的级别
	 * @param section 某一级别的某一组 section
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getSectionView(int level, int section, View convertView, ViewGroup parent);

	/**
	 * One section view type by default. Override together with getSectionViewType when sections
	 * use different layouts.
	 */
	public int getSectionViewTypeCount(int level) {
		return 1;
	}

	public int getSectionViewType(int level, int section) {
		return 0;
	}

	/**
	 * 取当前 section 中某一项的 view
	 * @param level
	 * @param section
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getItemView(int level, int section, int position, View convertView, ViewGroup parent);

	/**
	 * One row view type by default. Override together with getItemViewType when rows use different
	 * layouts.
	 */
	public int getItemViewTypeCount(int level) {
		return 1;
	}

	public int getItemViewType(int level, int section, int position) {
		return 0;
	}

	/**
	 * 设置MutableListView对象
	 *
	 * @param mutableListView
	 */
	public final void setMutableListView(MutableListView mutableListView) {
		this.mMutableListView = mutableListView;
	}

	public final MutableListView getMutableListView() {
		return mMutableListView;
	}
}
