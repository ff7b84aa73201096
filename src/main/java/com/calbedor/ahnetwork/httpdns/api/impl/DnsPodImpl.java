/*
 * Resolves a host over HTTP by appending it to a configured server URL, then passes the parsed IP
 * list and TTL to a ResponseListener. For the Enterprise type, the host is encrypted with
 * SecurityTool before sending and the response body is decrypted before parsing. Every other type
 * sends the host as plain text and parses the body as received.
 */
package com.calbedor.ahnetwork.httpdns.api.impl;

import android.text.TextUtils;

import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.httpdns.DnsPodType;
import com.calbedor.ahnetwork.httpdns.api.IDnsPod;
import com.calbedor.ahnetwork.httpdns.util.LogUtil;
import com.calbedor.ahnetwork.httpdns.util.SecurityTool;

/**
 * 描述：请求dnspod服务器
 */
public class DnsPodImpl implements IDnsPod {
    private String dnspodServerApi;//服务器api
    private DnsPodType dnsPodVersion;//服务器版本

    public DnsPodImpl(DnsPodType version, String serverApi) {
        this.dnspodServerApi = serverApi;
        this.dnsPodVersion = version;
        LogUtil.d(this.getClass(), "DnsPodImpl", "version:"+version.name()+"\tserverApi:"+serverApi);
    }

    @Override
    public void dnsPod(String host, final ResponseListener responseListener) {
        LogUtil.d(this.getClass(), "dnsPod","host:"+host);
        String dnspodUrl = getDnspodUrl(host);
        // The listener is attached before start, so the callbacks are in place when the request
        // runs.
        HttpRequest httpRequest = new HttpRequest("GET",dnspodUrl);

        httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object obj) {
                String[] ips = null;
                int ttl = 0;
                if (obj != null){
                    String strObj = getDnspodUrlResult(obj.toString());
                    LogUtil.d(this.getClass(), "dnsPod","response:"+strObj);
                    if (!TextUtils.isEmpty(strObj) && strObj.split(",").length == 2){
                        String[] split = strObj.split(",");
                        ttl = Integer.parseInt(split[1]);
                        ips = split[0].split(";");
                    }
                }
                if (responseListener != null){
                    responseListener.onSuccess(ips, ttl);
                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                // The failure reason passed on is the error's enum name, or the literal
                // "httpError" when no error object is given.
                LogUtil.d(this.getClass(), "dnsPod","err:"+(httpError != null ? httpError.name() : "httpError"));
                if (responseListener != null){
                    responseListener.onFail(httpError != null ? httpError.name() : "httpError");
                }
            }
        });
        httpRequest.start();
    }

    /**
     * 获取dnspod请求接口API
     * @param host
     * @return
     */
    private String getDnspodUrl(String host){
        StringBuilder dnspodUrl = new StringBuilder(dnspodServerApi);
        // An empty host appends nothing, so the request goes to the bare server API.
        if (DnsPodType.Enterprise.equals(dnsPodVersion) && !TextUtils.isEmpty(host)){
            dnspodUrl.append(SecurityTool.encrypt(host));//加密
        }else if (!TextUtils.isEmpty(host)){//Free版
            dnspodUrl.append(host);
        }
        return dnspodUrl.toString();
    }

    /**
     * 获取dnspod请求接口结果
     * @param sUrlResult
     * @return
     */
    private String getDnspodUrlResult(String sUrlResult){
        String result = sUrlResult;
        if (DnsPodType.Enterprise.equals(dnsPodVersion) && !TextUtils.isEmpty(result)){
            result = SecurityTool.decrypt(result);
        }
        return result;
    }
}
