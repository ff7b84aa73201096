/*
 * Centered dialog that shows the C1 clue rules and asks the user to agree. The rules text scrolls,
 * and the checkbox must be ticked before the agree button sends the agreement through C1Model.
 * Part of the checkbox caption is a clickable link that opens an explanation web page. The network
 * request is tagged with the class name so it can be cancelled when the dialog leaves the window.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.actionsheet.TitleActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

public class C1ClueRuleSheet extends TitleActionSheet implements View.OnClickListener {

    private CheckBox cb_check;

    /**
     * Request tag shared by doAgree and onDetachedFromWindow.
     */
    private final String TAG = getClass().getSimpleName();

    public C1ClueRuleSheet(@NonNull Context context) {
        super(context);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is the screen width minus 80dp. For example, 1080px minus 240px at 3x density
        // gives 840px. The height wraps the content.
        layoutParams.width = UIUtil.getScreenWidth(context) - UIUtil.dip2px(80);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initView() {
        super.initView();
        // Removes the padding of the base title area before the rule layout is inflated into the
        // content area.
        mContentTopLL.setPadding(0, 0, 0, 0);
        LayoutInflater.from(mContext).inflate(R.layout.action_sheet_c1_clue_rule, mContentLL);
        TextView tvRules = findViewById(R.id.tv_protocol_content);
        tvRules.setMovementMethod(ScrollingMovementMethod.getInstance());
        cb_check = findViewById(R.id.cb_check);
        final TextView tvCbText = findViewById(R.id.tv_cb_text);
        // This id comes from another module's R class, and onClick matches on the same id.
        TextView tvCancel = findViewById(com.melrilio.atcvideokit.R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);
        tvCancel.setOnClickListener(this);
        tvAgree.setOnClickListener(this);

        String tvValue = mContext.getString(R.string.has_read_c1_rules);
        // Highlights the text from character 9 to the end of the string in orange and makes that
        // range open the explanation page when clicked.
        CharSequence charSequence = StringUtils.highLightText(
                tvValue,
                mContext.getResources().getColor(R.color.UCColorOrange),
                9,
                tvValue.length(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isMultiClick())
                            return;
                        JumpPageController.goOrdinaryWebActivity(mContext, C1Model.C1_CLUE_SORT_EXPLAIN, null);
                    }
                });
        tvCbText.setText(charSequence);
        // LinkMovementMethod is needed for the clickable span to receive touches.
        tvCbText.setMovementMethod(LinkMovementMethod.getInstance());
        setTitle("规则说明");
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isMultiClick()) return;
        switch (v.getId()) {
            case com.melrilio.atcvideokit.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_agree:
                // If the checkbox is not ticked, only a toast is shown and no request is sent.
                if (!cb_check.isChecked()) {
                    ToastUtil.show("请勾选已阅读并了解平台规则");
                } else {
                    doAgree();
                }
                break;
        }
    }

    private void doAgree() {
        // Both callbacks close the loading dialog. Only success dismisses the sheet, so after a
        // failure the user sees the error and can tap agree again.
        DialogUtils.showLoadingDialog(mContext, mContext.getString(R.string.loading), true);
        C1Model.agreeC1ClueRules(TAG, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean data) {
                DialogUtils.showLoadingDialog(mContext, "", false);
                dismiss();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                DialogUtils.showLoadingDialog(mContext, "", false);
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels requests tagged with TAG once the dialog leaves the window.
        HttpUtil.cancel(TAG);
    }

}
