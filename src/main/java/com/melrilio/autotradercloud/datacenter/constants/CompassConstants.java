/*
 * Builds the compass home page address once, when the class loads, by appending the home page path
 * to what H5UrlUtils.getH5Url returns for 1932.
 */
package com.melrilio.autotradercloud.datacenter.constants;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class CompassConstants {

    public static final String COMPASS_HOME_URL = H5UrlUtils.getH5Url(1932) + "spa/compass/home";
}
