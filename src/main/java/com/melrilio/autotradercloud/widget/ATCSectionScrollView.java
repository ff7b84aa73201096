/*
 * Scroll view that reports which tagged section has reached its top edge. On attach it walks its
 * whole child tree depth-first and collects, in that order, each view whose tag is the String
 * "section". On each scroll change it compares those views' screen positions with its own top and
 * passes the last one at or above that line, plus the vertical scroll offset, to the listener.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;

/**
 * 获取section
 */

public class ATCSectionScrollView extends NestedScrollView {
    private Context mContext;

    private ArrayList<View> mSectionViews;
    private OnScrollTopListener mScrollTopListener;

    public ATCSectionScrollView(Context context) {
        this(context, null);
    }

    public ATCSectionScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCSectionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSectionViews == null) {
            mSectionViews = new ArrayList<>();
        }
        // The list is rebuilt on every attach, so views tagged or added later are only found after
        // the next attach.
        mSectionViews.clear();
        getSectionView(this);

    }

    private void getSectionView(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            Object tag = view.getTag();
            // Only a String tag equal to "section" counts; any other tag type is ignored.
            if ((tag instanceof String && "section".equals(tag.toString()))) {
                mSectionViews.add(view);
            }
            if (view instanceof ViewGroup) {
                // Recursion also continues into section views, so nested sections are collected
                // too, right after their parent.
                getSectionView((ViewGroup) view);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The offset is taken in screen coordinates, the same as the section rects.
        int topOffset = UIUtil.getScreenRect(this).top + getPaddingTop();
        if (mSectionViews != null && mSectionViews.size() > 0) {
            View topView = null;//已经到达顶部的section
            for (int i = 0; i < mSectionViews.size(); i++) {
                View view = mSectionViews.get(i);
                Rect location = UIUtil.getScreenRect(view);
                // The last match in traversal order wins; e.g. with topOffset 200 and section tops
                // at 150, 190 and 400, topView is the second. It stays null while no section has
                // reached the line.
                if (location.top <= topOffset) {
                    topView = view;
                }
            }
            // When no sections were collected, the listener is not called at all.
            if (mScrollTopListener != null) {
                mScrollTopListener.onSectionViewChange(topView, t);
            }
        }
    }

    public interface OnScrollTopListener {
        /**
         * section view 变化回调
         *
         * @param topView  已经到达顶部的section
         * @param scrollY  纵向滚动位置
         */
        void onSectionViewChange(View topView, int scrollY);
    }

    public void setScrollTopListener(OnScrollTopListener listener) {
        mScrollTopListener = listener;
    }

}
