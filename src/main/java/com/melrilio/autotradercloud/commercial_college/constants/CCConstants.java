/*
 * Holds the two help-page addresses, each formed by appending a page path to the base returned by
 * H5UrlUtils.getH5Url(191).
 */
package com.melrilio.autotradercloud.commercial_college.constants;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class CCConstants {
    public static final String COMMERCIAL_COLLEGE_DETAIL_H5_URL =
            H5UrlUtils.getH5Url(191)
                    + "help/commercial-college.html";
    public static final String VANE_DETAIL_H5_URL =
            H5UrlUtils.getH5Url(191)
                    + "help/industry-report.html";
}
