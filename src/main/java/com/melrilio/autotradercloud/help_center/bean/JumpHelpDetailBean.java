/*
 * Carries the parameters for opening a help article as a web page: an article code and a
 * caller-source value, added to whatever BaseWebJumpBean already holds. The nested Source IntDef
 * lists the caller codes. With SOURCE retention it exists only at compile time. setSource's
 * parameter is a plain int without that annotation, so any value is stored as given.
 */
package com.melrilio.autotradercloud.help_center.bean;

import android.support.annotation.IntDef;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JumpHelpDetailBean extends BaseWebJumpBean {

    private String articlecode; //文章code
    /**
     * Stays 0 until setSource is called, and 0 is not one of the Source codes.
     */
    private int source; //调用来源 {@link Source}

    public String getArticleCode() {
        return articlecode;
    }

    public void setArticleCode(String articlecode) {
        this.articlecode = articlecode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    //调用来源
    @IntDef(value = {
            Source.COMMON_LIST,
            Source.PRODUCT_LIST,
            Source.SEARCH_SUGGESTION_LIST,
            Source.SEARCH_RESULT_LIST,
            Source.SHARE,
            Source.PUSH,
            Source.OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        //常见问题列表
        int COMMON_LIST = 105997;
        //分类产品列表
        int PRODUCT_LIST = 105998;
        //搜索联想列表
        int SEARCH_SUGGESTION_LIST = 105999;
        //搜索结果列表
        int SEARCH_RESULT_LIST = 106000;
        //外部（文章内）分享
        int SHARE = 106001;
        //推送
        int PUSH = 106003;
        //其他
        int OTHER = 106004;
    }
}
