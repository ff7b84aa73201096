/*
 * Carries one text content to MerchantsPostscriptActivity, which the constructor sets as the jump
 * target.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.carmanage.MerchantsPostscriptActivity;

/**
 * 去商户附言页面传值所用类
 */
public class JumpMerchantsPostscriptBean extends BaseJumpBean {

    /**
     * Only a setter is given, so readers must access this public field directly.
     */
    public String content;

    public JumpMerchantsPostscriptBean() {
        setWhichActivity(MerchantsPostscriptActivity.class);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
