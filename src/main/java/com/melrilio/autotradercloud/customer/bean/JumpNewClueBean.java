/*
 * Carries two string filters for a new clue list screen, a list type and a clue source; both start
 * null and are set independently.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpNewClueBean extends BaseJumpBean {
    private String listType;

    private String clueSource;

    public String getClueSource() {
        return clueSource;
    }

    public void setClueSource(String clueSource) {
        this.clueSource = clueSource;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
