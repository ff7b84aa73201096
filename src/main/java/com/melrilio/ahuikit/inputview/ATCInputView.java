/*
 * Builds one form row as a vertical layout by inflating a fixed child layout: title, value
 * EditText, right text, right image, arrow, clear button, error text, divider and stepper. Every
 * constructor funnels into initView, which finds the children, reads XML attributes through
 * initAttribute and setItemAppearance, and then wires the text and focus listeners. Input filters
 * are kept in a list, and the whole list is pushed to the EditText whenever one is added.
 * showLoading and dismissLoading swap the hint and enabled state, relying on mValueEnabled,
 * mValueHint, isShowArrow and isShowImage to restore it.
 */
package com.melrilio.ahuikit.inputview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.stepper.AHStepperView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * use:列表输入项,集合了Title(标题)、EditText(数值)、右边文字内容、是否显示箭头
 * 1、支持属性
 * 2、点击事件返回的view
 * 3、Title、数值可以单独设置,暂不灵活
 */
public class ATCInputView extends LinearLayout {

    private CharSequence mTitle;// Title文字
    private CharSequence mValueHint;// 数值hint
    private CharSequence mRightText;// 右边文字
    private CharSequence mErrorText;// 下面提示文字
    private CharSequence mValueLoadingText;// 提示文字
    private boolean isShowArrow;// 是否显示箭头图片
    private boolean isShowLine;// 是否显示分割线
    private boolean isValueEnable;// 数值是否可编辑
    /**
     * Kept apart from isValueEnable because it records the last setValueEnable call, so
     * dismissLoading can restore it after showLoading disabled the field.
     */
    private boolean mValueEnabled = true;// 数值当前是否可用
    private boolean isNecessary;// 数值是否必填
    private boolean isShowBtn;// 是否显示右边文字
    private boolean isShowImage;// 是否显示右边本地图片
    private boolean isShowStepView;// 是否显示步进器
    private int mValueMaxLength;// 数值最大长度
    private int mInputType;// 数值的输入类型
    private int mIntegerNum;// 整数位数
    private int mDecimalNum;// 小数位数
    private int mPaddingLeft;// 输入框左边的边距
    private int mPaddingRight;// 输入框右边的边距
    private int mErrorPaddingLeft;// 错误提示输入框左边的边距
    private int mTextSize;// 文字内容大小

    /**
     * Every filter added so far, in order; updateValueFilters copies the whole list to the
     * EditText, so all of them must accept an edit.
     */
    private List<InputFilter> inputFilters;
    private Drawable mRightIconDrawable;// 右边图片
    private View mLine;
    private TextView mTvTitle;// 左边Title
    private EditText mEtValue;// 中间数值
    private TextView mTvError;
    private TextView mTvRightText;
    private ImageButton mIBtnClear;
    private ImageView mIvImage;
    private LinearLayout mLlContent;
    private LinearLayout mLayoutStepView;
    private AHStepperView mStepperView;
    private ImageView mArrow;
    private Context mContext;
    /**
     * Receives focus changes of the value EditText, not of this layout; see
     * setOnFocusChangeListener.
     */
    private OnFocusChangeListener mOnFocusChangeListener;

    public ATCInputView(Context context) {
        this(context, null);
    }

    public ATCInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public ATCInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        inputFilters = new ArrayList<>();
        setOrientation(VERTICAL);
        // Inflating with this as root adds the row's children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_atc_input_item, this);
        mLlContent = (LinearLayout) findViewById(R.id.item_content);
        mTvTitle = (TextView) findViewById(R.id.item_title);
        mEtValue = (EditText) findViewById(R.id.item_value);
        mTvRightText = (TextView) findViewById(R.id.item_right_text);
        mIvImage = (ImageView) findViewById(R.id.item_image);
        mArrow = (ImageView) findViewById(R.id.item_arrow);
        mTvError = (TextView) findViewById(R.id.item_error);
        mIBtnClear = (ImageButton) findViewById(R.id.ib_clear);
        mLine = findViewById(R.id.item_line);
        mLayoutStepView = (LinearLayout) findViewById(R.id.layout_stepperview);
        mStepperView = (AHStepperView) findViewById(R.id.AHStepperView);

        //初始化属性
        initAttribute(attrs);

        // With null attrs, initAttribute returns at once and the fields keep Java defaults: the
        // line and right text are hidden, the value is made non-focusable below and the input type
        // is 0. setItemAppearance is also skipped in that case.
        setShowArrow(isShowArrow);
        mLine.setVisibility(isShowLine ? VISIBLE : GONE);
        mTvRightText.setVisibility(isShowBtn ? VISIBLE : GONE);
        if (!ATCEmptyUtil.isEmpty(mTvTitle)) {
            mTvTitle.setText(mTitle);
        }
        // A read-only value stays clickable, so listeners set by setItemClickListener still fire
        // on it while it cannot take focus.
        if (!isValueEnable) {
            mEtValue.setFocusable(false);
            mEtValue.setClickable(true);
        }
        setValueHint(mValueHint);
        // The length filter goes into the list first; a decimal filter added just after is
        // appended, so both apply.
        if (mValueMaxLength > 0) {// 限制数值最大输入长度
            addInputFilter(new InputFilter.LengthFilter(mValueMaxLength));
        }
        if (!ATCEmptyUtil.isEmpty(mErrorText)) {
            mTvError.setText(mErrorText);
        }
        mEtValue.setInputType(mInputType);
        if (mIntegerNum > 0 || mDecimalNum > 0) {
            setIntegerDecimalFilter(mIntegerNum, mDecimalNum);
        }
        // getDimensionPixelSize already returned pixels, so the PX unit applies the size as is,
        // with no second scaling.
        if (mTextSize > 0) {
            mTvRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mEtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        // The image is shown whenever a drawable was given, whatever isShowImage says;
        // dismissLoading, in contrast, restores it only when isShowImage is true.
        if (mRightIconDrawable != null) {
            mIvImage.setVisibility(VISIBLE);
            mIvImage.setImageDrawable(mRightIconDrawable);
        }
        if (mRightText != null) {
            mTvRightText.setText(mRightText);
        }
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a visible error; isShown is true only when the error view and all
                // its ancestors are visible.
                if (mTvError.isShown()) {
                    setErrorVisible(false);
                }
                // The clear button shows only while the field has focus and holds text; clearing
                // sets empty text, which comes back here with length 0 and hides the button.
                if (mEtValue.isFocused()) {
                    mIBtnClear.setVisibility(s.length() > 0 ? VISIBLE : View.GONE);
                } else {
                    mIBtnClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus re-evaluates the clear button from the current text, while losing
                // focus leaves it as it is. Every change is then passed on to the listener stored
                // by setOnFocusChangeListener, with the EditText as v.
                if (hasFocus) {
                    mIBtnClear.setVisibility(mEtValue.getText().toString().length() > 0 ? VISIBLE : GONE);
                }
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        mIBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtValue.setText("");
            }
        });
    }

    /**
     * 初始化属性
     */
    private void initAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Defaults here: line shown, value editable, input type TYPE_CLASS_TEXT; the other flags
        // default to false and the numbers to 0.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ATCInputView);
        isShowArrow = ta.getBoolean(R.styleable.ATCInputView_atcInputShowArrow, false);
        isShowLine = ta.getBoolean(R.styleable.ATCInputView_atcInputShowLine, true);
        isShowBtn = ta.getBoolean(R.styleable.ATCInputView_atcInputShowRightText, false);
        isShowImage = ta.getBoolean(R.styleable.ATCInputView_atcInputShowImage, false);
        mTitle = ta.getString(R.styleable.ATCInputView_atcInputTitle);
        isValueEnable = ta.getBoolean(R.styleable.ATCInputView_atcInputValueEnable, true);
        mValueHint = ta.getString(R.styleable.ATCInputView_atcInputValueHint);
        mRightText = ta.getString(R.styleable.ATCInputView_atcInputRightText);
        mValueLoadingText = ta.getString(R.styleable.ATCInputView_atcInputValueLoading);
        mValueMaxLength = ta.getInt(R.styleable.ATCInputView_atcInputValueMaxLength, 0);
        mErrorText = ta.getString(R.styleable.ATCInputView_atcInputErrorText);
        isNecessary = ta.getBoolean(R.styleable.ATCInputView_atcInputNecessary, false);
        mRightIconDrawable = ta.getDrawable(R.styleable.ATCInputView_atcInputImageIcon);
        mInputType = ta.getInteger(R.styleable.ATCInputView_atcInputType, InputType.TYPE_CLASS_TEXT);
        mIntegerNum = ta.getInteger(R.styleable.ATCInputView_atcInputIntegerNum, 0);
        mDecimalNum = ta.getInteger(R.styleable.ATCInputView_atcInputDecimalNum, 0);
        mPaddingLeft = ta.getDimensionPixelSize(R.styleable.ATCInputView_atcInputPaddingLeft, 0);
        mPaddingRight = ta.getDimensionPixelSize(R.styleable.ATCInputView_atcInputPaddingRight, 0);
        mErrorPaddingLeft = ta.getDimensionPixelSize(R.styleable.ATCInputView_atcInputErrorPaddingLeft, 0);
        mTextSize = ta.getDimensionPixelSize(R.styleable.ATCInputView_atcInputTextSize, 0);
        isShowStepView = ta.getBoolean(R.styleable.ATCInputView_atcInputShowStepView, false);
        // Must stay last: setItemAppearance recycles ta, and it reads the padding, arrow and
        // stepper fields set above.
        setItemAppearance(ta);
    }

    /**
     * 数值属性是否可编辑,注意不影响点击事件
     *
     * @param isEnable
     */
    public void setValueEnable(boolean isEnable) {
        // Stored so that dismissLoading can bring this state back after showLoading has forced the
        // field off.
        mValueEnabled = isEnable;
        if (mEtValue != null) {
            mEtValue.setEnabled(isEnable);
        }
    }

    /**
     * 根据style设置item的属性
     *
     * @param resId
     */
    public void setItemAppearance(@StyleRes int resId) {
        // Colors, line and error backgrounds and the arrow drawable come from the style; padding
        // and stepper visibility are taken from the current fields, not from the style.
        TypedArray ta = mContext.obtainStyledAttributes(resId, R.styleable.ATCInputView);
        setItemAppearance(ta);
    }

    /**
     * 根据TypedArray设置Item的一些属性
     *
     * @param ta
     */
    public void setItemAppearance(TypedArray ta) {
        ColorStateList textColor = ta.getColorStateList(R.styleable.ATCInputView_atcInputTitleColor);
        ColorStateList valueColor = ta.getColorStateList(R.styleable.ATCInputView_atcInputValueColor);
        ColorStateList valueHintColor = ta.getColorStateList(R.styleable.ATCInputView_atcInputValueHintColor);
        // Missing background colors fall back to resource colors, so the content background is
        // reset on every call, whereas missing text colors leave the views as they are.
        int backgroundColor = ta.getColor(R.styleable.ATCInputView_atcInputBackgroundColor, mContext.getResources().getColor(R.color.aColorWhite));
        int lineColor = ta.getColor(R.styleable.ATCInputView_atcInputLineColor, mContext.getResources().getColor(R.color.aLine));
        int errorBackgroundColor = ta.getColor(R.styleable.ATCInputView_atcInputErrorBackgroundColor, mContext.getResources().getColor(R.color.aColorGray6));
        Drawable rightIconDrawable = ta.getDrawable(R.styleable.ATCInputView_atcInputImageArrow);

        // Recycled right after the last read; callers must not use ta afterwards.
        ta.recycle();
        if (textColor != null) {
            mTvTitle.setTextColor(textColor);
        }
        if (valueColor != null) {
            mEtValue.setTextColor(valueColor);
        }
        if (valueHintColor != null) {
            mEtValue.setHintTextColor(valueHintColor);
        }
        mLlContent.setBackgroundColor(backgroundColor);
        // A resolved color of 0 leaves the current background untouched, so fully transparent
        // cannot be applied this way; the same holds for the error background.
        if (lineColor != 0) {
            mLine.setBackgroundColor(lineColor);
        }
        if (errorBackgroundColor != 0) {
            mTvError.setBackgroundColor(errorBackgroundColor);
        }
        // The arrow image is replaced only if isShowArrow is already true when this runs; a later
        // setShowArrow does not load it.
        if (rightIconDrawable != null && isShowArrow) {
            mArrow.setImageDrawable(rightIconDrawable);
        }
        mLlContent.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
        mTvError.setPadding(mErrorPaddingLeft, 0, 0, 0);
        // Stepper mode hides the EditText and clear button and shows the stepper; otherwise the
        // clear button is made visible here until the text watcher or focus listener next updates
        // it.
        mLayoutStepView.setVisibility(isShowStepView ? VISIBLE : GONE);
        mStepperView.setVisibility(isShowStepView ? VISIBLE : GONE);
        mEtValue.setVisibility(isShowStepView ? GONE : VISIBLE);
        mIBtnClear.setVisibility(isShowStepView ? GONE : VISIBLE);
    }


    @Override
    public void setTag(Object tag) {
        // The tag is copied to the content row and the EditText, the two views that receive
        // setItemClickListener clicks, so a handler can read it from the clicked view. The null
        // checks cover calls made before initView has found the children.
        super.setTag(tag);
        if (mLlContent != null) {
            mLlContent.setTag(tag);
        }
        if (mEtValue != null) {
            mEtValue.setTag(tag);
        }
    }

    /**
     * 设置标题文字
     *
     * @param s
     */
    public void setTitle(CharSequence s) {
        if (mTvTitle != null) {
            mTvTitle.setText(s);
        }
    }

    /**
     * 获取标题view
     *
     * @return
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * 设置数值内容
     *
     * @param s
     */
    public void setValue(CharSequence s) {
        if (mEtValue != null) {
            // Setting text fires the text watcher; the error is then hidden explicitly and loading
            // ended, which restores the hint, enabled state, arrow and image.
            mEtValue.setText(s);
            setErrorVisible(false);
            dismissLoading();
            mEtValue.invalidate();
            //判断是否是整数
            if (!TextUtils.isEmpty(s) && isInteger(s.toString())) {
                // The stepper follows only whole numbers: "12" and "+3" become 12.0 and 3.0, while
                // "1.5" or "abc" leave it unchanged.
                mStepperView.setValue(Float.parseFloat(s.toString()));
            }

        }
    }

    /**
     * 判断是否是整数
     *
     * @param str
     * @return true=是整数, false=不是整数
     */
    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Matches an optional + or - followed by one or more digits. For example, "-12" and "+3"
        // match.
        String regEx = "^[-\\+]?[\\d]+$";
        // Compiled on every call; a digit run of any length matches, even one too long for an int.
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(str).matches();
    }
    /**
     * 设置数值hint
     *
     * @param s
     */
    public void setValueHint(CharSequence s) {
        // An empty or null hint is stored but leaves the EditText's current hint in place. When
        // isNecessary is set, the stored hint becomes the decorated one, so getValueHint and
        // dismissLoading use the prefixed, colored form.
        mValueHint = s;
        if (!ATCEmptyUtil.isEmpty(mValueHint)) {
            if (isNecessary) {
                mValueHint = "必填" + "  " + mValueHint;
                // The highlight is given the red color and the range 0 to 2, the length of the
                // two-character prefix.
                mValueHint = StringUtils.highLightText(mValueHint.toString(), mContext.getResources().getColor(R.color.ColorRed), 0, 2);
                mEtValue.setHint(mValueHint);
            } else {
                mEtValue.setHint(mValueHint);
            }
        }
    }

    /**
     * 获取数值hint
     */
    public CharSequence getValueHint() {
        return mValueHint;
    }

    /**
     * 设置右边是否显示箭头
     *
     * @param isShow
     */
    public void setShowArrow(boolean isShow) {
        // The flag is stored even when the arrow view is absent, since dismissLoading and
        // setItemAppearance read it later.
        isShowArrow = isShow;
        if (mArrow != null) {
            mArrow.setVisibility(isShowArrow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置下划线可见性
     *
     * @param isShow
     */
    public void setShowLine(boolean isShow) {
        isShowLine = isShow;
        if (mLine != null) {
            mLine.setVisibility(isShowLine ? VISIBLE : GONE);
        }
    }

    /**
     * 设置右边文字
     *
     * @param s
     */
    public void setRightText(CharSequence s) {
        if (mTvRightText != null) {
            mTvRightText.setText(s);
        }
    }

    /**
     * 设置右边文字点击事件
     *
     * @param clickListener
     */
    public void setRightTextClickListener(OnClickListener clickListener) {
        if (mTvRightText != null) {
            mTvRightText.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置整个Item的点击事件
     *
     * @param clickListener
     */
    public void setItemClickListener(OnClickListener clickListener) {
        // Both the content row and the EditText get the listener, so clicks on a non-focusable
        // value still reach it.
        if (mLlContent != null) {
            mLlContent.setOnClickListener(clickListener);
        }
        if (mEtValue != null) {
            mEtValue.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置错误警告
     *
     * @param error
     */
    public void setError(String error) {
        if (mTvError != null) {
            // Only sets the text; setErrorVisible(true) shows it, and any later edit hides it
            // again.
            mTvError.setText(error);
        }
    }

    /**
     * 设置错误警告可见性
     *
     * @param visible
     */
    public void setErrorVisible(boolean visible) {
        if (mTvError != null) {
            mTvError.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 加载
     */
    public void showLoading() {
        // The field is disabled whether or not loading text exists; the value is cleared only when
        // there is loading text to show as the hint.
        mEtValue.setEnabled(false);
        if (!ATCEmptyUtil.isEmpty(mValueLoadingText)) {
            mEtValue.setText("");
            mEtValue.setHint(mValueLoadingText);
        }
        // Arrow and image are hidden here; dismissLoading shows them again only according to
        // isShowArrow and isShowImage.
        mArrow.setVisibility(View.GONE);
        mIvImage.setVisibility(GONE);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        // This restores the enabled state last set by setValueEnable.
        mEtValue.setEnabled(mValueEnabled);
        // With no hint, an empty one replaces the loading text so that text does not linger.
        if (!ATCEmptyUtil.isEmpty(mValueHint)) {
            mEtValue.setHint(mValueHint);
        } else {
            mEtValue.setHint("");
        }
        // This only re-shows the arrow; an arrow already hidden by the flag is left as it is.
        if (isShowArrow) {
            mArrow.setVisibility(View.VISIBLE);
        }
        if (isShowImage) {
            mIvImage.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取EditText
     *
     * @return
     */
    public EditText getEditText() {
        return mEtValue;
    }

    /**
     * 添加整数小数输入规则
     *
     * @param integerNum 整数位
     * @param decimalNum 小数位
     */
    public void setIntegerDecimalFilter(int integerNum, int decimalNum) {
        // numDigits 0 means no minus sign is allowed. Each call appends another filter and earlier
        // ones stay active, so the strictest limits win.
        addInputFilter(new SignedDecimalFilter(0, integerNum, decimalNum));
        updateValueFilters();
    }

    /**
     * 获取当前数值
     *
     * @return 当前数值
     */
    public String getValue() {
        // Returns null only when the EditText or its text is missing; an empty field gives an
        // empty string.
        if (mEtValue != null) {
            if (mEtValue.getText() != null) {
                return mEtValue.getText().toString();
            }
        }
        return null;
    }

    /**
     * 添加输入过滤器
     */
    public void addInputFilter(InputFilter inputFilter) {
        if (inputFilters == null) {
            inputFilters = new ArrayList<>();
        }
        // Duplicates are not checked, so adding the same filter twice makes it run twice.
        inputFilters.add(inputFilter);
        updateValueFilters();
    }

    /**
     * 设置输入过滤器
     */
    private void updateValueFilters() {
        if (inputFilters != null) {
            // The EditText's filter array is replaced with this list, so filters set directly
            // through getEditText() are dropped at the next update.
            mEtValue.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

    /**
     * 设置数值输入规则
     *
     * @param digitsKeyListener 输入规则
     */
    public void setKeyListener(NumberKeyListener digitsKeyListener) {
        if (mEtValue != null) {
            // The filters in inputFilters still run on every edit on top of this key listener.
            mEtValue.setKeyListener(digitsKeyListener);
        }
    }

    public void setImageClickListener(OnClickListener clickListener) {
        if (mIvImage != null) {
            // Clicks go to the right-hand image only, not to the arrow.
            mIvImage.setOnClickListener(clickListener);
        }
    }

    /**
     * 输入框的左右两侧边距，左右均为padding 单位px
     *
     * @param padding
     */
    public void setPaddingRL(@Px int padding) {
        // Stored in the fields too, so a later setItemAppearance reapplies this padding instead of
        // the attribute value.
        mPaddingRight = padding;
        mPaddingLeft = padding;
        if (null != mLlContent) {
            mLlContent.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
        }

    }

    /**
     * 获取steperview
     */
    public AHStepperView getStepperView() {
        return mStepperView;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // super is not called, so the layout itself gets no listener; only the value EditText's
        // focus changes reach l, through the listener installed in initView.
        mOnFocusChangeListener = l;
    }
}
