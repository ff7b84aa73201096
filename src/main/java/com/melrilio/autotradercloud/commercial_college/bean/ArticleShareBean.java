/*
 * Holds one shared article's listing data as public fields and passes a fixed value to the
 * BaseDelegateBean constructor.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;

public class ArticleShareBean extends BaseDelegateBean {
    public long adminid;
    public int tagid;
    public int indexposition;
    public String publishtime;
    public String tagname;
    public String updatetime;
    public String indexpositionimgurl;
    public long readcount;
    public long likecount;
    public int totalpage;
    public String articletitle;
    public int ishot;
    public int isnew;
    public String articleno;
    public int tagindexposition;
    public String inserttime;
    public long articleid;
    public String articlecover;
    public String articleintro;

    public ArticleShareBean() {
        // This value differs from the 8 that UsedCarArticleBean passes to the same base
        // constructor.
        super(7);
    }
}
