/*
 * A jump bean that targets the help center search page and carries which entry opened it.
 */
package com.melrilio.autotradercloud.help_center.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.help_center.HelpCenterSearchActivity;

/**
 * Opens the help center search; source tells the entry (0 main page, 1 product page, 2 common
 * problems).
 */
public class JumpHelpSearchBean extends BaseJumpBean {

    private int source;

    public JumpHelpSearchBean() {
        // The target page is set here, so callers only set source.
        setWhichActivity(HelpCenterSearchActivity.class);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
