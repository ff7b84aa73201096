/*
 * Serializable holder of per-dimension double scores, an average and a spec id, all as public
 * fields with no methods.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.io.Serializable;

public class KouBeiScoreBean implements Serializable {

    public double apperance;//外观
    public double interior;//内饰
    public double space;//空间
    public double consumption;//耗油
    public double power;//动力
    public double maneuverability;//操控
    public double comfortableness;//舒适度
    public double cost_efficient;//性价比
    /**
     * Stored as its own field; nothing here computes it from the eight scores above.
     */
    public double average;

    public int spec_id;
}
