/*
 * Describes a request failure by kind: each TypeException carries the display text that becomes
 * both the exception message and its toString result, and the original cause can be kept alongside
 * it.
 */
package com.melrilio.ahnetwork.http.exception;

/**
 * A request that did not bring back a usable answer, with the kind of failure.
 */
public class BaseHttpException extends Exception {

    public enum TypeException {
        UNKNOWN("未知错误"),
        CANCEL("请求已取消"),
        JSON_PARSE_FAILED("数据解析失败"),
        URL_INVALID("请求地址错误"),
        NETWORK_ERROR("网络连接失败，请检查网络"),
        TIMEOUT("网络连接超时"),
        HTTP_ERROR("服务器错误"),
        FILE_ERROR("文件读写失败");

        private final String detail;

        TypeException(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }

        @Override
        public String toString() {
            return detail;
        }
    }

    private final TypeException typeException;

    public BaseHttpException(TypeException typeException) {
        this(typeException, null);
    }

    public BaseHttpException(TypeException typeException, Throwable cause) {
        super(typeException == null ? null : typeException.getDetail(), cause);
        // A null type is stored as UNKNOWN so getTypeException and toString never see null, though
        // the message set above stays null in that case.
        this.typeException = typeException == null ? TypeException.UNKNOWN : typeException;
    }

    public TypeException getTypeException() {
        return typeException;
    }

    @Override
    public String toString() {
        return typeException.getDetail();
    }
}
