/*
 * Holds the list of category tags, where each TagBean pairs an id with a name.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import java.util.List;

/**
 * 资讯-风向标-类别标签
 */
public class TagListResult {
    public List<TagBean> tablist;

    public static class TagBean {
        public long tagid;//对应返回字段
        public String tagname;

        public TagBean(String tagname) {
            // Only the name is set here, so tagid stays 0 until it is assigned.
            this.tagname = tagname;
        }
    }
}
