/*
 * Controls a DrawerLayout whose drawer panel is the given FrameLayout. The constructor reads the
 * panel's gravity once, locks the drawer closed and, if asked, widens the panel to full screen.
 * Fragments are swapped into the panel through the Activity's or a parent Fragment's manager.
 * open, close and isOpen all act on the gravity read at construction. The context must be a
 * FragmentActivity, since setContent gets its FragmentManager from it.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class DrawerLayoutManager {
    private FrameLayout mContentLayout;
    private DrawerLayout mDrawerLayout;
    private FragmentActivity mContext;
    /**
     * Gravity read from the panel's DrawerLayout.LayoutParams; it must be set before construction,
     * because open, close and isOpen pass this value to the DrawerLayout.
     */
    private final int mGravity;

    public DrawerLayoutManager(Context context, DrawerLayout drawerLayout, FrameLayout contentView) {
        this(context, drawerLayout, contentView, false);
    }

    public DrawerLayoutManager(Context context, DrawerLayout drawerLayout, FrameLayout contentView,
        boolean isFullScreen) {
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("Context must be FragmentActivity");
        }
        mContext = (FragmentActivity) context;
        mDrawerLayout = drawerLayout;
        mContentLayout = contentView;
        // Casting the params assumes the panel is a direct child of the DrawerLayout; other params
        // types throw ClassCastException.
        mGravity = ((DrawerLayout.LayoutParams) mContentLayout.getLayoutParams()).gravity;
        addListener();
        if (isFullScreen) {
            setFullScreen();
        }

    }

    /**
     * 全屏
     */
    public void setFullScreen() {
        if (mContentLayout == null || mContext == null) {
            return;
        }
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mContentLayout.getLayoutParams();
        // 64 is the fallback in dp if the reflective read below fails, and the catch keeps that
        // fallback silently.
        int minDrawerMargin = 64;
        try {
            Field field = DrawerLayout.class.getDeclaredField("MIN_DRAWER_MARGIN");
            field.setAccessible(true);
            minDrawerMargin = (int) field.get(null);
        } catch (Exception e) {
        }
        // Converts dp to px with rounding, e.g. 64 at density 3.0 gives 192.5, which truncates to
        // 192.
        int min = (int) (minDrawerMargin * (mContext.getResources().getDisplayMetrics().density) + 0.5f);
        // A negative margin on the side away from the edge cancels the drawer's minimum gap so the
        // panel spans the screen; only exact LEFT or RIGHT gravity changes the margins, while
        // START, END or combined values leave them as they were.
        if (mGravity == Gravity.RIGHT) {
            params.setMargins(-min, 0, 0, 0);
        } else if (mGravity == Gravity.LEFT) {
            params.setMargins(0, 0, -min, 0);
        }
        mContentLayout.setLayoutParams(params);
    }

    private void addListener() {
        // Locking closed blocks opening by swipe; open() still opens the drawer by calling
        // openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    public void setContent(Fragment fragment) {
        if (null == fragment) {
            throw new IllegalArgumentException("side content fragment is null");
        }

        FragmentManager manager = mContext.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // If this exact fragment is already in the panel, nothing is committed and the fresh
        // transaction is dropped.
        if (manager.findFragmentById(mContentLayout.getId()) == fragment) {
            return;
        }
        transaction.replace(mContentLayout.getId(), fragment);
        // commitAllowingStateLoss also works after the Activity has saved its state, at the cost
        // of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void setContentInFragment(Fragment parentFragment,Fragment fragment) {
        if (null == fragment||null==parentFragment) {
            throw new IllegalArgumentException("side content fragment is null");
        }

        // Uses the parent's child manager, so the panel's id must be resolvable inside that
        // fragment's view; commit() throws IllegalStateException if the parent's state is already
        // saved.
        FragmentManager manager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentById(mContentLayout.getId()) == fragment) {
            return;
        }
        transaction.replace(mContentLayout.getId(), fragment);
        transaction.commit();
    }

    /**
     * 打开
     */
    public void open() {
        if (!mDrawerLayout.isDrawerOpen(mGravity)) {
            mDrawerLayout.openDrawer(mGravity);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        if (mDrawerLayout.isDrawerOpen(mGravity)) {
            mDrawerLayout.closeDrawer(mGravity);
        }
    }

    /**
     * 是否打开
     */
    public boolean isOpen() {
        return mDrawerLayout.isDrawerOpen(mGravity);
    }

    public Context getContext() {
        return mContext;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }
}
