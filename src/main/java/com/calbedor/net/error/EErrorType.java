package com.calbedor.net.error;

/**
 * 错误码
 *
 */
public enum EErrorType {
    /**
     * 服务器错误
     */
    NET_SERVER_ERROR,

    /**
     * 本地超时异常,该错误表示已成功建立网络连接,独数据超时
     */
    NET_NATIVE_TIMEOUT_ERROR,

    /**
     * 本地网络异常(无网络，http头获取失败等等）
     */
    NET_NATIVE_NETWORK_ERROR,

    /**
     * 未知错误
     */
    NET_UNKNOWN_ERROR,

    /**
     * 抽象解析错误
     */
    NET_PARSE_ERROR,

    /**
     * 无效数据
     */
    NET_INVALID_DATA_ERROR,

    /**
     * 写入缓存错误
     */
    NET_WRITE_CACHE_ERROR,

    /**
     * 读取缓存错误
     */
    CACHE_READ_CACHE_ERROR,

    /**
     * 缓存解析错误
     */
    CACHE_PARSE_ERROR,

}
