/*
 * Plain holder for the advert item list and a JSON string.
 */
package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * @Description: 广告响应结果信息
 */
public class AdvertResultBean {
    public List<AdvertItemBean> list;
    public String jsonData;
}
