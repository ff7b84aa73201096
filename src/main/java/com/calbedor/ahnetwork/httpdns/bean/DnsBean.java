/*
 * Holds everything cached for one host: the TTL and time of the last save, plus a map from network
 * key (network type followed by operator name) to NetworkBean. save records a fresh resolution,
 * and updateIpSpeed records or resets one IP's measured speed. Both reach the NetworkBean through
 * getNetworkBean, which creates the map and entry if missing.
 */
package com.calbedor.ahnetwork.httpdns.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：存储基类
 */
public class DnsBean {
    public DnsBean(String host){
        this.host = host;
    }
    public String host;//域名
    public int ttl;//缓存时间
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set on each save together with ttl.
     */
    public long startTime;//有效状态开始时间
    public Map<String, NetworkBean> networkBeanMap;//网络

    /**
     * 插入新数据
     */
    public void save(@NonNull String newWorkType, @NonNull String operatorName, int ttl, @NonNull String[] ips){
        NetworkBean networkBean = getNetworkBean(newWorkType, operatorName);
        if (ips != null && networkBean != null){
            // TTL and start time are refreshed even when every IP string is empty; IPs from
            // earlier saves are kept, so within this class a network's IP set only grows.
            this.ttl = ttl;
            this.startTime = System.currentTimeMillis();
            for (String s : ips) {
                if (!TextUtils.isEmpty(s)){
                    networkBean.getIpBean(s);//保证ips存在
                }
            }
        }
    }

    /**
     * 更新ip速度
     * @param newWorkType
     * @param operatorName
     * @param ip
     * @param ipSpeed
     */
    public void updateIpSpeed(@NonNull String newWorkType, @NonNull String operatorName, @NonNull String ip, double ipSpeed){
        NetworkBean networkBean = getNetworkBean(newWorkType, operatorName);
        if (!TextUtils.isEmpty(ip) && networkBean != null){
            IpBean ipbean = networkBean.getIpBean(ip);
            //速度小于0，认为是进行重置初始化操作
            if (ipSpeed < 0){
                ipbean.sucCount = 0;
                ipbean.failCount = 0;
                ipbean.ipSpeed = -1;
                ipbean.score = 0;
            }else {//更新速度
                ipbean.ipSpeed = ipSpeed;
            }
        }
    }

    /**
     * 获取networkBean
     * @param newWorkType
     * @param operatorName
     * @return
     */
    public NetworkBean getNetworkBean(@NonNull String newWorkType, @NonNull String operatorName){
        if (!TextUtils.isEmpty(newWorkType) && !TextUtils.isEmpty(operatorName)){
            // Concatenated without a separator, matching the key that CacheHelper.handleMessage
            // builds.
            String networkName = newWorkType + operatorName;
            if (networkBeanMap == null){
                networkBeanMap = new HashMap<>();
            }
            NetworkBean networkBean = networkBeanMap.get(networkName);
            if (networkBean == null){
                networkBean = new NetworkBean(newWorkType, operatorName);
                networkBeanMap.put(networkName, networkBean);
            }
            return networkBean;
        }
        return null;
    }
}
