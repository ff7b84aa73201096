package com.melrilio.autotradercloud.newcpl;

/** 
 * @Title: ProtocolRecordBean 
 * @Description: 新CPL获取经销商状态 
 */
public class ProtocolRecordBean {

    /**
     * Both codes come from the server as plain ints; CPLStatus lists the values used for warn_type
     * checks.
     */
    private int warn_type;//经销商状态(资质) -1:老板未同意协议,商家点击补充资质入口 0:正常经营(要用此枚举)1:限制经营(欠费) 2:限制购车(账户余额不足且无授信余额) 3:限制经营(老板未同意新协议)5:限制购车(资质过期) 注意:新CPL协议，只需识别1,2,5
    private int dealer_status;//1:我司打开黑名单 2: 老板未同意协议提醒 3: 资质过期提醒 4: 账户余额欠费  0: 重置-说明没有状态
    private int car_num;//车辆限制数

    public int getDealer_status() {
        return dealer_status;
    }

    public void setDealer_status(int dealer_status) {
        this.dealer_status = dealer_status;
    }

    public int getWarn_type() {
        return warn_type;
    }

    public void setWarn_type(int warn_type) {
        this.warn_type = warn_type;
    }

    public int getCar_num() {
        return car_num;
    }

    public void setCar_num(int car_num) {
        this.car_num = car_num;
    }

    /**
     * Value 4 has no constant here, and 3 and 5 are named for the old CPL.
     */
    public @interface CPLStatus {
        int NORMAL = 0;//正常
        int ARREARAGE = 1;//余额欠费
        int BUDGET_USEUP = 2;//新cpl(体验版经销商账户余额不足，且无授信额度)
        int OLD_ARREARAGE = 3;//老cpl欠费
        int OLD_BLOCKING = 5;//老cpl资质过期
        int MEMBER = 6;//cdm过期
    }
}
