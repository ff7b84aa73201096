/*
 * Plain holder for one advert unit: identifiers, area and position index, view style, landing and
 * jump data, several lists of tracking URLs, and its UI content in addata.
 */
package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * @Description: 广告单元内容信息
 */
public class AdvertItemBean {
    public String pvid;

    //额外添加的
    public String areaid;          //区域id
    public int posindex;

    public int viewstyle;
    public String land;                //建议落地页
    public List<String> links;          //交互链接
    public int jumptype;               //跳转加载方式
    public List<String> pvurls;
    public List<String> rdpvurls;
    public List<String> rdrqurls;
    public List<String> videopvurls;

    public AdvertUIBean addata;

}
