package com.melrilio.autotradercloud.commercial_college.bean;

import java.util.List;

/**
 * Description  风向标tags
 *
 */
public class VaneTagsResult {
    //标签列表
    public List<String> taglist;
}
