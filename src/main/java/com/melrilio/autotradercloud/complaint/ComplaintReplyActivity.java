/*
 * Lets the user write a reply to one complaint and submit it. initData takes the complaint id, the
 * code and the member name from the intent's JumpComplaintReplyBean, and it closes the screen if
 * that bean is missing. onSubmit posts the reply text with those values. On success it sets
 * RESULT_OK and closes the screen, which the detail screen uses to refresh.
 */
package com.melrilio.autotradercloud.complaint;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.complaint.bean.JumpComplaintReplyBean;
import com.melrilio.autotradercloud.complaint.model.ComplaintModel;
import com.melrilio.autotradercloud.complaint.view.ComplaintReplyView;

import org.json.JSONObject;

public class ComplaintReplyActivity extends BaseActivity implements ComplaintReplyView.ComplaintReplyViewListener {

    private ComplaintReplyView mView;

    //入参
    private String mCmembername;
    /**
     * Set only in initData from the jump bean, and they keep their defaults if the screen finishes
     * early.
     */
    private int mComplaintid;
    private String mComplaintcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ComplaintReplyView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    //初始化数据
    private void initData() {

        // Without a JumpComplaintReplyBean there is nothing to reply to, so the screen closes
        // before any field is read.
        if (getIntentData() == null || !(getIntentData() instanceof JumpComplaintReplyBean)) {
            finish();
            return;
        }

        JumpComplaintReplyBean bean = (JumpComplaintReplyBean) getIntentData();
        if (bean != null) {
            mComplaintid = bean.getComplaintid();
            mComplaintcode = bean.getComplaintcode();
            mCmembername = bean.getMembername();
            // The member name is shown as the input hint.
            mView.setEtHint(mCmembername);
            setAutoHideKeyKeyboardEnable(false);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSubmit() {
        // Loading is dismissed in both callbacks, so a failure leaves the screen open for another
        // submit.
        mView.showLoading();
        ComplaintModel.postComplaintReply(getRequestTag(), mComplaintid, mComplaintcode, mView.getReplyContent(), mCmembername,
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject) {

                        mView.dismissLoading();
                        ToastUtil.show("提交成功");

                        // The result is set before onBack finishes the activity, so the detail
                        // screen receives RESULT_OK and reloads its page.
                        setResult(RESULT_OK);
                        onBack();

                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        mView.dismissLoading();
                        ToastUtil.show(e.toString());
                    }
                });
    }

}
