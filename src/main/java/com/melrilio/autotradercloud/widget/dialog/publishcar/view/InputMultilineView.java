/*
 * Multi-line text input with a length counter, a warning line, optional templates chosen from a
 * popup menu, and a voice button. setData parses the bean's ext into an InputInputBoxTypeBean and
 * marks a refill as pending. initData then applies the hint, length limit, warning, starting text
 * and template button, either at once if the window is visible or at the next change to VISIBLE.
 * getResult pairs the component's uniqueid with the current text. The keyboard opens each time the
 * window becomes visible, and onClose hides it.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputInputBoxTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputMultilineView extends ATCBaseInputView {

    private TextView mWarnTV;
    private TextView mVoiceTV;
    private TextView mTemplateTV;
    private EditText mInputET;
    private TextView mLenghtTV;
    private PopMenuLayout mPmlMenu;
    private InputInputBoxTypeBean mInputInputBoxTypeBean;
    /**
     * True from setData until initData runs, so later shows do not overwrite text the user typed.
     */
    private boolean mPendingInit;

    public InputMultilineView(Context context) {
        super(context);
        setContentView(R.layout.view_input_multiline);
        initView();
        // No bean exists yet at construction, so this call does nothing; real filling waits for
        // setData.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mInputET = (EditText) findView(R.id.view_input_multiline_EditText);
        mVoiceTV = (TextView) findView(R.id.view_input_multiline_voiceInputTV);
        mTemplateTV = (TextView) findView(R.id.view_input_multiline_templateTV);
        mWarnTV = (TextView) findView(R.id.view_input_multiline_warnTV);
        mLenghtTV = (TextView) findView(R.id.view_input_multiline_lenghtTV);
        mPmlMenu = (PopMenuLayout) findView(R.id.view_input_multiline_PopMenuLayout);

        // The menu cannot take focus, so the focus request made on show goes to the text field.
        mPmlMenu.setFocusable(false);
        mPmlMenu.setFocusableInTouchMode(false);

        initPopMenuLayout();

        mVoiceTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoice();
            }
        });
        mTemplateTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemplate(mTemplateTV);
            }
        });
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates only once a bean exists; for example, 12 characters with
                // maxlength 200 shows 12/200.
                if (s != null && mInputInputBoxTypeBean != null) {
                    mLenghtTV.setText(s.length() + "/" + mInputInputBoxTypeBean.getMaxlength());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refills every field from the bean. It runs on a visibility change to VISIBLE only when new
     * data is pending, so text typed earlier is kept.
     */
    @Override
    public void initData() {
        super.initData();
        if (mInputInputBoxTypeBean != null) {
            mPendingInit = false;
            mInputET.setHint(mInputInputBoxTypeBean.getPlaceholder());
            // The filter is installed before setText below, so a starting value longer than
            // maxlength is truncated by it.
            mInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputInputBoxTypeBean.getMaxlength())});
            if (mInputInputBoxTypeBean.getMessages() != null && !TextUtils.isEmpty(mInputInputBoxTypeBean
                    .getMessages().getWarn())) {
                mWarnTV.setText(mInputInputBoxTypeBean.getMessages().getWarn());
            } else {
                mWarnTV.setText("");
            }

            if (!TextUtils.isEmpty(mInputInputBoxTypeBean.getValue())) {
                mInputET.setText(mInputInputBoxTypeBean.getValue());
            } else {
                mInputET.setText("");
            }
            // Places the cursor at the end of the refilled text.
            mInputET.setSelection(mInputET.getText().length());
            mLenghtTV.setText(mInputET.getText().length() + "/" + mInputInputBoxTypeBean.getMaxlength());

            if (mInputInputBoxTypeBean.getTemplates() != null && !mInputInputBoxTypeBean.getTemplates().isEmpty()) {
                mTemplateTV.setVisibility(View.VISIBLE);
            } else {
                mTemplateTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setData(InputShowComponentBean inputShowComponentBean) {
        super.setData(inputShowComponentBean);
        if (inputShowComponentBean != null) {
            // The unchecked generic return is taken as InputInputBoxTypeBean, which matches
            // control types 1 and 2; a null ext gives null, and initData then leaves the fields
            // untouched.
            mInputInputBoxTypeBean = inputShowComponentBean.getTypeBean();
            mPendingInit = true;
            // When the window is not visible, onWindowVisibilityChanged performs the refill later
            // because the pending flag is set.
            if (this.isVisible()) {
                initData();
            }
        }
    }

    @Override
    public Object getResult() {
        // Builds {"key": uniqueid, "value": current text}; a JSONException from put is logged, and
        // the object is returned with whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", mInputShowComponentBean.getUniqueid());
            jsonObject.put("value", mInputET.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void initPopMenuLayout() {
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(getContext(), 10));
        mPmlMenu.setPopMenuWidth(UIUtil.dip2px(getContext(), 115));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);

        // Closes the menu first, then replaces the text with the content of the template whose
        // name equals the clicked item's string; the loop does not stop at the first match, so
        // with duplicate names the last one wins.
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View anchorView, Object itemData, int position) {
                if (mPmlMenu != null) {
                    mPmlMenu.close();
                }
                if (itemData != null && mInputInputBoxTypeBean.getTemplates() != null) {
                    for (InputInputBoxTypeBean.Templates templates : mInputInputBoxTypeBean.getTemplates()) {
                        if (templates.getName().equals(itemData.toString())) {
                            mInputET.setText(templates.getContent());
                        }
                    }
                }
            }
        });
    }

    /**
     * Menu entries are the template names in list order, shown above the anchor; with no
     * templates, a toast is shown instead.
     */
    private void showTemplate(View view) {
        List<String> list = new ArrayList<>();
        if (mInputInputBoxTypeBean.getTemplates() != null && !mInputInputBoxTypeBean.getTemplates().isEmpty()) {
            for (InputInputBoxTypeBean.Templates templates : mInputInputBoxTypeBean.getTemplates()) {
                list.add(templates.getName());
            }
            mPmlMenu.setShowGravity(Gravity.TOP);
            mPmlMenu.showPopMenu(view, list);
        } else {
            ToastUtil.show("没有模板！");
        }
    }

    private void showVoice() {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Fills the content if new data is pending, opens the keyboard and requests focus after
        // the current layout pass.
        if (visibility == View.VISIBLE) {
            if (mInputET != null) {
                if (mPendingInit) {
                    initData();
                }
                if (mInputET != null) {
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
    }

    @Override
    public void onClose() {
        super.onClose();
        // Hides the keyboard opened on show; the owning dialog is expected to call this when it
        // closes.
        KeyBoardUtil.closeKeybord(mInputET, getContext());
    }
}
