/*
 * Jump payload for picking images of a car: it holds the full image list, a separate list of
 * checked images, a source tag, an index and a maximum count. No target activity is set and no
 * field is validated, so any relation between the lists and the numbers is kept only by the code
 * that fills and reads them.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.List;

public class JumpShareAllImageBean extends BaseJumpBean {

    private CarInfoBean           carInfoBean;
    private List<ImgDownloadBean> imageList;
    /**
     * A separate list reference from imageList; the bean does not keep the two in step, and each
     * is held exactly as passed in.
     */
    private List<ImgDownloadBean> checkedImageList;
    private String                source;
    /**
     * Both int fields read 0 when never set, so an unset maxCount is 0.
     */
    private int                   index;
    private int                   maxCount;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ImgDownloadBean> getCheckedImageList() {
        return checkedImageList;
    }

    public void setCheckedImageList(
            List<ImgDownloadBean> checkedImageList) {
        this.checkedImageList = checkedImageList;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
