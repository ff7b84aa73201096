/*
 * Drives the complaint reply form: a text field checked against a 200-character limit at submit
 * time, a live counter, an error line and a confirm button. initView, run from the constructor,
 * wires the back and confirm clicks to the ComplaintReplyViewListener. initEtReply adds an emoji
 * filter, a watcher that updates the counter and colors, and a touch rule for scrolling. onSubmit
 * carries no data, so the listener reads the text back through getReplyContent; setEtHint sets the
 * hint to "回复 " followed by a given string.
 */
package com.melrilio.autotradercloud.complaint.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回复页面
 * <p>
 */

public class ComplaintReplyView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.et_reply)
    private EditText mEtReply;
    @FindView(R.id.tv_error)
    private TextView mTvError;
    @FindView(R.id.tv_input_count)
    private TextView mTvInputCount;
    @FindView(R.id.line)
    private View mLine;
    @FindView(R.id.tv_confirm)
    private UCButton mBtnReport;
    @FindView(R.id.sv_center)
    private ScrollView mSvCenter;
    private ComplaintReplyViewListener mController;

    /**
     * The limit is checked at submit and shown in the counter; typing past it is allowed and
     * highlighted rather than cut off.
     */
    private final int INPUT_MAX_LENGTH = 200;


    public ComplaintReplyView(Context context, ComplaintReplyViewListener controller) {
        super(context, R.layout.activity_complaint_reply);
        this.mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        initEtReply();

        // The counter starts at 0/200 and the watcher replaces it on each change.
        mTvInputCount.setText("0/" + INPUT_MAX_LENGTH);
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) {
                    return;
                }
                // Rejects empty text and text over 200 characters; the length counts UTF-16 chars,
                // as String.length does.
                if (ATCEmptyUtil.isEmpty(getReplyContent()) || getReplyContent().length() > INPUT_MAX_LENGTH) {
                    if (ATCEmptyUtil.isEmpty(getReplyContent())) {
                        mTvError.setText("请输入回复内容");
                    } else if (getReplyContent().length() > INPUT_MAX_LENGTH) {
                        mTvError.setText(String.format("最多可输入%s字", INPUT_MAX_LENGTH));
                    }
                    // Replaces the divider line with the error message. It then scrolls the
                    // ScrollView to the bottom in a posted task, so the scroll runs after the
                    // newly visible error is laid out and brings it into view.
                    mLine.setVisibility(View.GONE);
                    mTvError.setVisibility(View.VISIBLE);
                    mSvCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            mSvCenter.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    // Valid input restores the line and hides any earlier error, and only then
                    // notifies the controller.
                    mLine.setVisibility(View.VISIBLE);
                    mTvError.setVisibility(View.GONE);
                    mController.onSubmit();
                }
            }
        });
    }


    private void initEtReply() {
        // Rejects any inserted chunk that contains at least one character from the listed ranges.
        // Returning an empty string drops the whole chunk, so pasting text with one matching
        // character inserts nothing; returning null keeps the input unchanged.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher emojiMatcher = emoji.matcher(charSequence);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, including any filters set in the
        // layout.
        mEtReply.setFilters(new InputFilter[]{emojiFilter});
        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    // Over the limit, say at 205 chars, the counter reads 205/200 with its first
                    // four chars "205/" in red, since the span ends at the index of "/" plus one.
                    // Chars 200 to 205 of the input turn red, and the first 200 get the normal
                    // color.
                    if (charSequence.length() > INPUT_MAX_LENGTH) {
                        ForegroundColorSpan termsOfServiceSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ColorRed));
                        SpannableStringBuilder spannable = new SpannableStringBuilder();
                        spannable.append(charSequence.length() + "/" + INPUT_MAX_LENGTH);
                        spannable.setSpan(termsOfServiceSpan, 0, spannable.toString().indexOf("/") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvInputCount.setText(spannable);
                        mEtReply.getText().setSpan(termsOfServiceSpan, INPUT_MAX_LENGTH, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan normalSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Color333333));
                        mEtReply.getText().setSpan(normalSpan, 0, INPUT_MAX_LENGTH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // At or under the limit, the counter is plain and the whole text gets the
                        // normal color, which covers any red left from an earlier overflow.
                        mTvInputCount.setText(charSequence.length() + "/" + INPUT_MAX_LENGTH);
                        ForegroundColorSpan termsOfServiceSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Color333333));
                        mEtReply.getText().setSpan(termsOfServiceSpan, 0, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtReply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestors such as the ScrollView from intercepting the gesture, so drags
                // scroll inside the text field; returning false still lets the EditText handle the
                // touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    public void setEtHint(String strHint) {
        // An empty hint leaves the current hint unchanged.
        if (ATCEmptyUtil.isEmpty(strHint)) {
            return;
        }
        mEtReply.setHint("回复 " + strHint);
    }

    /**
     * Returns the raw, untrimmed text, including any characters past the limit.
     */
    public String getReplyContent() {
        return mEtReply.getText().toString();
    }

    public interface ComplaintReplyViewListener {
        void onBack();

        void onSubmit();
    }
}
