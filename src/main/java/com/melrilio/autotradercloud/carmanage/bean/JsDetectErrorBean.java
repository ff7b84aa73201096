/*
 * Carries a saved flag and a list of detection error entries, and the list starts empty.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 保存检测错误，实体
 */

public class JsDetectErrorBean implements Serializable {
    public int saved;

    public List<CheckReportErrorInfoBean> list=new ArrayList<>();
}
