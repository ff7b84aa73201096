package com.melrilio.autotradercloud.market.bean;

/**
 * 上架过程中判断是否是1111活动参与车
 */

public class Car1111AddResultBean{

    /**
     * 0 非1111参与 和 状态;<br/>
     * 1 1111中参与车<br/>
     * 2 1111升级参与车<br/>
     * 3 可以添加到1111参与车里，但已达1111套餐上限
     */
    public int flag;
}
