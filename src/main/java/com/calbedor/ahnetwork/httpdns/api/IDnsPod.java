/*
 * Contract for an asynchronous host lookup. dnsPod reports through ResponseListener either a list
 * of IPs with a TTL in seconds or a short failure message.
 */
package com.calbedor.ahnetwork.httpdns.api;

public interface IDnsPod {
    interface ResponseListener {

        /**
         * 失败
         *
         * @param msg 简要失败原因
         */
        void onFail(String msg);

        /**
         * 成功
         *
         * @param ips      多个ip地址
         * @param ttl Time To Live，有效存活时间，单位秒
         */
        void onSuccess(String[] ips, int ttl);
    }

    /**
     * 访问httpdns获取解析结果
     *
     * @param host 域名
     */
    void dnsPod(String host, ResponseListener responseListener);
}
