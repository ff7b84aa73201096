/*
 * Slides the attached view away while the user scrolls forward (positive dy) and brings it back on
 * a backward scroll, as a CoordinatorLayout behavior. onStartNestedScroll stores the child's Y
 * once as the hide offset, onNestedPreScroll picks hide or show from the sign and size of dy, and
 * both animate translationY over 200 ms. The isAnimate flag, set and cleared by the animation
 * listeners, keeps a new slide from starting while one is running.
 */
package com.melrilio.autotradercloud.widget.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class BottomBehavior extends CoordinatorLayout.Behavior {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Hide offset: the child's Y when first recorded, used as the translationY that shifts it by
     * that many pixels.
     */
    private float transY;
    private boolean isAnimate;


    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes) {
        // Y is recorded only while transY is still 0 and the child is visible, so later scroll
        // starts keep the first value. If the child sits at Y 0, transY stays 0 and hide never
        // moves it.
        if (child.getVisibility() == View.VISIBLE && transY == 0) {
            this.transY = child.getY();
        }
        // Only a purely vertical scroll is accepted; returning false means the pre-scroll
        // callbacks below are not delivered for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // The fling is forwarded only when the child itself is a NestedScrollView; returning true
        // reports the fling as consumed in every case.
        if (child instanceof NestedScrollView) {
            ((NestedScrollView) child).fling((int) velocityY);
        }

        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, int[] consumed) {
        // dy is in pixels: 5 or more hides, below -5 shows, and -5 through 4 do nothing, so small
        // jitters are ignored. consumed is left untouched, so the scrolling view still receives
        // the whole scroll.
        if (dy >= 5 && !isAnimate) {
            hide(child);

        } else if (dy < -5 && !isAnimate) {
            show(child);
        }
    }


    /**
     * 隐藏动画
     */
    private void hide(final View view) {
        // Already at the hide offset, so no animation is started.
        if (view.getTranslationY() == transY) return;
        ViewPropertyAnimator animator = view.animate().translationY(transY).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set on start and cleared on end so onNestedPreScroll ignores events while the
                // slide runs.
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * 显示动画
     */
    private void show(final View view) {
        // Already in the resting position, so nothing is animated.
        if (view.getTranslationY() == 0) return;
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }
}
