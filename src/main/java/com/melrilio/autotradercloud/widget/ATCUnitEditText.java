/*
 * Rounded input box that pairs an EditText with a unit label and a clear button, all inflated from
 * a layout resource into this RelativeLayout. Every constructor calls initView. It inflates the
 * layout, sets the background and side padding, looks up the child views by id and wires the clear
 * button to the text. The public methods then set the unit text, its visibility and numeric input
 * filters.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.inputview.SignedDecimalFilter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述: 带单位&清空按钮的编辑框
 */

public class ATCUnitEditText extends RelativeLayout {

    private EditText mEditText;

    private TextView mTvUnit;

    private ImageButton mIBtnClear;
    private int mEditTextPadding;

    private LinearLayout mLlRightContent;
    private List<InputFilter> inputFilters;
    private Context mContext;

    public ATCUnitEditText(Context context) {
        this(context, null);
    }

    public ATCUnitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCUnitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor path ends in initView, so the child views exist once construction
        // returns.
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ATCUnitEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        inputFilters = new ArrayList<>();
        // Inflating with this view as root attaches the children here, so the findViewById calls
        // below must come after it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_edit_unit_text, this);
        mEditTextPadding = UIUtil.dip2px(mContext, 5);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_corner_white));
        } else {
            setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_corner_white));
        }
        // 10 dp of left and right padding, with none at top and bottom.
        setPadding(UIUtil.dip2px(10.0F), 0, UIUtil.dip2px(10.0F), 0);
        mEditText = (EditText) findViewById(R.id.uet_et_text);
        mTvUnit = (TextView) findViewById(R.id.uet_et_unit);
        mIBtnClear = (ImageButton) findViewById(R.id.ib_clear);
        mLlRightContent = (LinearLayout) findViewById(R.id.ll_right_content);
        //文本变化监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button shows only when the field has focus and holds text; within this class
                // it changes only on text changes, so losing focus alone leaves it as it was.
                if (mEditText.isFocused()) {
                    //有焦点显示删除按钮
                    mIBtnClear.setVisibility(charSequence.length() > 0 ? VISIBLE : GONE);
                } else {
                    mIBtnClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //删除按钮点击事件
        mIBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher with length 0, which hides the button whether or not
                // the field is focused.
                mEditText.setText("");
            }
        });
    }

    /**
     * 设置单位
     */
    public void setUnit(String unit) {
        // Null or empty units are ignored, so this cannot clear an existing unit.
        if (ATCEmptyUtil.isEmpty(unit)) {
            return;
        }
        mTvUnit.setText(unit);
        // Asks for a new layout because the new unit text may change the label's width.
        mTvUnit.requestLayout();
    }

    /**
     * 获取EditText对象
     */
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 单位是否可见
     */
    public void setUnitVisible(boolean isVisible) {
        if (isVisible) {
            mTvUnit.setVisibility(VISIBLE);
        } else {
            mTvUnit.setVisibility(GONE);
        }
        // Redraws after the label is shown or removed from layout.
        invalidate();
    }

    /**
     * 【整数】位数、【小数】位数
     */
    public void setIntegerDecimalFilter(int integerDigits, int decimalDigits) {
        // Each call appends another filter to the list. setFilters then replaces the EditText's
        // whole filter array with that list, so filters from earlier calls stay in force, and
        // filters set on the EditText by other means are dropped.
        inputFilters.add(new SignedDecimalFilter(0, integerDigits, decimalDigits));
        mEditText.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
    }
}
