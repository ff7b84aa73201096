/*
 * Passes two values to the budget setting page: an int naming the opening page, constrained by a
 * source-retained IntDef, and the car's info id as a string.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import android.support.annotation.IntDef;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Jump bean of the priority top budget setting page: where it was opened from and the car it
 * is set for ("0" for none).
 */
public class JumpPriorityTopBudgetSettingBean extends BaseJumpBean {

    /**
     * The page that opens the budget setting, as its callers pass it: 0 the marketing pages, 1 the
     * priority top list, 2 a car's detail.
     */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    /**
     * Defaults to 0, the marketing pages, when no setter call is made.
     */
    private int source;
    private String infoid;

    public int getSource() {
        return source;
    }

    public void setSource(@Source int source) {
        this.source = source;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }
}
