/*
 * Screen for replying to an evaluation: it shows the original text in an expandable text view,
 * takes the reply in an edit box with a live character count, and forwards back and report taps to
 * the controller given at construction. The constructor does not call initView, so the listeners
 * are attached only once initView runs. The typed reply is read back through getReportContent.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.ExpandTextView;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class EvaluateReplyView extends BaseView {

    private EvaluateReplyInterface mController;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.tv_reply_content)
    private ExpandTextView mTvReplayContent;
    @FindView(R.id.et_reply)
    private EditText mEtReply;
    @FindView(R.id.tv_input_count)
    private TextView mTvInputCount;
    @FindView(R.id.btn_report)
    private Button mBtnReport;

    public EvaluateReplyView(Context context, EvaluateReplyInterface controller) {
        super(context, R.layout.activity_evaluate_reply);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();

        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The counter reads as the current length over a fixed limit of 500, for
                    // example 37/500.
                    mTvInputCount.setText(s.length() + "/500");

                    // The colour changes only at the limit: reaching 500 characters turns it red,
                    // and dropping to 499 turns it gray again.
                    if (s.length() == 500) {
                        mTvInputCount.setTextColor(mContext.getResources().getColor(R.color.ColorRed));
                    } else if (s.length() == 499) {
                        mTvInputCount.setTextColor(mContext.getResources().getColor(R.color.ColorGray3));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null controller the button does nothing instead of throwing.
                if (mController == null) {
                    return;
                }
                mController.report();
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    public String getReportContent() {
        // Returns the text exactly as typed, with no trimming, so it can be empty.
        return mEtReply.getText().toString();
    }

    public void setReplyContent(String content) {
        // Null content becomes an empty string before it is formatted into the evaluate_detail
        // template, and the span from 0 to 5 of the result is highlighted in gray.
        SpannableString spannableString = StringUtils.highLightText(mContext.getString(R.string.evaluate_detail, content == null ? "" : content), mContext.getResources().getColor(R.color.ColorGray3), 0, 5);
        mTvReplayContent.setText(spannableString);
    }

    public interface EvaluateReplyInterface {
        void onBack();

        void report();
    }
}
