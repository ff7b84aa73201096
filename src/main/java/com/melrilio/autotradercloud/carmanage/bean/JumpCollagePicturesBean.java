/*
 * Bundles a list of ImgDownloadBean images with a CarInfoBean as one jump payload; no target
 * activity is set here.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.List;

public class JumpCollagePicturesBean extends BaseJumpBean {

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this bean.
     */
    private List<ImgDownloadBean> imgDownloadBeans;
    private CarInfoBean           carInfoBean;

    public List<ImgDownloadBean> getImgDownloadBeans() {
        return imgDownloadBeans;
    }

    public void setImgDownloadBeans(List<ImgDownloadBean> imgDownloadBeans) {
        this.imgDownloadBeans = imgDownloadBeans;
    }

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }
}
