/*
 * Drives the car picker screen: a top bar with a back button, a pull-to-refresh list backed by
 * SelectCarAdapter, and a loading overlay. Back, pull and row taps go out through
 * ApprovalCarSelectInterface, while setData, clearStatus, setTitle and invokeAnimator let the
 * owner update the screen. initView must run before setData, since it creates the adapter that
 * setData fills. invokeAnimator slides a bitmap snapshot of the current list off screen while the
 * live list slides in from the opposite side.
 */
package com.melrilio.autotradercloud.approval.carselect.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.adapter.SelectCarAdapter;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

import java.util.List;

public class ApprovalCarSelectView extends BaseView {

    /**
     * Receives back, refresh and row taps; each use, here and in the row delegate, checks it for
     * null first.
     */
    private final ApprovalCarSelectInterface mController;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.pull_refresdh_layout)
    private AHRefreshLayout mRefreshLayout;

    @FindView(R.id.viewMain)
    private FrameLayout mMainView;

    /**
     * Sibling of the main view that displays a snapshot of it during the slide.
     */
    @FindView(R.id.viewCopy)
    private View mCopyView;
    @FindView(R.id.rl_loading)
    private RelativeLayout mLoadingView;

    private SelectCarAdapter mAdapter;


    public ApprovalCarSelectView(LayoutInflater inflater, ViewGroup container, ApprovalCarSelectInterface controller) {
        super(inflater, container, R.layout.fragment_approval_car_select);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        // The controller is handed on so row taps reach itemClick.
        mAdapter = new SelectCarAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
    }

    public void setTitle(String title) {
        // Null-guarded, so a call while mTopBar is unset does nothing.
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    public void clearStatus() {
        // Stops the pull-to-refresh spinner and hides the loading overlay that invokeAnimator
        // shows when moving forward.
        mRefreshLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 1、copyView（mainView 的截图）移出屏幕
     * 2、mainView 移入屏幕
     * 3、动画结束后隐藏 copyView
     */
    public void invokeAnimator(boolean isNext) {
        // 1.开启cacheBitmap用于位移
        mMainView.setDrawingCacheEnabled(true);
        // Made visible before the slide and kept on until onAnimationEnd hides it.
        mCopyView.setVisibility(View.VISIBLE);
        // Reads the cache enabled just above, giving a bitmap of the list as currently drawn.
        Bitmap bitmap = mMainView.getDrawingCache();
        // The overlay appears only when moving forward and is hidden when going back.
        mLoadingView.setVisibility(isNext ? View.VISIBLE : View.GONE);
        // 2.设置mCopyView的bitmap
        mCopyView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        // 3.mCopyView位移
        ObjectAnimator animatorCopyView = ObjectAnimator.ofFloat(mCopyView, "x", 0, isNext ? -mMainView.getWidth() : mMainView.getWidth());
        // 4.mMainView位移
        ObjectAnimator animatorContentView = ObjectAnimator.ofFloat(mMainView, "x", isNext ? mMainView.getWidth() : -mMainView.getWidth(), 0);

        // 5.同时播放动画
        AnimatorSet set = new AnimatorSet();
        // Both animators run together for 300 ms. With a width of 1080 and isNext true, the copy
        // moves from x 0 to -1080 while the main view moves from 1080 to 0, so the content slides
        // left; with isNext false both directions flip.
        set.setDuration(300);
        set.playTogether(animatorContentView, animatorCopyView);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once both slides finish, the snapshot is hidden and the main view's drawing
                // cache is turned off again.
                mCopyView.setVisibility(View.GONE);
                mMainView.setDrawingCacheEnabled(false);
            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    public void setData(List<BaseDelegateBean> result) {
        // An empty result shows the empty status but leaves the adapter's previous items in place.
        if (ATCEmptyUtil.isEmpty(result)) {
            mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
        } else {
            mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
            // Items are replaced wholesale and the whole list is redrawn.
            mAdapter.setItems(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks the view raises: a row tap with its bean, the back button, and a pull to refresh.
     */
    public interface ApprovalCarSelectInterface {

        void itemClick(BaseDelegateBean baseDelegateBean);

        void back();

        void refresh();
    }
}
