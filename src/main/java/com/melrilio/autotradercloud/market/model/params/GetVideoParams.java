/*
 * Builds the video list request map on top of the paging entries from BaseListPageParams.toMap. It
 * always adds hasvideo, and adds linkmanid, keyword and carids only when they are non-empty.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseListPageParams;

import java.util.Map;

/**
 * Des 获取视频列表参数
 */

public class GetVideoParams extends BaseListPageParams {
    public String linkmanid;
    public String keyword;
    public int hasvideo;
    public String carids;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        // Sent even when unset, as "0".
        map.put("hasvideo", String.valueOf(hasvideo));
        if(!ATCEmptyUtil.isEmpty(linkmanid)){
            map.put("linkmanid", linkmanid);
        }
        if(!ATCEmptyUtil.isEmpty(keyword)){
            map.put("keyword", keyword);
        }
        if(!ATCEmptyUtil.isEmpty(carids)){
            map.put("carids", carids);
        }
        return map;
    }
}
