/*
 * Entry-source codes for the help-center screens, and the article detail page URL.
 */
package com.melrilio.autotradercloud.help_center.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class HelpCenterConstant {
    //进入来源 主页
    public static final int SOURCE_HELP_CENTER_MAIN = 0;

    //进入来源 分类产品列表
    public static final int SOURCE_HELP_CENTER_PRODUCT = 1;

    //进入来源 常见问题列表
    public static final int SOURCE_HELP_CENTER_COMMON_QUESTION = 2;

    /**
     * Built once, when the class is first loaded, from the H5 base URL that H5UrlUtils returns for
     * the argument 199.
     */
    public static final String URL_HELP_DETAIL = H5UrlUtils.getH5Url(199) + "spa/help/detail";
}
