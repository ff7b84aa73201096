/*
 * Shows a VIN entry field that uses its own VIN keyboard instead of only the system one, with a
 * clear icon, unit and warning text. initConfig passes the scan root, keyboard parent and keyboard
 * view on to the field. initData applies max length, hint, unit, warning text and starting value
 * from an InputInputBoxTypeBean, then opens the VIN keyboard. On each window show the view either
 * loads the bean (if setData has not been applied yet) or only reopens the keyboard. onClose
 * closes both the system keyboard and the VIN keyboard, and getResult returns the unique id and
 * text as JSON.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.vincodekeyboard.VinCodeEditTextView;
import com.melrilio.ahuikit.vincodekeyboard.VinCodeKeyBoardView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputInputBoxTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:single vincode
 */
public class InputVinCodeView extends ATCBaseInputView {
    private VinCodeEditTextView mInputET;
    private ImageView mClearIV;
    private TextView mUnitTV;
    private TextView mHintTV;

    /**
     * Holds an InputInputBoxTypeBean despite the field's name.
     */
    private InputInputBoxTypeBean mInputSelectorTypeBean;
    /**
     * False until initData has applied the current bean. It stays false while the bean is null.
     */
    private boolean mDataBound;

    public InputVinCodeView(Context context) {
        super(context);
        setContentView(R.layout.view_input_vincode);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mInputET = (VinCodeEditTextView) findView(R.id.view_input_single_line_EditText);
        mClearIV = (ImageView) findView(R.id.view_input_single_line_clearIV);
        mUnitTV = (TextView) findView(R.id.view_input_single_line_unitTV);
        mHintTV = (TextView) findView(R.id.view_input_single_line_hintTV);

        // No text watcher is attached here, so this class never changes the clear icon's
        // visibility.
        mClearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputET.setText("");
            }
        });
    }

    /**
     * Passes the containers and keyboard view on to the VIN field. It does nothing if the field
     * has not been found.
     */
    public void initConfig(ViewGroup scanroot, ViewGroup keyboardParent, VinCodeKeyBoardView keyboradView) {
        if (mInputET != null) {
            mInputET.setConfig(scanroot, keyboardParent, keyboradView);
        }
    }


    @Override
    public void initData() {
        super.initData();
        if (mInputSelectorTypeBean == null) {
            return;
        }
        // Only the length limit is set here; this input never changes the keyboard type.
        mInputET.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(mInputSelectorTypeBean.getMaxlength())});
        mInputET.setHint(mInputSelectorTypeBean.getPlaceholder());
        mUnitTV.setText(mInputSelectorTypeBean.getUnit());
        if (mInputSelectorTypeBean.getMessages() != null &&
                !TextUtils.isEmpty(mInputSelectorTypeBean.getMessages().getWarn())) {
            mHintTV.setText(mInputSelectorTypeBean.getMessages().getWarn());
        } else {
            mHintTV.setText("");
        }
        // An empty value clears the field, so text from an earlier bean does not remain.
        if (!TextUtils.isEmpty(mInputSelectorTypeBean.getValue())) {
            mInputET.setText(mInputSelectorTypeBean.getValue());
        } else {
            mInputET.setText("");
        }
        mInputET.setSelection(mInputET.getText().length());

        // Every initData opens the VIN keyboard; a later show of the window opens it again without
        // refilling the field.
        mInputET.toShowKeyboard();
        // Set last, so a null bean leaves it false and the next show calls initData again.
        mDataBound = true;
    }

    @Override
    public void setData(InputShowComponentBean data) {
        super.setData(data);
        if (data != null) {
            mInputSelectorTypeBean = (InputInputBoxTypeBean) data.getTypeBean();
            // A new bean must be applied, and the keyboard reopened, even if an older one was
            // already bound.
            mDataBound = false;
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
        // Example: setData while hidden leaves mDataBound false, so the first show fills the field
        // and opens the keyboard. Later shows only reopen the keyboard and keep the typed text.
        if (visibility == VISIBLE) {
            if (!mDataBound) {
                initData();
            } else {
                mInputET.toShowKeyboard();
            }
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Both keyboards are closed, because the field may be showing either the system keyboard
        // or the VIN keyboard.
        KeyBoardUtil.closeKeybord(mInputET, getContext());
        closeKeyBoard();
    }

    /**
     * Hides the VIN keyboard on its own; safe to call before the field exists, since that case is
     * checked.
     */
    public void closeKeyBoard() {
        if (mInputET != null) {
            mInputET.hide(false);
        }
    }

}
