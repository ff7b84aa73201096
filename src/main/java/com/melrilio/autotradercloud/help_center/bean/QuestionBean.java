/*
 * One help-center article as parsed from the list and search responses.
 */
package com.melrilio.autotradercloud.help_center.bean;

public class QuestionBean {
    public String articlecode;
    public String articletitle;
    public String overview;
    public int hcaid;
    public int hcpmid;
    public int articletype;
    public int ishot;
    public String articlecontent;
    public String videocode;
    public int isnew;
    public String publishtime;

    public int readcount;

    public boolean isNew() {
        // Only exactly 1 counts as new; 0, 2 or a negative value all give false, and isHot follows
        // the same rule.
        return isnew == 1;
    }

    public boolean isHot() {
        return ishot == 1;
    }
}
