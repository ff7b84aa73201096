/*
 * Passes a promotion display window to DealerPromotipnResultActivity, which the constructor sets
 * as the target. The begin and end times are plain integers that default to 0 and are not checked
 * against each other.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.DealerPromotipnResultActivity;

public class JumpDealerPromotipnResultBean extends BaseJumpBean {

    private int displaybegintime;//开始展示时间
    private int displayendtime;//结束展示时间

    public JumpDealerPromotipnResultBean() {
        setWhichActivity(DealerPromotipnResultActivity.class);
    }


    public int getDisplaybegintime() {
        return displaybegintime;
    }

    public void setDisplaybegintime(int displaybegintime) {
        this.displaybegintime = displaybegintime;
    }

    public int getDisplayendtime() {
        return displayendtime;
    }

    public void setDisplayendtime(int displayendtime) {
        this.displayendtime = displayendtime;
    }
}
