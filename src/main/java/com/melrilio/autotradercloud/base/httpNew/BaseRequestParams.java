/*
 * Serializes a subclass's fields to JSON and parses that JSON back as a string-to-string map, so
 * parameter objects can be sent as key-value pairs.
 */
package com.melrilio.autotradercloud.base.httpNew;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Description：基础请求参数
 */
public abstract class BaseRequestParams {

    /**
     * 转为Map
     *
     * @return map
     */
    public Map<String, String> toMap() {
        Map<String, String> map = GsonUtil.fromJson(GsonUtil.toJson(this),
                new TypeToken<Map<String, String>>() {
                }.getType());
        return map;
    }
}
