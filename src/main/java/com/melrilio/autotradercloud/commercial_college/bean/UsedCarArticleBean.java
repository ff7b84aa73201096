/*
 * Holds one used-car article list entry as public fields and passes a fixed value to the
 * BaseDelegateBean constructor.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

/**
 * Description  二手车资讯列表bean
 *
 */
public class UsedCarArticleBean extends BaseDelegateBean {
    public int replycount;
    public String articletitle;
    public String articlepublishdate;
    public int typeid;
    public int articleid;
    public String imgurl;
    public String typename;
    public String url;
    public String authorname;
    public String articleintroduce;
    public int classid;
    public String classname;
    public int statisticsid;

    public UsedCarArticleBean() {
        // The value 8 differs from the 7 that ArticleShareBean passes to the same base
        // constructor.
        super(8);
    }
}
