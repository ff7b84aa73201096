/*
 * Holds the IPs known for one network type and operator, keyed by IP string. getIpBean creates
 * IpBean entries on demand, and calculateBestIpBean rescores every IP and returns the
 * highest-scoring one.
 */
package com.calbedor.ahnetwork.httpdns.bean;

import android.support.annotation.NonNull;

import com.calbedor.ahnetwork.httpdns.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：网络实体类，用于存储网络相关的ip信息
 */
public class NetworkBean {
    public NetworkBean(@NonNull String newWorkType, @NonNull String operatorName){
        this.netWorkType = newWorkType;
        this.netWorkName = operatorName;
    }

    public String netWorkType;//网络类型
    public String netWorkName;//运营商/wifi名称
    /**
     * Stays null until the first getIpBean call, so readers must check for null.
     */
    public Map<String, IpBean> ipBeanMap;

    /**
     * 计算最佳ip，涉及到更新score
     * @return
     */
    public IpBean calculateBestIpBean(){
        IpBean bestIp = null;
        if (ipBeanMap != null){
            for (Map.Entry<String, IpBean> ipBeanEntry : ipBeanMap.entrySet()) {
                if (ipBeanEntry == null || ipBeanEntry.getValue() == null){
                    continue;
                }
                // Scores are recomputed on every call, so the choice reflects the counters and
                // speeds as they are now.
                ipBeanEntry.getValue().calculateScore();
                if (bestIp == null){
                    bestIp = ipBeanEntry.getValue();
                }
                // Only a strictly greater score replaces the current best, so on a tie the IP met
                // first in HashMap iteration order is kept; if every score is 0, the first one
                // iterated is returned.
                if (bestIp != null && bestIp.score < ipBeanEntry.getValue().score){
                    bestIp = ipBeanEntry.getValue();
                }
            }
            // Debug-only second pass that logs each IP with its score to two decimals and marks
            // the chosen one.
            if (LogUtil.isDebug){
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, IpBean> ipBeanEntry : ipBeanMap.entrySet()) {
                    if (ipBeanEntry == null || ipBeanEntry.getValue() == null){
                        continue;
                    }
                    builder.append(ipBeanEntry.getValue().ip);
                    builder.append("[");
                    builder.append(String.format("%.2f", ipBeanEntry.getValue().score));
                    builder.append("分]");
                    if (bestIp != null && bestIp.ip.equals(ipBeanEntry.getValue().ip)){
                        builder.append("(优)");
                    }
                    builder.append(";");
                }
                LogUtil.d(this.getClass(), "排序结果", builder.toString());
            }
        }
        // Null only when the map is missing or holds no IpBean values.
        return bestIp;
    }

    /**
     * 获取ip实体
     * @param ip
     * @return
     */
    public IpBean getIpBean(@NonNull String ip){
        if (ipBeanMap == null){
            ipBeanMap = new HashMap<String, IpBean>();
        }
        IpBean ipBean = ipBeanMap.get(ip);
        if (ipBean == null){
            ipBean = new IpBean(ip);
            ipBeanMap.put(ip, ipBean);
        }
        return ipBean;
    }
}
