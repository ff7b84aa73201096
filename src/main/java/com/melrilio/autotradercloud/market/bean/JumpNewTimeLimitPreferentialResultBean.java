/*
 * Carries inputs into NewTimeLimitPreferentialResultActivity, which the constructor registers as
 * the jump target: the showGoOn flag, the car info id as a long, and a time string.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.NewTimeLimitPreferentialResultActivity;

public class JumpNewTimeLimitPreferentialResultBean extends BaseJumpBean {

    public JumpNewTimeLimitPreferentialResultBean() {
        setWhichActivity(NewTimeLimitPreferentialResultActivity.class);
    }

    private boolean showGoOn;
    private long infoid;
    /**
     * Stored as given, with no parsing or format check; it is null until setTime is called.
     */
    private String time;

    public boolean isShowGoOn() {
        return showGoOn;
    }

    public void setShowGoOn(boolean showGoOn) {
        this.showGoOn = showGoOn;
    }

    public long getInfoid() {
        return infoid;
    }

    public void setInfoid(long infoid) {
        this.infoid = infoid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
