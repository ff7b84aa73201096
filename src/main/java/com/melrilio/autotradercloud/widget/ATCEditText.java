/*
 * A horizontal layout that creates its own single-line EditText and a clear icon in code, styled
 * from ATCEditText attributes. initAttr must run before initView, because the edit box takes its
 * input type, text size, paddings and hint from the fields that initAttr fills. After each text
 * change the clear icon shows when there is text and hides when there is none. Losing focus hides
 * it, and tapping it empties the text. The box's focus changes go out to a list of listeners, and
 * the internal listener that drives the clear icon is always first in that list.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有清除按钮的输入框
 */
public class ATCEditText extends LinearLayout {

    private int mBottomPadding;
    private int mClearPadding;
    private ImageView mClearIv;
    private EditText mEditTv;
    private int mInputTextSize;
    private int mTopPadding;
    private int mInputType;
    private String mHintStr;
    private String mDigits;
    /**
     * Called in the order they were added for every focus change of the inner EditText. initLogic
     * adds the clear-icon listener first.
     */
    private List<OnFocusChangeListener> mOnFocusChangeListeners = new ArrayList<>();

    public ATCEditText(Context context) {
        this(context, null);
    }

    public ATCEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initAttr(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mEditTv = new EditText(context);
        mEditTv.setInputType(mInputType);
        mEditTv.setMaxLines(1);
        mEditTv.setEllipsize(TextUtils.TruncateAt.END);
        mEditTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInputTextSize);
        mEditTv.setPadding(0, mTopPadding, 0, mBottomPadding);
        mEditTv.setBackgroundDrawable(null);
        // A missing hint attribute becomes an empty hint instead of null.
        mEditTv.setHint(mHintStr == null ? "" : mHintStr);
        ATCEmptyUtil.isEmpty(mDigits);
        // A width of 0 with weight 1 gives the edit box all the width the clear icon does not use.
        addView(mEditTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClearIv = new ImageView(context);
        mClearIv.setPadding(mClearPadding, mClearPadding, mClearPadding, mClearPadding);
        // Starts hidden, and afterTextChanged or the focus listener shows it once there is text.
        mClearIv.setVisibility(GONE);
        mClearIv.setImageResource(R.drawable.icon_ahuikit_clear_gray);
        addView(mClearIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        initLogic();
    }

    /**
     * Changes only the live EditText. mInputType keeps the attribute value.
     */
    public void setInputType(int inputType) {
        if (mEditTv != null) {
            mEditTv.setInputType(inputType);
        }
    }

    private void initLogic() {
        mEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // This runs after each edit, including setText and the clear tap. Empty text hides
                // the icon whether or not the field has focus.
                mClearIv.setVisibility(ATCEmptyUtil.isEmpty(string) ? GONE : VISIBLE);
            }
        });
        // A single platform listener fans each event out to the list, so listeners added later
        // through setOnFocusChangeListener still receive events.
        mEditTv.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                for (OnFocusChangeListener listener : mOnFocusChangeListeners) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });
        mClearIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditTv != null) {
                    // Clearing triggers afterTextChanged, which hides the icon again.
                    mEditTv.setText("");
                }
            }
        });
        // On focus loss the icon always hides. On focus gain it shows only when text is present,
        // and it is never hidden there.
        mOnFocusChangeListeners.add(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mClearIv.setVisibility(GONE);
                } else {
                    if (!ATCEmptyUtil.isEmpty(mEditTv.getText().toString())) {
                        mClearIv.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Defaults when an attribute is absent: input type 0, text size 14dp, top and bottom padding
     * 18dp, clear padding 10dp, all converted to pixels. Hint and digits are null when absent. The
     * TypedArray is recycled once all values are read.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ATCEditText);
        mInputType = typedArray.getInteger(R.styleable.ATCEditText_aet_g_inputType, 0);
        mInputTextSize = typedArray.getDimensionPixelSize(R.styleable.ATCEditText_aet_e_inputTextSize,
                UIUtil.dip2px(14));
        mTopPadding = typedArray.getDimensionPixelSize(R.styleable.ATCEditText_aet_f_topPadding,
                UIUtil.dip2px(18));
        mBottomPadding = typedArray.getDimensionPixelSize(R.styleable.ATCEditText_aet_b_bottomPadding, UIUtil.dip2px(18));
        mClearPadding = typedArray.getDimensionPixelSize(R.styleable.ATCEditText_aet_c_clearPadding,
                UIUtil.dip2px(10));
        mHintStr = typedArray.getString(R.styleable.ATCEditText_aet_d_hint);
        mDigits = typedArray.getString(R.styleable.ATCEditText_android_digits);
        typedArray.recycle();
    }

    /**
     * Either way the caret moves to the end of the text, so switching the mask keeps the cursor
     * after the last character.
     */
    public void passwordVisible(boolean visible) {
        if (mEditTv != null) {
            if (visible) {
                mEditTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEditTv.setSelection(mEditTv.length());
            } else {
                mEditTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEditTv.setSelection(mEditTv.length());
            }
        }
    }

    /**
     * Unlike View's version, this appends instead of replacing, and it listens to the inner
     * EditText, not this layout. A listener added twice is called twice per event.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        if (mOnFocusChangeListeners != null) {
            mOnFocusChangeListeners.add(onFocusChangeListener);
        }
    }
    public void addTextChangedListener(TextWatcher watcher) {
        if (mEditTv != null) {
            mEditTv.addTextChangedListener(watcher);
        }
    }

    /**
     * Returns an empty string when there is no edit box, never null.
     */
    public String getText() {
        return mEditTv != null ? mEditTv.getText().toString() : "";
    }

    public void setText(String text) {
        if (mEditTv == null) {
            return;
        }
        // Null is ignored and the current text stays. Pass an empty string to clear.
        if (text != null) {
            mEditTv.setText(text);
        }
    }
}
