/*
 * Wraps a list of C2bProvinceBean entries in one public field.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class C2bProvinceListResult {
    public List<C2bProvinceBean> list;
}
