/*
 * Generic response envelope whose payload type is chosen by the caller. The getters only return
 * the public fields.
 */
package com.melrilio.atcvideokit.upload.bean;

/**
 * 接口返回的外层结构：returncode 为 0 时成功，result 为数据
 */
public class BaseResult<T> {

    public int returncode;
    public String message;
    public T result;

    public int getReturncode() {
        return returncode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
