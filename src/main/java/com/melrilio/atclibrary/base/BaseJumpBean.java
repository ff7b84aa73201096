/*
 * Holds what one Activity launch needs: the target class, the request code for
 * startActivityForResult, the enter and exit animations, Intent flags and an ordered list of extra
 * values. BaseJumpController reads these fields to build and start the Intent, and the bean itself
 * reaches the new Activity in memory through TempDataManager.
 */
package com.melrilio.atclibrary.base;

import android.util.SparseArray;

import com.melrilio.atclibrary.R;

public class BaseJumpBean {
    private Class<?> mWhichActivity; //需要跳转的Activity
    private int mRequestCode = 1000; //startActForResult的RequestCode
    private int mInAnimation = R.anim.layout_in_right; //进入动画
    private int mOutAnimation = R.anim.layout_over; //退出动画
    /**
     * Starts at 0; setFlags replaces the whole value, while addFlags ORs new bits into it.
     */
    private int mFlags;
    /**
     * Keys are insertion positions: putParam stores each value under the current size, so three
     * calls fill keys 0, 1 and 2.
     */
    private SparseArray mParams = new SparseArray(); //传值集合，序号和值的Map

    public static final String INTENT_DATA_KEY = "INTENT_DATA_KEY";

    public Class<?> getWhichActivity() {
        return mWhichActivity;
    }

    public void setWhichActivity(Class<?> clazz) {
        mWhichActivity = clazz;
    }

    public int getmRequestCode() {
        return mRequestCode;
    }

    public void setmRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getInAnimation() {
        return mInAnimation;
    }

    public void setInAnimation(int inAnimation) {
        mInAnimation = inAnimation;
    }

    public int getOutAnimation() {
        return mOutAnimation;
    }

    public void setOutAnimation(int outAnimation) {
        mOutAnimation = outAnimation;
    }

    /**
     * 一次性设置退出和压入动画
     *
     * @param inAnimation
     * @param outAnimation
     */
    public void setInAndOutAnim(int inAnimation, int outAnimation) {
        mInAnimation = inAnimation;
        mOutAnimation = outAnimation;
    }

    public void putParam(Object o) {
        if (mParams != null) {
            mParams.put(mParams.size(), o);
        }
    }

    public Object getParam(int position) {
        // A position at or past the number of stored values returns null instead of looking it up.
        return mParams != null ? (position < mParams.size() ? mParams.get(position) : null) : null;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public void addFlags(int flags) {
        mFlags |= flags;
    }
}
