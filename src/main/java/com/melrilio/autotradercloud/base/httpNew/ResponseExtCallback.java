package com.melrilio.autotradercloud.base.httpNew;

/**
 * Variant of ResponseCallback that receives the full BaseResult instead of only its result field.
 */
public interface ResponseExtCallback<T> {
    /**
     * 成功回调
     *
     * @param result 返回结果
     */
    void success(BaseResult<T> result);

    /**
     * 失败回调
     *
     * @param code      返回码
     * @param exception 错误
     */
    void failed(int code, ApiException exception);
}
