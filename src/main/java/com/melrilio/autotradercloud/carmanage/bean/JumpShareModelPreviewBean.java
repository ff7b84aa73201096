/*
 * Pairs a CarInfoBean with an image list as a jump payload; it sets no target activity, and both
 * getters return null until their setters are called.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.List;

public class JumpShareModelPreviewBean extends BaseJumpBean {
    private CarInfoBean           carInfoBean;
    /**
     * Kept by reference, so the receiver sees the same list object the sender set.
     */
    private List<ImgDownloadBean> imageList;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }

    public List<ImgDownloadBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImgDownloadBean> imageList) {
        this.imageList = imageList;
    }
}
