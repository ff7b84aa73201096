/*
 * Plain holder for one advert UI part: source, landing page, interaction links and jump type.
 */
package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * @Description: 广告大组件之内的通用信息
 */
public class AdvertCommonPartBean {
    public String src;
    public String land;                //建议落地页
    public List<String> links;          //交互链接
    public int jumptype;               //跳转加载方式,1：webview打开，2：浏览器打开http/https链接，3：tel:，打开手机拨号器 4：跳转下载
}
