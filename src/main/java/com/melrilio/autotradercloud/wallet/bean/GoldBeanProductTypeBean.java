/*
 * Wraps a list of product-type options, each with a title, a value and int flags for default
 * selection and visibility.
 */
package com.melrilio.autotradercloud.wallet.bean;

import java.util.ArrayList;

public class GoldBeanProductTypeBean {
    public ArrayList<GlodBeanProductTypeItemBean> type_list;

    public class GlodBeanProductTypeItemBean{

        public String title;
        public String value;
        public int selected;//默认选中
        public int visible;
    }
}
