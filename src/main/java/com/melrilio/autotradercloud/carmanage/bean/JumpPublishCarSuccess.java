/*
 * Jump payload carrying a CarInfoBean, an info id, a recommendation text and a source code; it
 * sets no target activity itself.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpPublishCarSuccess extends BaseJumpBean {

    /**
     * Read and written through getCarVideoBean and setCarVideoBean.
     */
    private CarInfoBean carVideoBean;

    /**
     * Held as an int here, while JumpCarSellBean holds its infoId as a long, so ids above
     * Integer.MAX_VALUE cannot pass through this bean.
     */
    private int    infoId;
    private String recommendText;
    /**
     * An int code here, whereas JumpShareAllImageBean keeps its source as a String.
     */
    private int    source;

    public CarInfoBean getCarVideoBean() {
        return carVideoBean;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public void setCarVideoBean(CarInfoBean carVideoBean) {
        this.carVideoBean = carVideoBean;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

}
