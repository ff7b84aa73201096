/*
 * Bundles a car, its image list, a position and two display flags into one jump payload; no target
 * activity is set here. All five fields are plain state behind getter and setter pairs, with no
 * checks on any of them.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.List;

public class JumpMultiTemplateShowBean extends BaseJumpBean {

    private CarInfoBean           carInfoBean;
    private List<ImgDownloadBean> imgDownloadBeans;
    /**
     * No bounds check against imgDownloadBeans is made here, and it reads 0 when never set.
     */
    private int                   position;
    /**
     * Boolean flags read false until their setters run; the accessors use is/set naming, so
     * setFuzzyPrice writes isFuzzyPrice and setShowAdviserInfo writes isShowAdviserInfo.
     */
    private boolean               isFuzzyPrice;
    private boolean               isShowAdviserInfo;

    public CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    public void setCarInfoBean(CarInfoBean carInfoBean) {
        this.carInfoBean = carInfoBean;
    }

    public List<ImgDownloadBean> getImgDownloadBeans() {
        return imgDownloadBeans;
    }

    public void setImgDownloadBeans(List<ImgDownloadBean> imgDownloadBeans) {
        this.imgDownloadBeans = imgDownloadBeans;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFuzzyPrice() {
        return isFuzzyPrice;
    }

    public void setFuzzyPrice(boolean fuzzyPrice) {
        isFuzzyPrice = fuzzyPrice;
    }

    public boolean isShowAdviserInfo() {
        return isShowAdviserInfo;
    }

    public void setShowAdviserInfo(boolean showAdviserInfo) {
        isShowAdviserInfo = showAdviserInfo;
    }
}
