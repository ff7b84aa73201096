/*
 * Request fields for the car list, added to the paging fields of BaseListPageParams. All three
 * start null.
 */
package com.melrilio.autotradercloud.car_video.bean.params;

import com.melrilio.autotradercloud.base.BaseListPageParams;

/**
 * 待绑定车源列表参数: the search keyword, the sort order and the video filter (isvideo) of the
 * car list, with its paging. Null fields are left out of the request.
 */
public class WaitingBindingCarsParams extends BaseListPageParams {
    public String keyword;
    public String order;
    public String isvideo;
}
