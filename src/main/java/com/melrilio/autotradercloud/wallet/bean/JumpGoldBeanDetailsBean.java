/*
 * Jump parameters that open GoldBeanDetailsWebActivity and carry a trade type and a product type
 * as strings.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.wallet.GoldBeanDetailsWebActivity;

public class JumpGoldBeanDetailsBean extends BaseJumpBean {

    /**
     * Binding the target activity here means every instance routes to the gold-bean details page.
     */
    public JumpGoldBeanDetailsBean(){
        setWhichActivity(GoldBeanDetailsWebActivity.class);
    }

    /**
     * Both fields start as "0", so an instance whose fields are never set still carries a value.
     */
    public String mTradeType = "0";//0收入 , 1:支出 ;
    public String mProductType = "0";//产品类型 type=68 刷新会员，type=60局部刷新

    public String getmTradeType() {
        return mTradeType;
    }

    public void setmTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    public String getmProductType() {
        return mProductType;
    }

    public void setmProductType(String mProductType) {
        this.mProductType = mProductType;
    }
}
