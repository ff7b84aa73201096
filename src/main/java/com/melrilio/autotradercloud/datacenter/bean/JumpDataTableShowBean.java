/*
 * Carries the settings for the data table page, and its constructor makes it target
 * DataTableShowActivity. A caller sets source, dt, a title and a date range, and the bean then
 * opens the page.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.datacenter.DataTableShowActivity;

/**
 * Opens the data table page: source 0 sales performance, 1 long stock cars, 2 transaction income;
 * dt, the title and the date range go to the request and the header.
 */
public class JumpDataTableShowBean extends BaseJumpBean {

    /**
     * Left at 0 when unset, which is the sales performance table.
     */
    private int source;
    private int dt;
    private String title;
    private String startdate;
    private String enddate;

    public JumpDataTableShowBean() {
        // Sets the target once here, so every instance opens DataTableShowActivity without more
        // setup.
        setWhichActivity(DataTableShowActivity.class);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getDt() {
        return dt;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
