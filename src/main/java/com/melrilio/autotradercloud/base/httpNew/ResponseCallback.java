package com.melrilio.autotradercloud.base.httpNew;

/**
 * Description：请求回调接口
 */
public interface ResponseCallback<T> {
    /**
     * 成功回调
     *
     * @param data 返回结果
     */
    void success(T data);

    /**
     * 失败回调
     *
     * @param code      返回码
     * @param exception 错误
     */
    void failed(int code, ApiException exception);
}
