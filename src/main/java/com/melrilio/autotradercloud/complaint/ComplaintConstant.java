/*
 * Holds the complaint detail page address, an H5 base URL plus a fixed path.
 */
package com.melrilio.autotradercloud.complaint;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class ComplaintConstant {
    public static final String COMPLAINT_DETAIL_URL = H5UrlUtils.getH5Url(1935) + "spa/complain/detail";


}
