/*
 * Passes a title and a body text to the general explanation page. Only getters and setters sit on
 * top of the target activity that the constructor fixes.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.c2bcarbuy.GeneralExplainActivity;

/**
 * Jump bean of the C2B general explanation page: its title and body text. Every instance opens
 * GeneralExplainActivity.
 */
public class JumpGeneralExplainBean extends BaseJumpBean {
    private String title;
    private String content;

    /**
     * The target is chosen at construction, so callers only fill title and content before jumping.
     */
    public JumpGeneralExplainBean() {
        setWhichActivity(GeneralExplainActivity.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
