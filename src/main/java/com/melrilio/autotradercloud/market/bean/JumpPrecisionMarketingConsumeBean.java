/*
 * Carries the plan id, car info id and cid into PrecisionMarketingConsumeActicity, which the
 * constructor sets as the jump target.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.PrecisionMarketingConsumeActicity;

public class JumpPrecisionMarketingConsumeBean extends BaseJumpBean {

    private int planid;
    /**
     * Held as a String here, while planid and cid are ints; callers must convert when moving this
     * id to or from beans that hold it as a number.
     */
    private String infoid;
    private int cid;

    public JumpPrecisionMarketingConsumeBean() {
        setWhichActivity(PrecisionMarketingConsumeActicity.class);
    }

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
