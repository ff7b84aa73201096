/*
 * A clue's process state record, with constants for the follow-up actions and a shallow clone so
 * callers can edit a copy without touching the original.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ClueStateBean implements Cloneable {
    public static final int VISIT = 2;//到访
    public static final int ADD_FOLLOW = 1;//添加跟进
    public static final int STORE = 3;//进店确认
    public static final int DEAL = 4;//成交
    public static final int FAILED = 5;//战败

    public int dfid;
    public int tid;
    public int dpnid;
    public int tracestate;
    public int status;
    public String dpniname;
    public int dsid;
    public String dsname;

    /**
     * Only a status of exactly 1 counts as normal.
     */
    public boolean isStatusNormal(){
        return 1 == status;
    }

    /**
     * All fields are primitives or strings, so the shallow copy from super.clone() is independent
     * of the original; since the class implements Cloneable the catch is not reached, and if it
     * were the method would return null.
     */
    @Override
    public ClueStateBean clone() {
        ClueStateBean clueStateBean = null;
        try {
            clueStateBean = (ClueStateBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clueStateBean;
    }
}
