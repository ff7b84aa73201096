/*
 * Web-jump parameters for the car create or edit page. They carry an optional CarInfoBean, the
 * page type, whether data must be requested, and the listing id.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpCarDetailEditBean extends BaseWebJumpBean {

    private CarInfoBean carInfoBean;
    //页面类型，新建为0，编辑为1
    private
    @PageType
    int mPageType = 0;

    /**
     * needRequest and infoId stay false and zero until their setters are called.
     */
    private boolean needRequest;

    private long infoId;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }


    public int getPageType() {
        return mPageType;
    }

    public void setPageType(@PageType int pageType) {
        mPageType = pageType;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
