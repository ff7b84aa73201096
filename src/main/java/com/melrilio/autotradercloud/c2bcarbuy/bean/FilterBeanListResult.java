/*
 * Wraps FilterBean entries in a package-private field named result, not list.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import java.util.List;

public class FilterBeanListResult {
    List<FilterBean> result;
}
