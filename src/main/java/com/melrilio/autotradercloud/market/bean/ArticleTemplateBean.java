package com.melrilio.autotradercloud.market.bean;

/**
 * @Description: 营销工具-文章推广 模板列表
 */
public class ArticleTemplateBean {

    /**
     * tid : 37
     * tname : 模板1
     */
    public int tid;
    /**
     * tid identifies the template and tname is its display name, e.g. tid 37, "模板1".
     */
    public String tname;
}
