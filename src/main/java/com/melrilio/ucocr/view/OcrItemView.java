/*
 * A form row for OCR results: it reads its XML attributes, inflates layout_ocr_item into itself,
 * and then sets up a title, an editable value, an optional right button, an icon, an arrow, an
 * error text and a divider from those attributes. When the row is marked necessary, the title
 * passes through StringUtils.toNecessary and its first character is colored red. Any text change
 * hides an error that is showing. showLoading and dismissLoading switch the value field's enabled
 * state, its hint and its trailing icons, and setValue ends loading and hides the error.
 * setItemAppearance restyles colors and the arrow from a style resource, and setTag and
 * setItemClickListener are mirrored onto the row and the value field.
 */
package com.melrilio.ucocr.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.ucocr.R;

/**
 * 用于显示OCR功能扫描出来的图片信息
 */

public class OcrItemView extends LinearLayout {

    /**
     * Kept for attribute lookup, inflation and resource colors in every later method.
     */
    private Context mContext;

    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private EditText mEtValue;
    private TextView mTvBtn;
    private ImageView mIvImage;
    private ImageView mArrow;
    private TextView mTvError;
    private View mLine;

    /**
     * Filled by initAttribute; with no AttributeSet every flag stays false, the strings null and
     * the length 0, so unlike the XML defaults the divider is hidden and the value is not
     * editable.
     */
    private boolean isShowArrow;
    private boolean isShowLine;
    private boolean isShowBtn;
    private boolean isShowImage;
    private String mTitle;
    private boolean isValueEnable;
    private String mValueHint;
    /**
     * Shown as the hint while loading; when it is empty, showLoading leaves the current text and
     * hint in place.
     */
    private String mValueLoadingText;
    /**
     * Values of zero or less mean no length filter is installed.
     */
    private int mValueMaxLength;
    private String mErrorText;
    private boolean isNecessary;
    private Drawable mRightIconDrawable;

    public OcrItemView(Context context) {
        this(context, null);
    }

    public OcrItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in initView, so the children exist once construction returns.
     */
    public OcrItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public OcrItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;

        // Attributes must be read before the views are configured, because visibility, hint,
        // length and title below all depend on them.
        initAttribute(attrs);
        LayoutInflater.from(mContext).inflate(R.layout.layout_ocr_item, this);

        mLlContent = (LinearLayout) findViewById(R.id.item_content);
        mTvTitle = (TextView) findViewById(R.id.item_title);
        mEtValue = (EditText) findViewById(R.id.item_value);
        mTvBtn = (TextView) findViewById(R.id.item_btn);
        mIvImage = (ImageView) findViewById(R.id.item_image);
        mArrow = (ImageView) findViewById(R.id.item_arrow);
        mTvError = (TextView) findViewById(R.id.item_error);
        mLine = findViewById(R.id.item_line);

        mArrow.setVisibility(isShowArrow ? VISIBLE : GONE);
        mLine.setVisibility(isShowLine ? VISIBLE : GONE);
        mTvBtn.setVisibility(isShowBtn ? VISIBLE : GONE);

        if (!ATCEmptyUtil.isEmpty(mTvTitle)) {
            if (isNecessary) {
                // The text from toNecessary has its span [0, 1) colored red; mTitle then keeps the
                // plain string of that result, without the color.
                SpannableString textSpanStr = StringUtils.highLightText(StringUtils.toNecessary(mTitle).toString(), mContext.getResources().getColor(R.color.colorRed), 0, 1);
                mTvTitle.setText(textSpanStr);
                mTitle = textSpanStr.toString();
            } else {
                mTvTitle.setText(mTitle);
            }
        }
        if (!isValueEnable) {
            // A disabled value is made non-focusable but stays clickable, so taps reach the item
            // click listener without opening the keyboard.
            mEtValue.setFocusable(false);
            mEtValue.setClickable(true);
        }
        if (!ATCEmptyUtil.isEmpty(mValueHint)) {
            mEtValue.setHint(mValueHint);
        }
        if (mValueMaxLength > 0) {
            // E.g. a max length of 10 installs a LengthFilter that cuts typed or set text to 10
            // characters.
            mEtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mValueMaxLength)});
        }

        if (!ATCEmptyUtil.isEmpty(mErrorText)) {
            mTvError.setText(mErrorText);
        }
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides an error that is showing, so an error set through
                // setErrorVisible(true) lasts until the text changes.
                if (mTvError.isShown()) {
                    setErrorVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The icon is shown whenever a drawable was given, whatever ocrItemShowImage says;
        // dismissLoading, by contrast, shows it again only when that flag is true.
        if (mRightIconDrawable != null) {
            mIvImage.setVisibility(VISIBLE);
            mIvImage.setImageDrawable(mRightIconDrawable);
        }
    }

    private void initAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.OcrItemView);
        isShowArrow = ta.getBoolean(R.styleable.OcrItemView_ocrItemShowArrow, false);
        // The divider is on and the value editable by default; arrow, button and image are off.
        isShowLine = ta.getBoolean(R.styleable.OcrItemView_ocrItemShowLine, true);
        isShowBtn = ta.getBoolean(R.styleable.OcrItemView_ocrItemShowBtn, false);
        isShowImage = ta.getBoolean(R.styleable.OcrItemView_ocrItemShowImage, false);
        mTitle = ta.getString(R.styleable.OcrItemView_ocrItemTitle);
        isValueEnable = ta.getBoolean(R.styleable.OcrItemView_ocrItemValueEnable, true);
        mValueHint = ta.getString(R.styleable.OcrItemView_ocrItemValueHint);
        mValueLoadingText = ta.getString(R.styleable.OcrItemView_ocrItemValueLoading);
        mValueMaxLength = ta.getInt(R.styleable.OcrItemView_ocrItemValueMaxLength, 0);
        mErrorText = ta.getString(R.styleable.OcrItemView_ocrItemErrorText);
        isNecessary = ta.getBoolean(R.styleable.OcrItemView_ocrItemNecessary, false);
        mRightIconDrawable = ta.getDrawable(R.styleable.OcrItemView_ocrItemImageIcon);
        // The TypedArray is released once all values have been copied into fields.
        ta.recycle();
    }

    public void setItemAppearance(@StyleRes int resId) {
        // Reads the style resource for colors and the arrow; the title, value and hint colors
        // change only when the style defines them.
        TypedArray ta = mContext.obtainStyledAttributes(resId, R.styleable.OcrItemView);
        ColorStateList titleColor = ta.getColorStateList(R.styleable.OcrItemView_ocrItemTitleColor);
        ColorStateList valueColor = ta.getColorStateList(R.styleable.OcrItemView_ocrItemValueColor);
        ColorStateList valueHintColor = ta.getColorStateList(R.styleable.OcrItemView_ocrItemValueHintColor);
        int backgroundColor = ta.getColor(R.styleable.OcrItemView_ocrItemBackgroundColor, mContext.getResources().getColor(R.color.colorWhite));
        int lineColor = ta.getColor(R.styleable.OcrItemView_ocrItemLineColor, mContext.getResources().getColor(R.color.aLine));
        int errorBackgroundColor = ta.getColor(R.styleable.OcrItemView_ocrItemErrorBackgroundColor, mContext.getResources().getColor(R.color.colorBg));
        Drawable arrowDrawable = ta.getDrawable(R.styleable.OcrItemView_ocrItemImageArrow);
        ta.recycle();

        if (titleColor != null) {
            mTvTitle.setTextColor(titleColor);
        }
        if (valueColor != null) {
            mEtValue.setTextColor(valueColor);
        }
        if (valueHintColor != null) {
            mEtValue.setHintTextColor(valueHintColor);
        }
        // The background is always applied, with colorWhite as the fallback.
        mLlContent.setBackgroundColor(backgroundColor);
        // A resolved line or error background color of 0 (fully transparent) is skipped, so the
        // current color stays.
        if (lineColor != 0) {
            mLine.setBackgroundColor(lineColor);
        }
        if (errorBackgroundColor != 0) {
            mTvError.setBackgroundColor(errorBackgroundColor);
        }
        // A styled arrow replaces the current one only when the arrow is meant to be shown.
        if (arrowDrawable != null && isShowArrow) {
            mArrow.setImageDrawable(arrowDrawable);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag is copied to the row and the value field, which are the views given to click
        // listeners set through setItemClickListener; the null checks cover calls made before
        // inflation.
        if (mLlContent != null) {
            mLlContent.setTag(tag);
        }
        if (mEtValue != null) {
            mEtValue.setTag(tag);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setValue(String value) {
        if (mEtValue != null) {
            // The new text also goes through the watcher, and then the error is hidden and the
            // loading state ends, restoring the hint, the arrow and the icon.
            mEtValue.setText(value);
            setErrorVisible(false);
            dismissLoading();
        }
    }

    public void setRightButtonText(String text) {
        if (mTvBtn != null) {
            mTvBtn.setText(text);
        }
    }

    public void setRightButtonClickListener(OnClickListener clickListener) {
        if (mTvBtn != null) {
            mTvBtn.setOnClickListener(clickListener);
        }
    }

    public void setItemClickListener(OnClickListener clickListener) {
        // The same listener goes on the row and the field, since the field is clickable and takes
        // taps that land on it.
        if (mLlContent != null) {
            mLlContent.setOnClickListener(clickListener);
        }
        if (mEtValue != null) {
            mEtValue.setOnClickListener(clickListener);
        }
    }

    public void setError(String error) {
        if (mTvError != null) {
            mTvError.setText(error);
        }
    }

    public void setErrorVisible(boolean visible) {
        if (mTvError != null) {
            mTvError.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showLoading(){
        //show loading不启用EditText
        mEtValue.setEnabled(false);
        if (!ATCEmptyUtil.isEmpty(mValueLoadingText)) {
            mEtValue.setText("");
            mEtValue.setHint(mValueLoadingText);
        }
        mArrow.setVisibility(GONE);
        mIvImage.setVisibility(GONE);
    }

    public void dismissLoading(){
        // Restores the configured hint, or an empty one, and shows the arrow and icon again only
        // according to their attribute flags.
        mEtValue.setEnabled(true);
        if (!ATCEmptyUtil.isEmpty(mValueHint)) {
            mEtValue.setHint(mValueHint);
        } else {
            mEtValue.setHint("");
        }
        if (isShowArrow) {
            mArrow.setVisibility(VISIBLE);
        }
        if (isShowImage) {
            mIvImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives callers the value field itself, e.g. for closing the keyboard or attaching listeners
     * of their own.
     */
    public EditText getEditText(){
        return mEtValue;
    }
}
