/*
 * Holds one layout object plus a list of data items, both typed generically.
 */
package com.melrilio.autotradercloud.provider.bean;

import java.util.List;

public class UIProviderBean<T extends BaseUIProviderLayout, E extends BaseUIProviderData> {
    public T layout_android;
    public List<E> datas;

}
