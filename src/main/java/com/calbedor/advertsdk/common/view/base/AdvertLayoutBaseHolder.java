/*
 * Base holder that owns an ad's root view and caches its descendants by view id. initView chooses
 * the root in this order: a root passed in, then getCustomView, then inflating getLayoutID when
 * the context is an Activity; it then walks the tree to fill the cache. resetHolder replaces the
 * root, empties the cache and runs initView again. findView reads the cache and falls back to
 * findViewById, storing what it finds. bindData is a no-op here and is left to subclasses.
 */
package com.calbedor.advertsdk.common.view.base;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描述：
 *<p>
 * 
 * 说明： 所有视图内容展示相关的view继承该类即可
 * 
 */
public class AdvertLayoutBaseHolder<T> {

	// view展示的最外层
	protected View mRootView;
	// context，视图展示时使用
	protected Context mContext;
	// 保存所有的view，支持大范围遍历操作
	private SparseArray<View> mChildren = new SparseArray<>();

	public AdvertLayoutBaseHolder(Context context) {
		this(context, null);
	}

	public AdvertLayoutBaseHolder(Context context, View rootView) {
		this.mContext = context;
		this.mRootView = rootView;
	}

	/**
	 * 处理mRootView
	 */
	protected void initView() {
		// An existing root is kept, so a later initView only re-scans it without inflating again.
		if (mRootView == null) {
			mRootView = getCustomView();
			if (mRootView == null && mContext != null && mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				Integer id = getLayoutID();
				if (id != null) {
					// Inflating with no parent ignores the layout's root layout params; AdvertView
					// adds this root with MATCH_PARENT on both axes.
					mRootView = activity.getLayoutInflater().inflate(id, null);
				}
			}
		}
		findViews();
	}

	/**
	 * 按Id收集最外层view及其所有子view
	 */
	private void findViews() {
		if (mRootView != null) {
			// Views are keyed by id, so views sharing an id, including all views without one
			// (View.NO_ID), overwrite each other and only the last one visited stays in the cache.
			mChildren.put(mRootView.getId(), mRootView);
			findChildViews(mRootView);
		}
	}

	/**
	 * 递归查找子view
	 *
	 * @param v
	 */
	private void findChildViews(View v) {
		if (v == null) {
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			for (int i = 0, size = parent.getChildCount(); i < size; i++) {
				View child = parent.getChildAt(i);
				mChildren.put(child.getId(), child);
				findChildViews(child);
			}
		}
	}

	/**
	 * 查找已添加的子view，若无则重新查找并添加
	 *
	 * @param id
	 * @return
	 */
	public View findView(Integer id) {
		// A cache miss looks up the id in the tree and stores a non-null result for later calls.
		View result = mChildren.get(id);
		if (result == null) {
			result = mRootView.findViewById(id);
			if (result != null) {
				mChildren.put(id, result);
			}
		}

		return result;
	}

	/**
	 * 获取最外层的view
	 *
	 * @return
	 */
	public View getRootView() {
		return mRootView;
	}

	/**
	 * 重置holder数据
	 */
	public void resetHolder() {
		resetHolder(null);
	}

	/**
	 * 重置holder数据
	 *
	 * @param rootView 每次要刷新的最外层的view
	 */
	public void resetHolder(View rootView) {
		// Passing null drops the current root, so initView picks a custom view or inflates the
		// layout anew.
		this.mRootView = rootView;
		mChildren.clear();
		initView();
	}

	/**
	 * 获取上下文
	 *
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 设置数据
	 * @param data
	 * @param position
	 */
	public void bindData(T data, int position) {

	}
	/**
	 * 设置数据
	 * @param data
	 */
	public void bindData(List<T> data) {
		
	}

	/**
	 * 获取保持传递自定义最外层的view
	 *
	 * @return
	 */
	protected View getCustomView() {
		return null;
	}

	/**
	 * 获取布局id，以下情况返回null：直接外部设置"holder.rootView"；"getCustomView"返回"本次创建的view"
	 *
	 * @return
	 */
	protected Integer getLayoutID() {
		return null;
	}
}
