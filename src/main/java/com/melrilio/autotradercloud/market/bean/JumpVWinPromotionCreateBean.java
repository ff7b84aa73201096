/*
 * Adds the settings of a promotion to the web jump bean: the chosen car, the selected video ids
 * and three boolean switches. All three switches default to false.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

import java.util.List;

public class JumpVWinPromotionCreateBean extends BaseWebJumpBean {

    /**
     * Stays at its default of 0 unless setInfoid is called.
     */
    private long infoid;//无制定车或搜索车无此值

    private List<Long> vids;//使用页面选车时，获取page传递的所选车的视频id

    private boolean forbidedit;//是否禁止编辑
    private boolean islongtime;//是否长期投放
    private boolean isnowbegin;//是否立即开始


    public long getInfoid() {
        return infoid;
    }

    public void setInfoid(long infoid) {
        this.infoid = infoid;
    }

    public List<Long> getVids() {
        return vids;
    }

    /**
     * Accepts a raw List and stores it as is; its elements are cast to Long only when they are
     * read through the typed list that getVids returns.
     */
    public void setVids(List vids) {
        this.vids = vids;
    }

    public boolean isForbidedit() {
        return forbidedit;
    }

    public void setForbidedit(boolean forbidedit) {
        this.forbidedit = forbidedit;
    }

    public boolean isIslongtime() {
        return islongtime;
    }

    public void setIslongtime(boolean islongtime) {
        this.islongtime = islongtime;
    }

    public boolean isIsnowbegin() {
        return isnowbegin;
    }

    public void setIsnowbegin(boolean isnowbegin) {
        this.isnowbegin = isnowbegin;
    }
}
