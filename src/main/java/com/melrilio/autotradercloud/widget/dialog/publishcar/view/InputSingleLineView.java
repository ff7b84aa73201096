/*
 * Provides a plain single-line text input, set up from an InputInputBoxTypeBean with keyboard
 * type, max length, hint, unit, warning text and starting value, plus a clear icon shown only
 * while there is text. mDataLoaded records whether the current bean has been applied. setData
 * resets it and applies the bean at once if the view is visible, and otherwise the next window
 * show applies it. Each time the window becomes visible the soft keyboard is opened and the field
 * takes focus. getResult returns the component's unique id and the current text as JSON.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputInputBoxTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:单行文字输入框
 */
public class InputSingleLineView extends ATCBaseInputView {
    private EditText mInputET;
    private ImageView mClearIV;
    private TextView mUnitTV;
    private TextView mHintTV;
    private InputInputBoxTypeBean mInputInputBoxTypeBean;
    /**
     * False until initData has applied the current bean. It stays false while the bean is null, so
     * each show retries loading.
     */
    private boolean mDataLoaded;

    public InputSingleLineView(Context context) {
        super(context);
        setContentView(R.layout.view_input_single_line);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mInputET = (EditText) findView(R.id.view_input_single_line_EditText);
        mClearIV = (ImageView) findView(R.id.view_input_single_line_clearIV);
        mUnitTV = (TextView) findView(R.id.view_input_single_line_unitTV);
        mHintTV = (TextView) findView(R.id.view_input_single_line_hintTV);
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the clear icon reacts to typing; no other state follows the text.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mClearIV.setVisibility(View.VISIBLE);
                } else {
                    mClearIV.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputET.setText("");
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Returning before mDataLoaded is set keeps the retry on show alive until a bean exists.
        if (mInputInputBoxTypeBean == null) {
            return;
        }
        mDataLoaded = true;
        // Same mapping as the other inputs: 1 integer, 2 decimal number, 3 phone, anything else
        // text.
        if (mInputInputBoxTypeBean.getKeyboardtype() == 1) {
            mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mInputInputBoxTypeBean.getKeyboardtype() == 2) {
            mInputET.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else if (mInputInputBoxTypeBean.getKeyboardtype() == 3) {
            mInputET.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            mInputET.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The length limit replaces any earlier filters and applies to typing and setText alike.
        mInputET.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(mInputInputBoxTypeBean.getMaxlength())});
        mInputET.setHint(mInputInputBoxTypeBean.getPlaceholder());
        mUnitTV.setText(mInputInputBoxTypeBean.getUnit());
        if (mInputInputBoxTypeBean.getMessages() != null &&
                !TextUtils.isEmpty(mInputInputBoxTypeBean.getMessages().getWarn())) {
            mHintTV.setText(mInputInputBoxTypeBean.getMessages().getWarn());
        } else {
            mHintTV.setText("");
        }
        // An empty value clears the field, so text left from a previous bean does not remain.
        if (!TextUtils.isEmpty(mInputInputBoxTypeBean.getValue())) {
            mInputET.setText(mInputInputBoxTypeBean.getValue());
        } else {
            mInputET.setText("");
        }
        mInputET.setSelection(mInputET.getText().length());
    }

    @Override
    public void setData(InputShowComponentBean data) {
        super.setData(data);
        if (data != null) {
            mInputInputBoxTypeBean = (InputInputBoxTypeBean) data.getTypeBean();
            // A new bean must be applied even if an older one already was.
            mDataLoaded = false;
            if (isVisible()) {
                initData();
            }
        }
    }


    @Override
    public Object getResult() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", mInputShowComponentBean.getUniqueid());
            obj.put("value", mInputET.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the view is shown it loads the bean values if not yet loaded and opens the soft
        // keyboard. Focus is requested after the current layout pass, when the field can take it.
        if (visibility == VISIBLE) {
            // Example: setData while hidden leaves mDataLoaded false, and the first show loads the
            // bean. Later shows skip reloading and keep the typed text.
            if (!mDataLoaded) {
                initData();
            }
            if (mInputET != null) {
                // requestFocus is posted so that it runs after the current layout pass, once the
                // field can take focus.
                KeyBoardUtil.openKeybord(mInputET, getContext());
                mInputET.post(new Runnable() {
                    @Override
                    public void run() {
                        mInputET.requestFocus();
                    }
                });
            }
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Closes the soft keyboard opened on show.
        KeyBoardUtil.closeKeybord(mInputET, getContext());
    }

}
