/*
 * Builds the poster detail page address once, on first access.
 */
package com.melrilio.autotradercloud.carmanage.constant

import com.melrilio.autotradercloud.util.H5UrlUtils

object PosterConstants {

    /** 海报详情  */
    val H5_URL_POSTER_DETAIL = H5UrlUtils.getH5Url(1963) + "poster/detail"
}
