/*
 * Wraps a list of ArticleShareBean through BaseWrapList and carries a second, separate list in
 * list1.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

import java.util.List;

public class ArticleShareResult extends BaseWrapList<ArticleShareBean> {
    public List<ArticleShareBean> list1;
}
