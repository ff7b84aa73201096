/*
 * Picks and fills the input view for one JSON-driven component inside ATCInputShellDialog. When
 * the view is built, or a new InputShowComponentBean arrives while it is visible, scheduler first
 * applies the title, buttons and error text through initData. It then chooses a view by control
 * type, closes the previous view if the view changed, and adds the new one. Missing data or an
 * unknown type dismisses the dialog. Button presses send a JSON holding the button index, the
 * original command and the view's result to the ATCInputResultCallback.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputControlTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputInputBoxTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.ATCBaseInputView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputMultilineView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputSelecterView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputSingleLineSelectorView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputSingleLineView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputTimeView;
import com.melrilio.autotradercloud.widget.dialog.publishcar.view.InputVinCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class ATCInputSchedulerDialog extends ATCInputShellDialog {

    /**
     * Input views are cached and reused between components, except the time view, which is rebuilt
     * each time.
     */
    private InputSelecterView mInputSelecterView;
    private InputMultilineView mInputMultilineView;
    private InputSingleLineView mInputSingleLineView;
    private InputVinCodeView mInputVinCodeView;
    private InputTimeView mInputTimeView;
    private InputSingleLineSelectorView mInputSingleLineSelectorView;
    private InputShowComponentBean mInputShowComponentBean;
    private JSONObject mJsData;
    private ATCInputResultCallback mATCInputResultCallback;
    private DrawerLayoutManager mdLayoutManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the shell's onViewCreated, so the container fields used by scheduler
        // already exist.
        scheduler();
    }

    private void scheduler() {
        if (mInputShowComponentBean == null) {
            dismiss();
            return;
        } else {
            // initData already dismisses on a null type bean; the check after it only stops the
            // view switch.
            initData(mInputShowComponentBean.getTypeBean());
            if (mInputShowComponentBean.getTypeBean() == null) {
                return;
            }
        }
        ATCBaseInputView inputView = null;
        // Type 1 maps to the VIN view when the keyboard type is 4 and to the single-line view
        // otherwise. Type 2 maps to multiline, types 3, 4 and 7 to the selector, 5 to time and 6
        // to the single-line selector. Any other value leaves inputView null, which dismisses the
        // dialog.
        switch (mInputShowComponentBean.getControltype()) {
            case 1:
                // Type 1 relies on the type bean being an InputInputBoxTypeBean; the cast fails
                // for any other bean class.
                if (((InputInputBoxTypeBean) mInputShowComponentBean.getTypeBean()).getKeyboardtype() == 4) {
                    if (mInputVinCodeView == null) {
                        mInputVinCodeView = new InputVinCodeView(getContext());
                    }
                    // The VIN view is configured on every use with the shell's container views and
                    // keyboard view.
                    mInputVinCodeView.initConfig(mDialogLl, mWindowLayout, mVinCodeKeyBoardView);
                    inputView = mInputVinCodeView;
                } else {
                    if (mInputSingleLineView == null) {
                        mInputSingleLineView = new InputSingleLineView(getContext());
                    }
                    inputView = mInputSingleLineView;
                }
                break;
            case 3:
            case 4:
            case 7:
                if (mInputSelecterView == null) {
                    // The selector gets the shell's drawer manager when it is created and again on
                    // each reuse.
                    mInputSelecterView = new InputSelecterView(this, getDrawerLayoutManager());
                } else {
                    mInputSelecterView.setDrawerLayoutManager(getDrawerLayoutManager());
                }
                inputView = mInputSelecterView;
                break;
            case 5:
                // This is always a new instance, unlike the other views.
                mInputTimeView = new InputTimeView(getContext());
                inputView = mInputTimeView;
                break;
            case 2:
                if (mInputMultilineView == null) {
                    mInputMultilineView = new InputMultilineView(getContext());
                }
                inputView = mInputMultilineView;
                break;
            case 6:
                if (mInputSingleLineSelectorView == null) {
                    mInputSingleLineSelectorView = new InputSingleLineSelectorView(getContext());
                }
                inputView = mInputSingleLineSelectorView;
                break;
            default:
                break;
        }
        // onClose goes only to a view being replaced; reusing the same view keeps it open and just
        // gives it new data.
        if (mCurrentInputView != inputView && mCurrentInputView != null) {
            mCurrentInputView.onClose();
        }
        mCurrentInputView = inputView;
        if (mCurrentInputView != null) {
            mCurrentInputView.setData(mInputShowComponentBean);
            addContentView(mCurrentInputView);
        } else {
            dismiss();
        }
    }

    @Override
    protected void initData(InputControlTypeBean inputTypeBean) {
        super.initData(inputTypeBean);
        if (inputTypeBean == null) {
            dismiss();
            return;
        }
        setTitle(inputTypeBean.getTitle());
        // At least two actions are needed: the first drives the left button and the second the
        // right. With zero or one action, neither button is touched here.
        if (inputTypeBean.getActions() != null && inputTypeBean.getActions().size() > 1) {
            InputControlTypeBean.ButtonBean buttonBean = inputTypeBean.getActions().get(0);
            if (buttonBean != null) {
                setLeftButtonEnable(buttonBean.getStatus());
                setLeftButton(buttonBean.getText());
            }
            InputControlTypeBean.ButtonBean buttonBean1 = inputTypeBean.getActions().get(1);
            if (buttonBean1 != null) {
                setRightButtonEnable(buttonBean1.getStatus());
                setRightButton(buttonBean1.getText());
            }
        }
        // A nonempty error message is shown; otherwise the error line is hidden, so an error left
        // from an earlier component disappears.
        if (inputTypeBean.getMessages() != null && !TextUtils.isEmpty(inputTypeBean.getMessages().getError())) {
            showError(inputTypeBean.getMessages().getError());
        } else {
            setErrorTextViewGone();
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The VIN keyboard is closed whenever that view was ever created, even if another view is
        // current.
        if (mInputVinCodeView != null) {
            mInputVinCodeView.closeKeyBoard();
        }
        // The left button reports index 0 and the right button reports 1.
        sendResult(0);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        if (mInputVinCodeView != null) {
            mInputVinCodeView.closeKeyBoard();
        }
        sendResult(1);
    }

    public void setInputShowComponentBean(InputShowComponentBean inputShowComponentBean) {
        mInputShowComponentBean = inputShowComponentBean;
        // If the dialog is already on screen, the new component is applied at once; otherwise
        // onViewCreated applies it.
        if (isVisible()) {
            scheduler();
        }
    }

    public void setJsData(JSONObject jsData) {
        mJsData = jsData;
    }

    private void sendResult(int index) {
        // Example: {"index":1,"data":<command JSON>,"result":<view result>}. A JSONException is
        // only logged, and whatever was put before it is still delivered.
        JSONObject object = new JSONObject();
        try {
            object.put("index", index);
            object.put("data", mJsData);
            object.put("result", mCurrentInputView.getResult());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mATCInputResultCallback != null) {
            mATCInputResultCallback.onInputResultCallback(object);
        }
    }

    public void setATCInputResultCallback(ATCInputResultCallback atcInputResultCallback) {
        mATCInputResultCallback = atcInputResultCallback;
    }

    public void setLayoutManager(DrawerLayoutManager layoutManager) {
        mdLayoutManager = layoutManager;
    }
}
