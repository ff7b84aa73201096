/*
 * Generic response envelope with a message, a numeric return code and a typed result. Only
 * returncode 0 counts as success, and the code starts at -1, so a fresh bean reads as a failure.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {
    public String message;
    public int returncode = -1;// 0->成功
    public T result;

    public boolean isSuccess(){
        return returncode == 0;
    }

    public static boolean notEmptyResult(ResponseBean responseBean){
        boolean notEmpty=false;
        if(null!=responseBean&&responseBean.returncode==0&&responseBean.result!=null){
            notEmpty=true;
        }
        return notEmpty;
    }
}
