/*
 * Builds the H5 page URLs for a clue's follow-up history and for adding a follow-up record, using
 * the H5 base URL returned for 1933.
 */
package com.melrilio.autotradercloud.clue_platform;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class C1ClueConstants {

    /**
     * 跟进记录H5
     */
    public static final String URL_FOLLOW_RECORD = H5UrlUtils.getH5Url(1933) + "spa/clue/clue-history";

    /**
     * Loaded by C1AddFollowActivity, which appends the clue id.
     */
    public static final String URL_ADD_FOLLOW_RECORD = H5UrlUtils.getH5Url(1933) + "spa/clue/add-clue";

}
