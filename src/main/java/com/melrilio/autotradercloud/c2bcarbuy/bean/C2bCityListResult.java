/*
 * Wraps a list of C2bCityBean entries in one public field.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class C2bCityListResult {
    public List<C2bCityBean> list;
}
