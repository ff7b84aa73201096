/*
 * A full-width dialog anchored at the bottom of the screen that collects a verification code,
 * either an SMS code sent to mPhone or a code read from an image supplied by the server, and hands
 * it to an ISubmitCodeCallback. It is built only through Builder, whose builder() copies its
 * settings into the dialog; onCreate then reads them to choose the image or SMS layout and fill in
 * texts, so settings must be in place before the first show. Submitting puts the dialog into a
 * loading state and passes the dialog itself to the callback; only showErrorMsg turns the buttons
 * back on, so the callback should call it on failure, or dismiss the dialog. Two CountDownTimers
 * drive the 60-second resend countdown and the 3-minute image refresh, and dismiss cancels both.
 */
package com.melrilio.autotradercloud.widget.sendsms;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;
import com.google.gson.internal.LinkedTreeMap;

public class SendSmsDialog extends Dialog {
    private final String TAG = getClass().getSimpleName();
    private TextView mTitleTv;
    private ImageView mCloseIv;

    //提交按钮控件
    private RelativeLayout mSubmit;
    private TextView mSubmitText;
    private ProgressBar mSubmitLoading;
    //输入验证码控件
    private EditText mCode;
    private ImageView mClearCode;
    private TextView mSendCode;
    private TextView mTipTextTv;
    private EditText mTempET;

    //图片验证码控件
    private ImageView mVerificationCodeIV;
    private TextView mVerificationCodeTipTV;
    private View mSmsCodeDivV;
    //提交内容
    private SmsType mSmsType = SmsType.GOLDEN_RECHARGE;
    private String mPhone;
    private String mTitle;
    private String mTextMsg;
    private String mSubmitBtnStr;
    private String mLoadingBtnStr;
    private boolean mAutoSend;
    private boolean mAutoPopSoftKeyBoard;
    //提交回调
    private ISubmitCodeCallback mCodeCallback;
    //提交图片key
    private String imageKey;

    /**
     * Private so dialogs are made only through Builder; the content view and window attributes are
     * applied here, before onCreate binds the views.
     */
    private SendSmsDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_send_sms);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Outside touches are ignored; the dialog closes through the close icon or the back key,
        // both of which end in dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the keyboard should not pop up, focus is moved to mTempET so the code field does
        // not hold focus when the dialog starts.
        if (!mAutoPopSoftKeyBoard) {
            mTempET.requestFocus();
        } else {
            ATCKeyBoardUtil.openKeybord(mCode, getContext());
        }
    }

    private void initData() {
        // Each text is applied only when non-empty; otherwise the layout's own text stays.
        if (!ATCEmptyUtil.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!ATCEmptyUtil.isEmpty(mTextMsg)) {
            mTipTextTv.setText(mTextMsg);
        }
        if (!ATCEmptyUtil.isEmpty(mSubmitBtnStr)) {
            mSubmitText.setText(mSubmitBtnStr);
        }
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        mSubmit = (RelativeLayout) findViewById(R.id.dialog_submit);
        // Submit stays disabled until the TextWatcher in initInputEdit sees at least one
        // character.
        mSubmit.setEnabled(false);
        mSubmitText = (TextView) findViewById(R.id.dialog_submitText);
        mSubmitLoading = (ProgressBar) findViewById(R.id.dialog_submitLoading);
        mCode = (EditText) findViewById(R.id.dialog_input_code_et);
        mClearCode = (ImageView) findViewById(R.id.dialog_clearCode_iv);
        mSendCode = (TextView) findViewById(R.id.dialog_sendCode);
        mTipTextTv = (TextView) findViewById(R.id.dialog_tip_text);
        mTempET = (EditText) findViewById(R.id.dialog_tempEditText);
        mVerificationCodeIV = (ImageView) findViewById(R.id.verificationCode_IV);
        mVerificationCodeTipTV = (TextView) findViewById(R.id.verificationCode_tip_text);
        mSmsCodeDivV = findViewById(R.id.smsCodeDiv_V);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ATCKeyBoardUtil.closeKeybord(mCode, getContext());
                dismiss();
            }
        });

        // The mode is chosen once here from the value the builder set, and it decides which views
        // are shown for the life of the dialog.
        if (mSmsType == SmsType.IMG_VERIFICATION_CODE) {
            initImgCode();
        } else {
            initSmsCode();
        }


        initInputEdit();

        initSubmit();
    }

    private void initImgCode() {
        mVerificationCodeIV.setVisibility(View.VISIBLE);
        mVerificationCodeTipTV.setVisibility(View.VISIBLE);

        mSendCode.setVisibility(View.GONE);
        mTipTextTv.setVisibility(View.GONE);
        mSmsCodeDivV.setVisibility(View.GONE);

        mVerificationCodeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });

        // The first image is requested as soon as the views are set up; tapping the image requests
        // a fresh one.
        getImgCode();
    }

    private void initSmsCode() {
        mVerificationCodeIV.setVisibility(View.GONE);
        mVerificationCodeTipTV.setVisibility(View.GONE);

        mSendCode.setVisibility(View.VISIBLE);
        mTipTextTv.setVisibility(View.VISIBLE);
        mSmsCodeDivV.setVisibility(View.VISIBLE);

        mSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        // performClick runs the same listener as a tap, so auto-send also starts the 60-second
        // countdown.
        if (mAutoSend) {
            mSendCode.performClick();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before the window goes away, and both timers are cancelled so
        // their callbacks do not update views or request a new image after dismissal.
        ATCKeyBoardUtil.closeKeybord(mCode, getContext());
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getImgCodeTimer != null) {
            getImgCodeTimer.cancel();
        }
    }

    private void initSubmit() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading state is entered before the callback runs; the close icon and submit
                // button stay disabled until showErrorMsg is called.
                showLoadingUI();
                if (mCodeCallback != null) {
                    String msg = mCode.getText().toString();
                    // imageKey is null in SMS mode; in image mode it holds the key from the latest
                    // getImgCode response, passed along with the typed code.
                    mCodeCallback.callBack(SendSmsDialog.this, msg, mPhone, imageKey);
                }
            }
        });
    }

    private void showLoadingUI() {
        mTempET.requestFocus();
        mCloseIv.setEnabled(false);
        mSubmit.setEnabled(false);
        mSubmitLoading.setVisibility(View.VISIBLE);
    }

    public void showPayingUI() {
        if (mSubmitText != null) {
            // Only the button text changes to the builder's loadingBtnText; the spinner and
            // disabled state from showLoadingUI stay as they are.
            mSubmitText.setText(mLoadingBtnStr);
        }
    }

    /**
     * 显示错误信息
     */
    public void showErrorMsg(String errorMsg) {
        // Reverses showLoadingUI so the user can edit the code and submit again or close the
        // dialog.
        mCloseIv.setEnabled(true);
        mSubmit.setEnabled(true);
        mSubmitLoading.setVisibility(View.GONE);
        // The image-code mode hides the SMS tip and shows its own tip line instead.
        TextView tipTv = mSmsType == SmsType.IMG_VERIFICATION_CODE ? mVerificationCodeTipTV : mTipTextTv;
        tipTv.setText(errorMsg);
        tipTv.setTextColor(this.getContext().getResources().getColor(R.color.ColorRed));
        mCode.requestFocus();
        // Placing the cursor at the end of the existing code lets the user correct it without
        // retyping.
        mCode.setSelection(mCode.getText().toString().length());
    }

    /**
     * Sixty seconds with one-second ticks; the resend button stays disabled while it runs. For
     * example, at 59000 ms left the text shows 59, since the cast to int applies before the
     * division by 1000.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSendCode.setEnabled(false);
            mSendCode.setText(getContext().getString(R.string.repick_code, (int) millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mSendCode.setEnabled(true);
            mSendCode.setText(getContext().getString(R.string.send_code));

        }
    };

    /**
     * The interval equals the total, so onTick is left empty and only onFinish matters: three
     * minutes after a successful load a new image is fetched.
     */
    private CountDownTimer getImgCodeTimer = new CountDownTimer(180 * 1000, 180 * 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            getImgCode();
        }
    };

    private void getSmsCode() {
        // The countdown starts before the request returns, so the button is locked at once even if
        // sending later fails.
        countDownTimer.start();
        WalletModel.sendSMS(TAG, mPhone, mSmsType, new ResponseCallback<Object>() {
            @Override
            public void success(Object obj) {
            }

            @Override
            public void failed(int resultCode, ApiException exception) {
                //验证码发送失败
                countDownTimer.cancel();
                // Calling onFinish by hand after cancel restores the send button immediately,
                // since CountDownTimer.cancel alone does not run onFinish.
                countDownTimer.onFinish();
                mTempET.requestFocus();

                String errorMsg = getContext().getString(R.string.send_failed);
                // A positive resultCode shows the exception's own text; zero or negative codes
                // fall back to the generic send_failed string.
                if (resultCode > 0) {
                    errorMsg = exception.toString();
                }
                mTipTextTv.setTextColor(getContext().getResources().getColor(R.color.ColorRed));
                mTipTextTv.setText(errorMsg);
            }
        });
    }

    private void initInputEdit() {
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and submit button follow the field: any text shows and enables
                // them, and empty text hides and disables them.
                if (s.length() > 0) {
                    mClearCode.setVisibility(View.VISIBLE);
                    mSubmit.setEnabled(true);
                } else {
                    mClearCode.setVisibility(View.GONE);
                    mSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which hides this icon and disables
                // submit.
                mCode.setText("");
            }
        });
    }

    private void setSmsType(SmsType smsType) {
        // Null keeps the GOLDEN_RECHARGE default, so a builder without smsType still opens in SMS
        // mode.
        if (smsType != null) {
            this.mSmsType = smsType;
        }
    }

    private void setPhone(String phone) {
        this.mPhone = phone;
    }

    private void setTitle(String title) {
        this.mTitle = title;
    }

    private void setTextMsg(String textMsg) {
        this.mTextMsg = textMsg;
    }

    private void setSubmitText(String submitText) {
        this.mSubmitBtnStr = submitText;
    }

    private void setLoadingBtnStr(String loadingBtnStr) {
        this.mLoadingBtnStr = loadingBtnStr;
    }

    private void setAutoSend(boolean autoSend) {
        this.mAutoSend = autoSend;
    }

    private void setAutoPopSoftKeyBoard(boolean autoPopSoftKeyBoard) {
        this.mAutoPopSoftKeyBoard = autoPopSoftKeyBoard;
    }

    private void setSubmitCallback(ISubmitCodeCallback codeCallback) {
        mCodeCallback = codeCallback;
    }

    public static class Builder {
        private Context mContext;
        private SmsType mSmsType;
        private String mTitle;
        private String mPhone;
        private String mTextMsg;
        private String mSubmitText;
        private String mLoadingBtnText;
        private boolean mAutoSend;
        private boolean mAutoPopSoftKeyBoard;

        private ISubmitCodeCallback mCodeCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public SendSmsDialog.Builder title(String title) {
            mTitle = title;
            return this;
        }

        public SendSmsDialog.Builder phone(String phone) {
            mPhone = phone;
            return this;
        }

        public SendSmsDialog.Builder textMsg(String textMsg) {
            mTextMsg = textMsg;
            return this;
        }

        public SendSmsDialog.Builder smsType(SmsType smsType) {
            mSmsType = smsType;
            return this;
        }

        public SendSmsDialog.Builder submitText(String submitText) {
            mSubmitText = submitText;
            return this;
        }

        public SendSmsDialog.Builder loadingBtnText(String loadingBtnText) {
            mLoadingBtnText = loadingBtnText;
            return this;
        }

        public SendSmsDialog.Builder autoSend(boolean autoSend) {
            mAutoSend = autoSend;
            return this;
        }

        public SendSmsDialog.Builder autoPopSoftKeyBoard(boolean popSoftKeyBoard) {
            mAutoPopSoftKeyBoard = popSoftKeyBoard;
            return this;
        }

        public SendSmsDialog.Builder submitCallback(ISubmitCodeCallback codeCallback) {
            mCodeCallback = codeCallback;
            return this;
        }

        /**
         * Creates the dialog and copies every setting into it but does not show it; call show on
         * the result. The dialog keeps no reference to the builder, so changing the builder
         * afterwards has no effect on it.
         */
        public SendSmsDialog builder() {
            SendSmsDialog dialog = new SendSmsDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setPhone(mPhone);
            dialog.setSmsType(mSmsType);
            dialog.setTextMsg(mTextMsg);
            dialog.setSubmitText(mSubmitText);
            dialog.setSubmitCallback(mCodeCallback);
            dialog.setLoadingBtnStr(mLoadingBtnText);
            dialog.setAutoSend(mAutoSend);
            dialog.setAutoPopSoftKeyBoard(mAutoPopSoftKeyBoard);
            return dialog;
        }
    }

    private void getImgCode() {
        // The request tag is the class's simple name, the same value held in TAG.
        WalletModel.getVerifyCode(getClass().getSimpleName(), 4, UIUtil.dip2px(91.0F), UIUtil.dip2px(45.0F), new ResponseCallback() {
            @Override
            public void success(Object response) {
                // A null response leaves the current image and key untouched.
                if (response != null) {
                    LinkedTreeMap treeMap = (LinkedTreeMap) response;
                    String image = (String) treeMap.get("image");
                    // The key is stored before the image is checked, so it is replaced even when
                    // the image string turns out empty.
                    imageKey = (String) treeMap.get("image_key");
                    if (!TextUtils.isEmpty(image)) {
                        // The image arrives as a Base64 string in the "image" field and is decoded
                        // into a bitmap for the ImageView.
                        byte[] reallyAvatar = Base64.decode(image, Base64.DEFAULT);
                        mVerificationCodeIV.setImageBitmap(BitmapFactory.decodeByteArray(reallyAvatar, 0, reallyAvatar.length));
                        // Restarting the timer here makes each successful load begin a new
                        // 3-minute period, unless the dialog was dismissed while the image loaded.
                        getImgCodeTimer.cancel();
                        if (isShowing()) {
                            getImgCodeTimer.start();
                        }
                    } else {
                        // An empty image is handled like a failed request, clearing the ImageView.
                        failed(0, null);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException exception) {
                // Only the image is cleared; imageKey and the refresh timer are left as they were.
                mVerificationCodeIV.setImageBitmap(null);
            }
        });
    }
}
