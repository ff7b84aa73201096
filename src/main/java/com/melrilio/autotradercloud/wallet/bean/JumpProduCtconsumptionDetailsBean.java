/*
 * Jump parameters that open ProductConsumptionDetailsActivity and carry a purchase record along
 * with the BuyInfo from ProductPackageDetailResultBean.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.wallet.ProductConsumptionDetailsActivity;

public class JumpProduCtconsumptionDetailsBean extends BaseJumpBean {
    public JumpProduCtconsumptionDetailsBean(){
        setWhichActivity(ProductConsumptionDetailsActivity.class);
    }

    /**
     * Both fields stay null until their setters run, and the setters store the references exactly
     * as given.
     */
    private ProductRecordBean productRecordBean;
    private ProductPackageDetailResultBean.BuyInfo buyInfo;

    public ProductRecordBean getProductRecordBean() {
        return productRecordBean;
    }

    public void setProductRecordBean(ProductRecordBean productRecordBean) {
        this.productRecordBean = productRecordBean;
    }

    public ProductPackageDetailResultBean.BuyInfo getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(ProductPackageDetailResultBean.BuyInfo buyInfo) {
        this.buyInfo = buyInfo;
    }
}
