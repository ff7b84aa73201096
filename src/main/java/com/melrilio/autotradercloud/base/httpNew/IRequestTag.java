package com.melrilio.autotradercloud.base.httpNew;

/**
 * Description：获取请求tag的接口
 */
public interface IRequestTag {
    /**
     * 获取请求tag
     *
     * @return tag
     */
    String getRequestTag();
}
