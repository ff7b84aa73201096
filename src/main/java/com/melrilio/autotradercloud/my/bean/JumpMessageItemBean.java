/*
 * Web jump arguments whose constructor targets MessageDetailsActivity. They also carry the
 * MessageItemBean to show.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.autotradercloud.my.MessageDetailsActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpMessageItemBean extends BaseWebJumpBean {
    private MessageItemBean mMessageItemBean;

    public JumpMessageItemBean() {
        setWhichActivity(MessageDetailsActivity.class);
    }

    /**
     * The accessor names keep the field's m prefix, giving getmMessageItemBean and
     * setmMessageItemBean.
     */
    public MessageItemBean getmMessageItemBean() {
        return mMessageItemBean;
    }

    public void setmMessageItemBean(MessageItemBean messageItemBean) {
        mMessageItemBean = messageItemBean;
    }

}
