/*
 * Shows text that collapses to mShowLines lines with an ellipsis, plus a blue toggle label below
 * it that expands and collapses the text. Two TextViews sit in a vertical LinearLayout. initAttrs
 * reads the XML values, and initView then applies them through the public setters. setText first
 * shows every line, then posts hideTextContent, so the line count is read after layout and decides
 * whether the toggle appears.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;

/**
 * 展开全部
 */
public class ExpandTextView extends LinearLayout {
    private Context mContext;

    private int mShowLines;
    @Dimension private int mTextSize;
    @ColorInt private int mTextColor;
    private CharSequence mText;

    private TextView mTextView;
    private TextView mExpandView;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // Without XML attributes every field keeps its zero default: 0 lines, 0px text,
        // transparent colour and no text, so code-built instances need the setters.
        if (null == attrs)return;

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        // XML defaults: 1 line, 14dp text size and black text.
        mShowLines = typedArray.getInt(R.styleable.ExpandTextView_etvShowLines, 1);
        mTextSize = typedArray
                .getDimensionPixelSize(R.styleable.ExpandTextView_etcTextSize, UIUtil.dip2px(mContext, 14));
        mTextColor = typedArray.getColor(R.styleable.ExpandTextView_etcTextColor, Color.BLACK);
        mText = typedArray.getText(R.styleable.ExpandTextView_etcText);
        typedArray.recycle();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        //文本控件
        mTextView = new TextView(mContext);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mTextView, linearLayoutParams);

        //全文控件
        mExpandView = new TextView(mContext);
        LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mExpandView, expandParams);
        // The toggle keeps the size read at construction; later setTextSize calls change only the
        // main text.
        mExpandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mExpandView.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        mExpandView.setVisibility(GONE);

        //控件属性赋值
        setTextColor(mTextColor);
        setTextSize(mTextSize);
        setText(mText);

        //点击事件
        mExpandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the current line count is within mShowLines the text is taken to be
                // collapsed and is expanded; otherwise it is collapsed again.
                if (mTextView.getLineCount() <= mShowLines) {
                    showTextContent();
                } else {
                    hideTextContent();
                }
            }
        });
    }

    /**
     * Takes effect only at the next setText or toggle click; the current collapse state is not
     * recomputed.
     */
    public void setShowLines(int lines) {
        mShowLines = lines;
    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    /**
     * 设置字体颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextView.setTextColor(mTextColor);
    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(CharSequence text) {
        // Null is ignored, leaving the previous text and toggle state unchanged.
        if (null == text) {
            return;
        }
        mText = text;
        // Lifting the line limit first lets the posted check see the real line count instead of
        // one capped by a previous collapse.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mTextView.setText(mText);

        //重新计算行数
        mTextView.post(new Runnable() {
            @Override public void run() {
                hideTextContent();
            }
        });
    }

    /**
     * 折叠超出显示行数的内容
     */
    public void hideTextContent() {
        int linesCount = mTextView.getLineCount();
        if (linesCount > mShowLines) {
            mTextView.setMaxLines(mShowLines);
            mExpandView.setVisibility(VISIBLE);
            mExpandView.setText("展开全部");
        } else {
            mExpandView.setVisibility(GONE);
        }
    }

    /**
     * 显示内容区域
     */
    public void showTextContent() {
        // Leaves the toggle visible, now labelled to collapse.
        mExpandView.setText("收起");
        mTextView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 获取文本行数
     *
     * @return
     */
    public int getLineCount() {
        return mTextView.getLineCount();
    }

    /**
     * 直接设置文本，隐藏展开按钮
     *
     * @param text
     */
    public void setSurperText(CharSequence text) {
        // Bypasses mText and the collapse check, and keeps whatever max-lines limit was last set.
        mExpandView.setVisibility(GONE);
        mTextView.setText(text);
    }
}
