/*
 * Plain holder for an advert response: return code, message and result.
 */
package com.calbedor.advertsdk.common.bean;

/**
 * @Description: 广告响应结果信息
 */
public class AdvertResponseBean {
    public int returncode;
    public String message;
    public AdvertResultBean result;
}
