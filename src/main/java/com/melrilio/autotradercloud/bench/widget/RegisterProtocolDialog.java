/*
 * Shows a dialog that cannot be dismissed by the back key or outside taps, where the user must
 * tick a checkbox before accepting a registration protocol; a highlighted link in the text opens
 * the protocol page in a web screen. Each show() calls RegisterProtocolModel.agreementCpm with 25
 * and no callback. Tapping agree with the box ticked calls it with 30 and shows a loading dialog,
 * and a "true" result runs the callback and dismisses. The cancel button appears only if
 * setHasCancel(true) was called before onCreate, because visibility is read once in
 * initViewStatus. The single ICallback runs both on cancel and on successful agreement.
 */
package com.melrilio.autotradercloud.bench.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.bench.model.RegisterProtocolModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

/**
 * Asks the user to accept the registration protocol.
 */

public class RegisterProtocolDialog extends AlertDialog implements View.OnClickListener {
    private CheckBox mCheckBox;
    private TextView mCancelTv;
    private TextView mAgreeTv;
    private TextView mErrorTv;
    private TextView mAgreeTextTv;
    /**
     * Read only once, in initViewStatus, so it must be set before the dialog is first created;
     * changing it afterwards leaves the cancel button as it was.
     */
    private boolean hasCancel;
    /**
     * Target of the highlighted protocol text, built once per dialog instance from the H5UrlUtils
     * base plus a fixed path.
     */
    private final String URL = H5UrlUtils.getH5Url(1933) + "protocol/login.html";

    public RegisterProtocolDialog(@NonNull Context context) {
        super(context);
        // Back key and outside touches don't close it, so only the cancel button or a successful
        // agreement dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window lets only the white root background set in initViewStatus show.
        getWindow().setBackgroundDrawableResource(R.color.aColorTransparent);
        setContentView(R.layout.dialog_register_protocol);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        // The cancel id comes from the atcvideokit R class, and onClick matches against that same
        // class, so both places must change together.
        mCancelTv = (TextView) findViewById(com.melrilio.atcvideokit.R.id.tv_cancel);
        mAgreeTv = (TextView) findViewById(R.id.tv_agree);
        mErrorTv = (TextView) findViewById(R.id.tv_error_tip);
        mAgreeTextTv = (TextView) findViewById(R.id.tv_agree_text);
        initViewStatus();
    }

    /**
     * Uses the fields assigned in onCreate, so it must run after the findViewById calls.
     */
    private void initViewStatus() {
        findViewById(R.id.root).setBackground(UIUtil.
                getRectangleDrawable(UIUtil.dip2px(1)
                        , getContext().getResources().getColor(R.color.UCColorWhite)
                        , 0
                        , 0));
        String text = getContext().getString(R.string.agree_register_protocol);
        // Without LinkMovementMethod the clickable span produced by highLightText would not
        // receive taps.
        mAgreeTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        // highlight and link the protocol name, which starts at index 5
        mAgreeTextTv.setText(StringUtils.highLightText(text,
                getContext().getResources().getColor(R.color.UCColorOrange),
                5, text.length(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpPageController.goOrdinaryWebActivity(getContext(),
                                URL, "协议详情");
                    }
                }));
        // Both buttons use the same getRectangleDrawable arguments except the last colour: gray
        // for cancel, orange for agree.
        mCancelTv.setBackground(UIUtil.
                getRectangleDrawable(UIUtil.dip2px(17)
                        , 0
                        , UIUtil.dip2px(1)
                        , getContext().getResources().getColor(R.color.UCColorGray3)));
        mAgreeTv.setBackground(UIUtil.
                getRectangleDrawable(UIUtil.dip2px(17)
                        , 0
                        , UIUtil.dip2px(1)
                        , getContext().getResources().getColor(R.color.UCColorOrange)));
        mCancelTv.setOnClickListener(this);
        mAgreeTv.setOnClickListener(this);
        mCancelTv.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil reports as repeated are ignored, for both buttons.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        switch (view.getId()) {
            case com.melrilio.atcvideokit.R.id.tv_cancel:
                if (mCallback != null) {
                    mCallback.callBack();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                // Agreement requires the ticked checkbox; when unticked, only the error tip is
                // shown and no request is sent.
                if (!mCheckBox.isChecked()) {
                    mErrorTv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tip's space, so the layout doesn't
                    // shift when it toggles.
                    mErrorTv.setVisibility(View.INVISIBLE);
                    DialogUtils.showLoadingDialog(getContext(),
                            getContext().getString(R.string.loading), true);
                    RegisterProtocolModel.agreementCpm(null, 30, new ResponseExtCallback<String>() {
                        @Override
                        public void success(BaseResult<String> data) {
                            DialogUtils.showLoadingDialog(getContext(),
                                    getContext().getString(R.string.loading), false);
                            // Only the exact string "true" counts as accepted; any other result,
                            // null included, keeps the dialog open and toasts the server message.
                            if ("true".equals(data.result)) {
                                if (mCallback != null) {
                                    mCallback.callBack();
                                }
                                RegisterProtocolDialog.this.dismiss();
                            } else {
                                ToastUtil.show(data.message);
                            }
                        }

                        @Override
                        public void failed(int code, ApiException e) {
                            // The loading dialog is hidden first on both the success and the
                            // failure path.
                            DialogUtils.showLoadingDialog(getContext(),
                                    getContext().getString(R.string.loading), false);
                            ToastUtil.show(e.toString());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show() after the window is up, with no callback, so its outcome is never
        // acted on here.
        RegisterProtocolModel.agreementCpm(null, 25, null);
    }

    public void setHasCancel(boolean canCancel) {
        this.hasCancel = canCancel;
    }

    /**
     * Single listener: a later setCallback replaces the earlier one, and null is allowed because
     * each use checks it.
     */
    private ICallback mCallback;

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public interface ICallback {
        void callBack();
    }
}
