/*
 * A bar that lays out three slots (left, middle, right) taken from an inflated layout resource,
 * each a LinearLayout holding at most one caller-supplied view. Every view or margin setter stores
 * its value and calls show(), which empties all three slots and re-adds whichever views are
 * non-null, writing the stored margins into each slot's layout params. A pre-draw listener
 * registered in init() narrows the middle slot once it is measured, so it cannot overlap the wider
 * of the two side slots.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.utils.ScreenUtils;

/**
 * @Description 导航条父类
 */
public class AHBaseNavigationBar extends RelativeLayout {

    /**
     * 15dp converted to pixels; field initializers run after super() returns, so the value is
     * ready when the constructor body calls init().
     */
    protected final int HORIZONTAL_MARGIN = ScreenUtils.dpToPxInt(getContext(), 15);

    protected View leftNavigationView;
    protected View rightNavigationView;
    protected View middleNavigationView;

    /**
     * Pixel margins read by show(): leftMargin goes on the left slot's left edge, rightMargin on
     * the right slot's right edge, middleMargin on both sides of the middle slot.
     */
    protected int leftMargin;
    protected int rightMargin;
    protected int middleMargin;

    protected LinearLayout rightLayout;
    protected LinearLayout leftLayout;
    protected LinearLayout middleLayout;

    public AHBaseNavigationBar(Context context) {
        this(context, null);
    }

    public AHBaseNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBaseNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    protected void init() {
        leftMargin = HORIZONTAL_MARGIN;
        rightMargin = HORIZONTAL_MARGIN;
        // 0dp converts to 0px, so the middle slot has no side margins unless setMiddleMargin is
        // called.
        middleMargin = ScreenUtils.dpToPxInt(getContext(), 0);

        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.ahlib_common_color09));
        // Inflating with this as the root makes the three slots children of the bar, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_navigation_bar, this);
        leftLayout = (LinearLayout) findViewById(R.id.ah_common_navigation_layout_left);
        rightLayout = (LinearLayout) findViewById(R.id.ah_common_navigation_layout_right);
        middleLayout = (LinearLayout) findViewById(R.id.ah_common_navigation_layout_middle);

        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener after the first pass keeps the width check from running on
                // every frame; the isAlive check matters because ViewTreeObserver throws when a
                // dead observer is used.
                if (vto.isAlive()) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }

                RelativeLayout.LayoutParams leftLayoutParams = (LayoutParams) leftLayout.getLayoutParams();
                int leftWidth = leftLayout.getMeasuredWidth() + leftLayoutParams.leftMargin + leftLayoutParams.rightMargin;

                RelativeLayout.LayoutParams rightLayoutParams = (LayoutParams) rightLayout.getLayoutParams();
                int rightWidth = rightLayout.getMeasuredWidth() + rightLayoutParams.leftMargin + rightLayoutParams.rightMargin;

                // Reserving the wider side on both edges keeps the middle slot centred. With a
                // 1080px bar, left 200 and right 300, the middle slot gets 1080 - 600 = 480px,
                // less its own margins.
                int sbWidth = leftWidth > rightWidth ? leftWidth : rightWidth;

                RelativeLayout.LayoutParams middleLayoutParams = (LayoutParams) middleLayout.getLayoutParams();
                int middleWidth = middleLayout.getMeasuredWidth() + middleLayoutParams.leftMargin + middleLayoutParams.rightMargin;

                // 中间区域过宽时收窄，避免与两侧重叠
                if (middleWidth >= getMeasuredWidth() - (2 * sbWidth)) {
                    middleLayoutParams.width = getMeasuredWidth() - (2 * sbWidth) - (middleLayoutParams.leftMargin + middleLayoutParams.rightMargin);
                    middleLayout.setLayoutParams(middleLayoutParams);
                }

                // Returning true lets this frame draw; the narrowed width applies on the next
                // layout pass.
                return true;
            }
        });
    }

    /**
     * Returns this so calls can be chained; passing null empties the slot when show() runs.
     */
    public AHBaseNavigationBar setLeftNavigationView(View leftNavigationView) {
        this.leftNavigationView = leftNavigationView;
        show();
        return this;
    }

    public AHBaseNavigationBar setMiddleNavigationView(View middleNavigationView) {
        this.middleNavigationView = middleNavigationView;
        show();
        return this;
    }

    public AHBaseNavigationBar setRightNavigationView(View rightNavigationView) {
        this.rightNavigationView = rightNavigationView;
        show();
        return this;
    }

    public View getLeftNavigationView() {
        return leftNavigationView;
    }

    public View getMiddleNavigationView() {
        return middleNavigationView;
    }

    public View getRightNavigationView() {
        return rightNavigationView;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        show();
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        show();
    }

    public int getMiddleMargin() {
        return middleMargin;
    }

    public void setMiddleMargin(int middleMargin) {
        this.middleMargin = middleMargin;
        show();
    }

    /**
     * Clearing every slot first is required, because adding a view that still has a parent throws,
     * and show() re-adds the same views on every call.
     */
    public void show() {
        leftLayout.removeAllViews();
        middleLayout.removeAllViews();
        rightLayout.removeAllViews();

        if (leftNavigationView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            leftLayout.setLayoutParams(layoutParams);
            leftLayout.addView(leftNavigationView);
        }

        if (rightNavigationView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            rightLayout.setLayoutParams(layoutParams);
            rightLayout.addView(rightNavigationView);
        }

        // The same middleMargin is used on both sides so the middle view stays centred.
        if (middleNavigationView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
            layoutParams.leftMargin = middleMargin;
            layoutParams.rightMargin = middleMargin;
            middleLayout.setLayoutParams(layoutParams);
            middleLayout.addView(middleNavigationView);
        }
    }
}
