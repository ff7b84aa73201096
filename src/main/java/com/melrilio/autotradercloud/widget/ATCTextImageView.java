/*
 * Image view that can draw a caption over its image inside a translucent white circle. setText
 * stores non-empty text and turns the caption on, and setShowText switches it on or off and
 * redraws. onDraw first lets the image draw, then paints the circle and the wrapped, centred text
 * on top.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * 视频车展示图片 显示文字
 */

public class ATCTextImageView extends AppCompatImageView {

    private Context mContext;
    private String mText;
    private Rect mTextRect;
    private Paint mPaint;
    private TextPaint mTextPaint;
    private boolean mShowText;
    private StaticLayout staticLayout;

    public ATCTextImageView(Context context) {
        this(context, null);
    }

    public ATCTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mTextRect = new Rect();
        mPaint = new Paint();
        mPaint.setARGB(0xe5, 0xff, 0xff, 0xff);//透明度 0.9

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(R.color.ColorGray2));
        mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.a_font_tiny));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
        // Keeps the bounds in the parent's coordinates, as passed to layout.
        mTextRect.set(left, top, right, bottom);
    }

    public void setText(String text) {
        if (ATCEmptyUtil.isEmpty(text)) {
            // Empty text is ignored, keeping any earlier text and caption state.
            return;
        }
        mText = text;
        setShowText(true);
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        // Redraws so the caption appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the caption is off, only the image is drawn.
        if (!mShowText || mTextPaint == null) {
            return;
        }
        // The radius comes from getHeight, so it is half the view height less a small margin
        // wherever the view sits in its parent.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2 - UIUtil.dip2px(3.0F), mPaint);
        // The layout is rebuilt on every draw, wrapping the text at the view's current width.
        staticLayout = new StaticLayout(mText, mTextPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // The paint's centre alignment draws each line around the layout's left edge, so shifting
        // right by half the width centres the text.
        int startX = getWidth() >> 1;
        // Shift binds looser than minus, so this is (height - text height) / 2; e.g. a 100 px view
        // with 30 px of text gives 35.
        int startY = getHeight() - staticLayout.getHeight() >> 1;
        canvas.translate(startX, startY);//文字居中绘制
        staticLayout.draw(canvas);
        // Undoes the translate so the canvas is left as it was.
        canvas.translate(-startX, -startY);//平移坐标系
    }
}
