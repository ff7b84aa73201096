package com.melrilio.autotradercloud.market.bean;

public class MarketSyncBean {
    /**
     * infoid : 18666952
     * carname : 阿斯顿·马丁,Lagonda(进口),2016款 双门轿跑车 6.0L 自动 至臻版
     * mileage : 0.03
     * registedate : 2016-04-05
     * price : 268.00
     * saledealerprice : 0.00
     * carstate : 已上架
     * carstatecode : 1
     * siteid : 90231
     * opertype : 2
     * failreason :
     */

    public String infoid;
    public String carname;
    public String mileage;
    public String imageurl;
    public String registedate;
    public String price;
    public String saledealerprice;
    public String carstate;
    public String carstatecode;//0待同步 1已同步 -1已下架 -2不可同步 -3待上架 -4待下架
    public String siteid;
    public String opertype;//车辆状态 3：待上架 2：待下架 1：待添加 -1：待删除 0：不可以修改
    public String failreason;
    public String websitename;
    public String isselled;

    /**
     * Only the exact string "1" counts as sold; null or any other value, including "true", reads
     * as not sold.
     */
    public boolean isSelled() {
        return "1".equals(isselled);
    }
}
