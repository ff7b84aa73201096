/*
 * Shows a bottom sheet for entering an image caption of at most 30 characters, with a cancel,
 * title and save header above a text field and a character counter. initView builds the header
 * first and the body second, and the body then applies any text stored earlier through
 * setInputText, so text can be set before or after the views exist. Typing turns the save button
 * on or off, and either header button closes the sheet before notifying the registered
 * OnAddImageCaptionListener, with save passing the field's current text.
 */
package com.melrilio.autotradercloud.uploadpic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.actionsheet.ActionSheet;

public class AddImageCaptionDialog extends ActionSheet {
    private static final int MAX_INPUT_COUNT = 30;
    private TextView mTvSave;
    private EditText mEtInput;
    private TextView mInputCount;

    /**
     * Holds text given before the views exist; initContentView applies it, and its empty starting
     * value means that call never sees null.
     */
    private String mInputText = "";
    private OnAddImageCaptionListener mOnListener;

    public AddImageCaptionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mCloseTV.setVisibility(View.GONE);
        // initTopView must run before initContentView, because the latter's setEtInputText enables
        // mTvSave, which exists only once the header is built.
        initTopView();
        initContentView();
    }


    private void initTopView() {
        mContentTopLL.setOrientation(LinearLayout.HORIZONTAL);
        mContentTopLL.setPadding(UIUtil.dip2px(15),
                UIUtil.dip2px(15),
                UIUtil.dip2px(15),
                0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvCancel = new TextView(mContext);
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.BOTTOM);
        tvCancel.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel(mContext, R.attr.ucui_font_8));
        mContentTopLL.addView(tvCancel, params);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title take the free width between the two buttons, which keeps Save at
        // the right edge.
        tvParams.weight = 1;
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("添加说明");
        tvTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tvTitle.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel(mContext, R.attr.ucui_font_5));
        mContentTopLL.addView(tvTitle, tvParams);

        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mTvSave = new TextView(mContext);
        mTvSave.setText("保存");
        mTvSave.setGravity(Gravity.BOTTOM);
        // Save starts disabled and greyed out, and is enabled once the field holds text.
        mTvSave.setEnabled(false);
        mTvSave.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_16));
        mTvSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel(mContext, R.attr.ucui_font_8));
        mContentTopLL.addView(mTvSave, saveParams);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the sheet before calling the listener; with no listener the
                // sheet just closes.
                cancel();
                if (mOnListener != null) {
                    mOnListener.onCancel();
                }
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (mOnListener != null) {
                    // The caption is read from the field at click time, not from mInputText.
                    mOnListener.onSave(getInputText());
                }
            }
        });
    }

    private void initContentView() {
        mContentLL.setOrientation(LinearLayout.VERTICAL);
        mContentLL.setPadding(UIUtil.dip2px(15),
                UIUtil.dip2px(15),
                UIUtil.dip2px(15),
                0);
        mEtInput = new EditText(mContext);
        // Removing the background drops the EditText's default underline.
        mEtInput.setBackgroundResource(0);
        mEtInput.setHint("请添加说明");
        // LengthFilter caps typed, pasted and programmatically set text at MAX_INPUT_COUNT
        // characters, so the counter never goes past 30/30.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_COUNT)});
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel(mContext, R.attr.ucui_font_8));
        LinearLayout.LayoutParams edParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(80));
        mContentLL.addView(mEtInput, edParams);

        mInputCount = new TextView(mContext);
        mInputCount.setText(String.format("0/%d", MAX_INPUT_COUNT));
        mInputCount.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_16));
        mInputCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, UCUIResUtil.getAttrPixel(mContext, R.attr.ucui_font_10));
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countParams.setMargins(0, UIUtil.dip2px(10), 0, UIUtil.dip2px(50));
        countParams.gravity = Gravity.RIGHT;
        mContentLL.addView(mInputCount, countParams);
        // Applied before the watcher is attached, so preset text does not pass through
        // onTextChanged; setEtInputText updates the counter and Save itself.
        setEtInputText(mInputText);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ATCEmptyUtil.isEmpty(s)) {
                    mInputCount.setText(String.format("%d/%d", s.length(), MAX_INPUT_COUNT));
                }
                // Save is enabled and shown in the active colour only while the field is not
                // empty.
                mTvSave.setEnabled(!ATCEmptyUtil.isEmpty(s));
                mTvSave.setTextColor(UCUIResUtil.getAttrColor(mContext,
                        ATCEmptyUtil.isEmpty(s) ? R.attr.ucui_color_16 : R.attr.ucui_color_13));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setOnAddImageCaptionListener(OnAddImageCaptionListener listener) {
        mOnListener = listener;
    }

    /**
     * Null is ignored; otherwise the text is kept for a later initContentView and applied at once
     * if the views already exist.
     */
    public void setInputText(String text) {
        if (text == null) {
            return;
        }
        mInputText = text;
        setEtInputText(text);
    }

    /**
     * Returns an empty string before the field has been built.
     */
    public String getInputText() {
        if (mEtInput == null) {
            return "";
        }
        return mEtInput.getText().toString();
    }

    private void setEtInputText(String text) {
        if (mEtInput != null) {
            mEtInput.setText(text);
            // Puts the cursor after the text so further typing appends to it.
            mEtInput.setSelection(text.length());
            // Every call schedules the keyboard to open on the field 100 ms later, so setting text
            // also brings up the keyboard.
            mEtInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mEtInput);
                }
            }, 100);
        }
        if (mInputCount != null) {
            mInputCount.setText(String.format("%d/%d", text.length(), MAX_INPUT_COUNT));
        }
        if (mTvSave != null) {
            // Only enables Save for non-empty text; an empty string leaves the button as it was.
            if (text.length() > 0) {
                mTvSave.setEnabled(true);
                mTvSave.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            }
        }
    }

    /**
     * 获取焦点，打开键盘
     */
    public void showKeyboard(EditText edt) {
        // Focus is requested first because showSoftInput acts on the focused view; a null field
        // does nothing.
        if (edt != null) {
            edt.setFocusable(true);
            edt.setFocusableInTouchMode(true);
            edt.requestFocus();
            Object objInputMethod = mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (objInputMethod != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) objInputMethod;
                inputMethodManager.showSoftInput(edt, 0);
            }
        }
    }

    /**
     * Callbacks fired after the sheet closes: onSave with the field's text, or onCancel.
     */
    public interface OnAddImageCaptionListener {
        void onSave(String text);
        void onCancel();
    }
}
