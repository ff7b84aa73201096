/*
 * A wrapped list of ProductRecordBean purchase records, plus a BuyInfo holding a button label, a
 * purchase URL and a description.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

public class ProductPackageDetailResultBean extends BaseWrapList<ProductRecordBean> {
    public BuyInfo buyinfo;

    /**
     * Inner non-static class; its instance is handed on separately through
     * JumpProduCtconsumptionDetailsBean.setBuyInfo.
     */
    public class BuyInfo{
        private String buttonname;
        private String buyurl;
        private String des;

        public String getButtonname() {
            return buttonname;
        }

        public void setButtonname(String buttonname) {
            this.buttonname = buttonname;
        }

        public String getBuyurl() {
            return buyurl;
        }

        public void setBuyurl(String buyurl) {
            this.buyurl = buyurl;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
