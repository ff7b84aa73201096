/*
 * Shows a title, a length-limited text field with a live "typed/max" counter, and up to three
 * styled buttons that report their position and the entered text. Setters only store values in
 * fields. onCreate, which runs on the first show(), binds the layout views and calls initLogic to
 * apply those values, so all configuration must come before show(). The constructor widens the
 * window to screen width and opens the soft keyboard once the dialog appears. A button press
 * closes the keyboard, dismisses the dialog and then calls OnBtnClickListener.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.List;

public class InputDialog extends Dialog {

    private ViewGroup mLayoutBtns;
    private TextView mTitleTv;
    private EditText mInputEt;
    private TextView mProgressTv;

    /**
     * Upper bound on buttons; setBtnsText drops any labels beyond it.
     */
    private final int MAX_BTN = 3;
    /**
     * Built by setBtnsText. A null value leaves the layout's own buttons untouched.
     */
    private Button[] mButtons;

    private OnBtnClickListener mOnClickListener;
    private String mTitle;
    private String mInputHint;
    /**
     * Maximum input length, default 100. It serves both as the LengthFilter cap and as the
     * counter's denominator.
     */
    private int maxValue = 100;

    public InputDialog(@NonNull final Context context) {
        super(context);
        // Hides the platform title view if this window's theme supplies one.
        View view = this.findViewById(android.R.id.title);
        if (view != null)
            view.setVisibility(View.GONE);
        setContentView(R.layout.dialog_input);
        // Stretches the window to the full screen width.
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = SystemUtil.getScreenWidth(context);
        getWindow().setAttributes(lay);

        // The keyboard is requested on each show, against the window's decor view.
        OnShowListener showListener = new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ATCKeyBoardUtil.openKeybord(getWindow().getDecorView(), context);
            }
        };
        setOnShowListener(showListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutBtns = (ViewGroup) findViewById(R.id.layout_btns);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mInputEt = (EditText) findViewById(R.id.et_input);
        mInputEt.setFocusable(true);
        mInputEt.setFocusableInTouchMode(true);
        mProgressTv = (TextView) findViewById(R.id.tv_progress);
        // Outside taps do not close the dialog; the buttons dismiss it.
        setCanceledOnTouchOutside(false);
        initLogic();
    }


    /**
     * Runs once from onCreate, so values set after the first show are not applied.
     */
    private void initLogic() {
        if (!ATCEmptyUtil.isEmpty(mTitle))
            mTitleTv.setText(mTitle);
        if (!ATCEmptyUtil.isEmpty(mInputHint))
            mInputEt.setHint(mInputHint);
        mInputEt.addTextChangedListener(new TextChangeListener());
        // setFilters replaces any filters from the layout with just this cap. For example,
        // maxValue 20 stops input at 20 characters.
        mInputEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxValue)
        });
        // The counter starts at zero, e.g. "0/100" with the default maximum.
        setProgress(0);
        if (mButtons != null) {
            // Clears the layout's existing children so only the configured buttons appear. An
            // empty label list therefore leaves no buttons at all.
            mLayoutBtns.removeAllViews();
            for (Button btn : mButtons) {
                mLayoutBtns.addView(btn);
            }
        }
    }

    private void setProgress(int length) {
        if (mProgressTv != null)
            mProgressTv.setText(length + "/" + maxValue);
    }

    /**
     * Keeps the counter in step with the field after each edit.
     */
    private class TextChangeListener implements TextWatcher {

        private String mBeforeStr;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtil.d("beforeTextChanged:" + charSequence.toString());
            mBeforeStr = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtil.d("onTextChanged:" + charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtil.d("afterTextChanged:" + editable.toString());
            String str = editable.toString();
            if (ATCEmptyUtil.isEmpty(str)) {
                setProgress(0);
            } else {
                setProgress(str.length());
            }
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setInputHint(String hintInput) {
        this.mInputHint = hintInput;
    }

    public void setOnClickListener(OnBtnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * 最多支持3个按钮
     *
     * @param btns
     */
    public void setBtnsText(List<String> btns) {
        // A null list keeps whatever buttons were built before, or none.
        if (btns == null) {
            return;
        }
        // For example, five labels give three buttons built from the first three labels, and an
        // empty list gives an empty array.
        int switchIndex = Math.min(btns.size(), MAX_BTN);
        mButtons = new Button[switchIndex];
        for (int index = 0; index < switchIndex; index++) {
            mButtons[index] = createBtns(index, btns.get(index));
        }
    }


    /**
     * 创建按钮
     *
     * @param index 0:左边按钮，1：中间按钮，2右边按钮
     * @param txt
     * @return
     */
    private Button createBtns(int index, String txt) {
        // Each index 0 to 2 selects its own pair of text-colour and background resources. Any
        // other index would leave both at 0.
        int ret = 0;
        int bgRes = 0;
        switch (index) {
            case 0:
                ret = R.color.ColorBlue;
                bgRes = R.drawable.bg_rounded_line_blue_white_selector;
                break;
            case 1:
                ret = R.color.white;
                bgRes = R.drawable.btn_login_blue_selector;
                break;
            case 2:
                ret = R.color.white;
                bgRes = R.drawable.bg_rounded_corner_orange_n;
                break;
        }
        Button btn = null;
        // The tag holds the index so the shared click handler can report which button was pressed.
        // setBtnsText keeps the index below MAX_BTN.
        if (index < MAX_BTN) {
            btn = createBtns(bgRes, ret, txt);
            if (btn != null) {
                btn.setTag(index);
            }
        }
        return btn;
    }

    /**
     * The first parameter is the background drawable and the second is the text colour resource.
     */
    private Button createBtns(int resId, int nameId, String name) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 with 10dp margins on both sides lets the buttons share the row width evenly
        // when the parent is a LinearLayout.
        params.weight = 1;
        params.rightMargin = UIUtil.dip2px(getContext(), 10);
        params.leftMargin = UIUtil.dip2px(getContext(), 10);
        Button btn = new Button(getContext());
        btn.setLayoutParams(params);
        btn.setBackgroundResource(resId);
        btn.setTextColor(getContext().getResources().getColor(nameId));
        btn.setText(name);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and the dialog dismissed before the listener runs. The
                // text is still read from the field afterwards.
                ATCKeyBoardUtil.closeKeybord(view, getContext());
                dismiss();
                if (mOnClickListener != null && view.getTag() instanceof Integer) {
                    mOnClickListener.onClick((Integer) view.getTag(), mInputEt.getText().toString());
                }
            }
        });
        return btn;
    }

    /**
     * position is the button index 0 to 2 in label order, and value is the field's current text.
     */
    public interface OnBtnClickListener {
        void onClick(int position, String value);
    }
}
