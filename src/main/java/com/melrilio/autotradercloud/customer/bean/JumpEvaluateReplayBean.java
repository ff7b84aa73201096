/*
 * Carries a long dpId and reply text for an evaluation reply screen. The text is null until set,
 * so a missing reply stays distinct from an empty one.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpEvaluateReplayBean extends BaseJumpBean {

    private long dpId;

    private String replyContent;

    public long getDpId() {
        return dpId;
    }

    public void setDpId(long dpId) {
        this.dpId = dpId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
