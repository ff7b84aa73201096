/*
 * A compound input made of an optional title, a multi-line text field and a "count/limit" label,
 * inflated from one layout and configured from XML attributes. initView inflates the children,
 * reads the attributes, and applies a length filter of mLimitCount characters. A TextWatcher then
 * keeps the label in step with the text. The label turns to mFullCountColor once the length
 * reaches the limit, and any characters beyond the limit are tinted the same color.
 * setParentScrollview hands an outer ScrollView on to the text field.
 */
package com.melrilio.autotradercloud.widget.multilineedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;

/**
 * @Title:多行输入
 * @Description:标题 + 文本域 + 进度提示
 */

public class ATCMultilineEditText extends RelativeLayout {

    private Context mContext;
    private TextView mTvTitle;
    private ScrollEditText mEtContent;
    private TextView mTvContentCount;
    /**
     * Both colors stay 0 when the view is built without attributes, because initAttribute returns
     * early.
     */
    private int mDefaultCountColor;
    private int mFullCountColor;
    /**
     * A limit of 100 characters is used when XML gives none.
     */
    private int mLimitCount = 100;
    private String mHintText;
    /**
     * Stays false without attributes, so the counter is hidden; when attributes are given it
     * defaults to true.
     */
    private boolean showLimitCount;
    private String mTitle;

    public ATCMultilineEditText(Context context) {
        this(context, null);
    }

    public ATCMultilineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCMultilineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_atc_multiline_edittext, this);
        mTvTitle = findViewById(R.id.tv_amet_title);
        mEtContent = findViewById(R.id.et_amet_content);
        mTvContentCount = findViewById(R.id.tv_content_count);

        //初始化属性
        initAttribute(attrs);

        //初始化最大长度-Filters设置
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimitCount)});

        // mTitle and mHintText come from initAttribute. With neither set, the title is hidden and
        // the layout's own hint is kept.
        if (!EmptyUtil.isEmpty(mTitle)) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(mTitle);
        } else {
            mTvTitle.setVisibility(GONE);
        }
        if (!EmptyUtil.isEmpty(mHintText)) {
            mEtContent.setHint(mHintText);
        }

        //初始化或者单文本框自好显示计数
        updateCountColor(mEtContent.getText().toString());

        // onTextChanged refreshes the counter on every edit, while afterTextChanged recolors any
        // text beyond the limit.
        mEtContent.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s != null) {
                            updateCountColor(s);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs only when the text is longer than a positive limit. For example, a
                        // limit of 100 with 105 characters colors indices 100 to 104.
                        if (s != null && s.length() > mLimitCount && mLimitCount > 0) {
                            //处理输入时颜色显示[超过长度时显示为红色]
                            ForegroundColorSpan[] colorSpans =
                                    s.getSpans(
                                            mLimitCount, s.length(), ForegroundColorSpan.class);
                            // Existing full-color spans in the overflow range are removed first,
                            // so repeated edits do not stack spans. Spans of any other color are
                            // left in place.
                            if (colorSpans != null && colorSpans.length > 0) {
                                for (ForegroundColorSpan foregroundColorSpan : colorSpans) {
                                    if (foregroundColorSpan.getForegroundColor() == mFullCountColor) {
                                        s.removeSpan(foregroundColorSpan);
                                    }
                                }
                            }
                            // EXCLUSIVE_EXCLUSIVE keeps the span from stretching over text typed
                            // at its edges; the next edit re-covers the new tail.
                            s.setSpan(
                                    new ForegroundColorSpan(mFullCountColor),
                                    mLimitCount,
                                    s.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                });

        // Only the visibility depends on showLimitCount; the counter text is still updated while
        // hidden.
        mTvContentCount.setVisibility(showLimitCount ? VISIBLE : GONE);
    }

    /**
     * 初始化自定义属性配置
     */
    private void initAttribute(AttributeSet attrs) {
        // With no attribute set, the field defaults stand: limit 100, counter hidden, colors 0,
        // and no title or hint.
        if (attrs == null) {
            return;
        }
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ATCMultilineEditText);
        // The afterTextChanged coloring needs this value to be positive.
        mLimitCount = ta.getInt(R.styleable.ATCMultilineEditText_amet_limitCount, mLimitCount);
        showLimitCount = ta.getBoolean(R.styleable.ATCMultilineEditText_amet_showLimitCount, true);
        mDefaultCountColor =
                ta.getColor(
                        R.styleable.ATCMultilineEditText_amet_defaultCountColor,
                        UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
        mFullCountColor =
                ta.getColor(
                        R.styleable.ATCMultilineEditText_amet_fullCountColor,
                        mContext.getResources().getColor(R.color.ColorRed));
        mTitle = ta.getString(R.styleable.ATCMultilineEditText_amet_title);
        mHintText = ta.getString(R.styleable.ATCMultilineEditText_amet_hintText);
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        ta.recycle();
    }

    /**
     * 更新限制数字颜色
     */
    private void updateCountColor(CharSequence s) {
        // Null counts as empty text, giving "0/limit".
        if (s == null) {
            s = "";
        }
        String textCount = String.valueOf(s.length());
        SpannableString ss;
        // The range passed is 0 to textCount.length() + 1, which covers the count and the slash.
        // For example, 37 characters with a limit of 100 gives "37/100" and a range of 0 to 3.
        String content = textCount + "/" + mLimitCount;
        // Reaching the limit exactly, such as 100 of 100, already switches to the full color.
        if (s.length() < mLimitCount) {
            ss = StringUtils.highLightText(content, mDefaultCountColor, 0, textCount.length() + 1);
        } else {
            ss = StringUtils.highLightText(content, mFullCountColor, 0, textCount.length() + 1);
        }
        mTvContentCount.setText(ss);
    }

    /**
     * Exposes the inner field; calling setFilters on it would replace the length limit set in
     * initView.
     */
    public EditText getEditText() {
        return mEtContent;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }


    public Editable getText() {
        return mEtContent.getText();
    }


    public int getDefaultCountColor() {
        return mDefaultCountColor;
    }

    public int getFullCountColor() {
        return mFullCountColor;
    }

    /**
     * Guarded because mEtContent is null if the inflated layout lacks that id.
     */
    public void setParentScrollview(ScrollView scrollView) {
        if (mEtContent != null) {
            mEtContent.setParentScrollview(scrollView);
        }
    }

}
