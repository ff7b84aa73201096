/*
 * Jump arguments for a message list page. They carry a MessageTypeBean category, a MultiSection
 * filter selection and an int source code, and name no target activity themselves.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class JumpMessageListBean extends BaseJumpBean {
    private MessageTypeBean messageTypeBean;
    private MultiSection filterData;
    /**
     * Stays 0 until setSource is called.
     */
    private int source;

    public MessageTypeBean getMessageTypeBean() {
        return messageTypeBean;
    }

    public void setMessageTypeBean(MessageTypeBean messageTypeBean) {
        this.messageTypeBean = messageTypeBean;
    }

    public MultiSection getFilterData() {
        return filterData;
    }

    public void setFilterData(MultiSection filterData) {
        this.filterData = filterData;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
