/*
 * Holds a reply to a video comment and flattens it into a string map for a request. replyid is
 * added only when it is non-empty.
 */
package com.melrilio.autotradercloud.car_video.model.params;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论回复参数
 */

public class VideoCommentReply {

    public String dealerid;
    public String videoid;
    public String txtcontent;
    public String replyid;//评论的回复

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("videoid", videoid);
        map.put("txtcontent", txtcontent);
        // With no replyid the map has three keys, and dealerid, videoid and txtcontent are put in
        // even when they are null.
        if (!ATCEmptyUtil.isEmpty(replyid)) {
            map.put("replyid", replyid);
        }
        return map;
    }
}
