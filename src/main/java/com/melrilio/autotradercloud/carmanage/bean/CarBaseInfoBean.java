package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

/**
 * 车辆基础信息 实体
 */
public class CarBaseInfoBean {

    public String vincode;//车架号
    public int iscontainfe;//是否含过户费
    public String examinedate;
    public int transfercount;//子车过户使用次数
    public String bisInsurancedate;//商业险剩余天数
    public int isbrandcar;//是否是品牌车
    public String displacement;//排量
    public String gearbox;//变速箱
    public String environmental;//环保
    public int isbzc;//是否保证金车
    public String insurancedate;//交强险到期时间
    public String ad_carleveid; //车况等级
    public double price;//价格（平台）
    public int istranbailcar;//是否转bzc
    public double mileage;//里程
    public int pid;//省份
    public int haswarranty;//0适保非0`1 商保非0`1
    public int istop;//是否置顶
    public int cid;// 城市
    public int dealerid;
    public String caraddress;//车辆地址
    public int isloan;//是否支持车贷0-否，1-是
    public String salename;//销售顾问名称
    public String cname;//城市名称
    public int specid;//款型
    public int userid;
    public String firstregyear;//初登年关
    public int isregiste;//0-未上牌 1-已上牌 2 -数据不准确
    public String firstregshortdate;//首次上牌时间短
    public String remark;//车况备注
    public int isselled;//0-在售 1-已售
    public String pname;// 省份名
    public int seriesid;//车系
    public String firstregdate;//注册日期
    public String taxtimedate;//购置税税上牌证日期
    public int islatestcar;// 0 非近期车款 1是近期车款
    public double downpayment;//首付
    public String carname;//车名
    public int infoid;//车辆id
    public int isnewcar;
    public int brandid;//品牌
    public String color;// 颜色
    public int haswarrantydate;//赠送有效期1有效期内，2有效期外，3无数据



    /**
     * Turns a date like "2017年05月" into "2017-05" by changing "年" to "-" and dropping "月".
     */
    public String getFormatRegisterDate() {
        String date = firstregdate;
        // Null or empty dates are returned unchanged, so callers may still get null.
        if (!ATCEmptyUtil.isEmpty(date)) {
            date = date.replace("年", "-").replace("月", "");
        }
        return date;
    }
}
