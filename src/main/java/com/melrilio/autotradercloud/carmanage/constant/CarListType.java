package com.melrilio.autotradercloud.carmanage.constant;

/**
 * 根据在售状态查询，状态查询类型：0.全部；1.待上架；2.上架中；3.已售；
 */
public @interface CarListType {
    //全部
    int CAR_ALL     = 0;
    //待上架
    int CAR_NOT_ONLINE    = 1;
    //上架中
    int CAR_ONLINE = 2;
    //已售
    int CAR_SOLD    = 3;
}
