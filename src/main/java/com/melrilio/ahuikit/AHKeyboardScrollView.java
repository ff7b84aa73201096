/*
 * Keeps the bottom of this ScrollView's content in view whenever the soft keyboard opens or
 * closes. On attach, if the context is an Activity, it creates a KeyboardChangeListener and binds
 * a callback that calls fullToScroll. On detach it destroys that listener. fullToScroll works out
 * a band one view-height tall that ends at the last child's bottom edge, and scroll smooth-scrolls
 * by the gap between that band and the visible area.
 */
package com.melrilio.ahuikit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.melrilio.atclibrary.base.KeyboardChangeListener;

public class AHKeyboardScrollView extends ScrollView {
    /**
     * Scratch rectangle reused on every keyboard change, so no Rect is allocated per call.
     */
    private Rect mTempRect = new Rect();
    private KeyboardChangeListener keyboardChangeListener;
    private KeyboardChangeListener.KeyBoardListener keyBoardListener;


    public AHKeyboardScrollView(Context context) {
        super(context);
    }

    public AHKeyboardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHKeyboardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AHKeyboardScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Only an Activity context gets a listener; otherwise keyboardChangeListener stays null,
        // this view never auto-scrolls, and the null check on detach skips destroy.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            keyboardChangeListener = new KeyboardChangeListener(activity);
            keyBoardListener = new KeyboardChangeListener.KeyBoardListener() {
                @Override
                public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                    // Showing and hiding the keyboard both lead here; isShow and keyboardHeight
                    // are ignored.
                    AHKeyboardScrollView.this.fullToScroll();
                }
            };
            keyboardChangeListener.bindKeyBoardListener(keyBoardListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
    }

    public boolean fullToScroll() {
        int selfHeight = getHeight();
        mTempRect.top = 0;
        mTempRect.bottom = selfHeight;
        int childCount = getChildCount();
        if (childCount > 0) {
            View lastChildView = getChildAt(childCount - 1);
            // The target band ends at the last child's bottom plus bottom padding and starts one
            // view-height above it, e.g. height 800, child bottom 1500 and padding 20 give
            // 720..1520; with no children it is 0..height.
            mTempRect.bottom = lastChildView.getBottom() + getPaddingBottom();
            mTempRect.top = mTempRect.bottom - selfHeight;
        }
        return scroll(mTempRect.top, mTempRect.bottom);
    }

    /**
     * 在控件中显示指定区域的内容
     */
    private boolean scroll(int top, int bottom) {
        boolean changed = false;
        int viewHeight = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + viewHeight;
        // Scrolls only when part of the band lies outside the visible range
        // scrollY..scrollY+height, and returns true in that case.
        if (top < screenTop || bottom > screenBottom) {
            //需要滚动的距离
            int needScrollHeight;
            if (bottom - screenBottom != 0) {
                //显示需要显示的区域
                needScrollHeight = (bottom - screenBottom);
                smoothScrollBy(0, needScrollHeight);
            }
            changed = true;
        }
        return changed;
    }
}
