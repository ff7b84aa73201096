package com.melrilio.autotradercloud.bench.bean;

/**
 * 车辆类型
 */
public enum CarType {
    /**
     * 库存车型
     */
    @Deprecated
    STOCK,
    /**
     * 行情车型
     */
    MARKET
}
