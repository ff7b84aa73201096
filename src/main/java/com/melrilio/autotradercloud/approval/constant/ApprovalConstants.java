/*
 * Holds shared approval constants: an action name string, the ordered approval tab codes with
 * their labels, and page addresses built on the H5 base address.
 */
package com.melrilio.autotradercloud.approval.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

import java.util.LinkedHashMap;

public class ApprovalConstants {

    public static final String REFRESH_APPROVAL_LIST_ACTION = "refresh_approval_list_action";

    /**
     * LinkedHashMap keeps insertion order, so iteration yields "1", "2", "3" in that order.
     */
    public static LinkedHashMap<String, String> APPROVAL_TYPE = new LinkedHashMap<>();

    static {
        APPROVAL_TYPE.put("1", "待处理");
        APPROVAL_TYPE.put("2", "已审批");
        APPROVAL_TYPE.put("3", "我的申请");
    }

    /**
     * Each address is computed once when the class initialises, by appending a fixed path to
     * H5UrlUtils.getH5Url(105).
     */
    public static String CREATE_APPROVAL_H5_URL = H5UrlUtils.getH5Url(105) + "/approve/create.html";
    public static String EDIT_APPROVAL_H5_URL = H5UrlUtils.getH5Url(105) + "/approve/edit.html";
    public static String DETAIL_APPROVAL_H5_URL = H5UrlUtils.getH5Url(105) + "/approve/detail.html";

}
