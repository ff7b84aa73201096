/*
 * Reply sent back to the page when a native option control closes.
 */
package com.melrilio.autotradercloud.base.js.bean;

import java.util.ArrayList;
import java.util.List;

public class JsControlCallbackBean {

    public int status;//1保存 0取消
    public JsShowControlBean data;
    public List<JsOptionItemBean> result = new ArrayList<>();

    /**
     * Both factories set only status; data stays null and result starts empty for the caller to
     * fill.
     */
    public static JsControlCallbackBean getSure() {
        JsControlCallbackBean bean = new JsControlCallbackBean();
        bean.status = 1;
        return bean;
    }

    public static JsControlCallbackBean getCancel() {
        JsControlCallbackBean bean = new JsControlCallbackBean();
        bean.status = 0;
        return bean;
    }


}
