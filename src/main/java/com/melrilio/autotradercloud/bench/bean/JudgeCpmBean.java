package com.melrilio.autotradercloud.bench.bean;

public class JudgeCpmBean {
    /**
     * showcpm 0 hides all resource-management features, 1 shows the dealer assistant only, and 2
     * shows everything.
     */
    public int showcpm;//0:不展示资源管理的所有功能 1：商家可见商家助手。 2：商家可见全部功能
    public int cpmtype;// cpmtype: 1 线上车，2：线下车
}
