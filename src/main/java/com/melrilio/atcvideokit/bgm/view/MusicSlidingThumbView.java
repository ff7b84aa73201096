/*
 * A plain View used as the draggable thumb of MusicSlidingView. It forces its own width, 114 dp by
 * default, and holds a pressed flag and a tick index that the parent sets and reads while
 * dragging. It shows only its background drawable.
 */
package com.melrilio.atcvideokit.bgm.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;

/**
 * 音乐滑动的滑块view
 */
public class MusicSlidingThumbView extends View {
    private int mWidth;
    private Context mContext;
    private int mTickIndex;
    private boolean mPressed;
    private Drawable mThumbDrawable;

    public MusicSlidingThumbView(Context context) {
        super(context);
        initView(context);
    }

    public MusicSlidingThumbView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicSlidingThumbView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mWidth = ScreenUtils.dpToPxInt(mContext,114);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is replaced with EXACTLY mWidth, so the thumb ignores the width its
        // parent offers; the height follows the parent's spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * 改变thumb的宽度
     *
     * @param width thumb的宽度
     */
    public void setThumbWidth(int width) {
        // onMeasure reads mWidth, so the new width takes effect at the next measure pass.
        mWidth = width;
        invalidate();
    }

    /**
     * 获取thumb的宽度
     */
    public int getThumbWidth() {
        return mWidth;
    }

    /**
     * 设置thumb的背景图片
     *
     * @param thumb
     */
    public void setThumbDrawable(Drawable thumb) {
        mThumbDrawable = thumb;
        setBackground(thumb);
    }

    /**
     * 手指是否点击到了此view
     *
     * @param x
     * @param y
     * @return
     */

    public boolean inInTarget(int x, int y) {
        // getHitRect gives bounds in the parent's coordinates, including the offset set through
        // setX, so x and y must be touch coordinates of the parent view.
        Rect rect = new Rect();
        getHitRect(rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean isPressed() {
        // The pressed state lives only in mPressed. setPressed does not call the superclass, so
        // the View's own pressed drawable state is left unchanged.
        return mPressed;
    }

    /**
     * 设置拖滑块的状态
     * @param pressed
     */
    @Override
    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    /**
     * 获取滑块X轴坐标对应的区间的index
     *
     * @return
     */
    public int getRangeIndex() {
        // Returns the index last stored with setTickIndex; it is not computed from the thumb's
        // position.
        return mTickIndex;
    }

    public void setTickIndex(int index) {
        mTickIndex = index;
    }
}
