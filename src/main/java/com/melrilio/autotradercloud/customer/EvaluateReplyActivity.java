/*
 * Activity where the dealer writes a reply to an evaluation: it shows an EvaluateReplyView
 * prefilled from a JumpEvaluateReplayBean and posts the text with StoreModel.postEvaluateReply
 * under the bean's dp id. On success it hands the sent text back and finishes; on failure it stays
 * open so the text can be sent again.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.JumpEvaluateReplayBean;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.customer.view.EvaluateReplyView;

/**
 * 评价回复; a sent reply ends the page with REPLY_SUCCESS and the text in the REPLY_CONTENT extra.
 */
public class EvaluateReplyActivity extends BaseActivity implements EvaluateReplyView.EvaluateReplyInterface {

    /**
     * A custom result code rather than RESULT_OK, so the caller must compare against this value in
     * onActivityResult.
     */
    public static final int REPLY_SUCCESS = 102;
    public static final String REPLY_CONTENT = "REPLY_CONTENT";

    private EvaluateReplyView mView;
    private long mDpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new EvaluateReplyView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The view is already set when this check runs, so a wrong intent finishes the activity
        // after its content is in place.
        if (!(getIntentData() instanceof JumpEvaluateReplayBean)) {
            finish();
            return;
        }
        JumpEvaluateReplayBean bean = getIntentData();
        // Read once here and used for every send.
        mDpId = bean.getDpId();
        mView.setReplyContent(bean.getReplyContent());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void report() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        final String content = mView.getReportContent();
        // Whitespace-only text, such as three spaces, is refused too, because trim removes all of
        // it; the toast shows and nothing is sent.
        if (ATCEmptyUtil.isEmpty(content) || ATCEmptyUtil.isEmpty(content.trim())) {
            ToastUtil.show("请输入回复内容");
            return;
        }
        mView.showLoading();
        // The untrimmed content is what is sent and what goes back in REPLY_CONTENT; it is final
        // so the callback can read it.
        StoreModel.postEvaluateReply(getRequestTag(), mDpId, content, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                // Loading is dismissed first on both outcomes so the dialog never stays up.
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.commit_success), ToastUtil.Type.SUCCESS);
                Intent intent = new Intent();
                intent.putExtra(REPLY_CONTENT, content);
                setResult(REPLY_SUCCESS, intent);
                finish();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.commit_fail), ToastUtil.Type.FAILED);
            }
        });
    }
}
