package com.melrilio.autotradercloud.bench.bean;

public class RecommendArticleBean {

    /**
     * Values match articletype: 1 opens the article detail, and any other value opens the vane
     * detail.
     */
    public @interface ArticleType {
        int ARTICLE = 1;//文章
        int VANE = 2;//风向标
    }

    public int    articleid;        /**   文章id    */
    public String articletitle;    /**   文章标题    */
    public String reportno;        /**   文章reportno    */
    public String coverimgurl;     /**   文章图片地址    */
    public String createtime;      /**   创建时间    */
    public int    articletype; /**   文章类型 1-文章  2-风向标    */
    public String tagname; /**    文章标签名称    */


}
