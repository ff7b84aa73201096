/*
 * Keeps an in-memory map from host name to DnsBean. The map is loaded lazily from a private
 * SharedPreferences file as JSON, and it is written back whenever any Activity is destroyed,
 * because this class is an activity lifecycle callback. Only hosts accepted by
 * verificationDnspodHost enter the map. setCache stores a resolution result and updateCache
 * records a measured speed. httpReqResult posts a success or failure to this Handler, so
 * handleMessage adjusts that IP's counters on the Handler's looper thread. getDnsBean and the
 * write paths create entries on demand, so callers share and mutate the same DnsBean objects.
 */
package com.calbedor.ahnetwork.httpdns.api.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.Config;
import com.calbedor.ahnetwork.httpdns.bean.DnsBean;
import com.calbedor.ahnetwork.httpdns.bean.IpBean;
import com.calbedor.ahnetwork.httpdns.bean.NetworkBean;
import com.calbedor.ahnetwork.httpdns.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：缓存操作类
 */
public class CacheHelper extends Handler implements Application.ActivityLifecycleCallbacks{
    /**
     * The whole map is stored as one JSON string under this file and key, so changing either makes
     * previously saved data unreachable.
     */
    private final String PREF_NAME = "httpDns_Cache";//数据存储文件名称
    private final String PREF_KEY_CACHE = "httpDns_Key_Cache";//域名结果存储key
    private SharedPreferences pref;
    /**
     * Raw-typed map that holds either the JSON loaded from preferences or a fresh empty map; read
     * it only through getCache so the lazy load runs first.
     */
    private ConcurrentHashMap cache = null;//缓存数据

    private CacheHelper(){
    }

    /**
     * 获取SharedPreferences
     * @return
     */
    private SharedPreferences getPref() {
        // Returns null until Config.application is set, and every caller checks for that, so
        // before setup persistence is skipped instead of failing.
        if (pref == null && Config.application != null){
            pref = Config.application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return pref;
    }

    /**
     * Activity生命周期回调
     * @param activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        //如果存在
        if (getPref() != null){
            // Serializes through getCache, so an empty in-memory map first triggers a reload from
            // preferences; the saved entry is replaced wholesale and apply writes it
            // asynchronously.
            String json = new Gson().toJson(getCache());
            if (!TextUtils.isEmpty(json)){
                getPref().edit().putString(PREF_KEY_CACHE, json).apply();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    private static class SingletonHolder {
        /**
         * The holder class builds the instance on the first getInstance call, and Handler's
         * no-argument constructor binds to the calling thread's Looper, so that first call decides
         * which thread runs handleMessage.
         */
        private static final CacheHelper instance = new CacheHelper();
    }

    public static CacheHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 测试接口，用于输出历史json格式数据
     */
    public void printCacheJson(){
        if (LogUtil.isDebug){
            String json = new Gson().toJson(getCache());
            LogUtil.e(this.getClass(), "###cache###", json);
        }
    }

    /**
     * 获取缓存
     * @return
     */
    public ConcurrentHashMap<String, DnsBean> getCache(){
        // An empty map is treated like a missing one, so while a saved copy exists, emptying the
        // map in memory leads to the saved entries being loaded again on the next call.
        if (cache == null || cache.isEmpty()){
            if (getPref() != null){//如果缓存没有，则从持久化文件读取缓存
                String prefCache = getPref().getString(PREF_KEY_CACHE, null);
                LogUtil.d(this.getClass(),"getPrefCache", prefCache);
                if (!TextUtils.isEmpty(prefCache)){
                    // TypeToken keeps the generic key and value types, so Gson builds DnsBean
                    // values with their nested network and IP maps instead of plain maps.
                    Type type = new TypeToken<ConcurrentHashMap<String, DnsBean>>(){}.getType();
                    cache = new Gson().fromJson(prefCache, type);
                }
            }
        }
        // Covers the cases of no preferences, no saved string, or JSON that parses to null, so
        // callers never receive null.
        if (cache == null){
            cache = new ConcurrentHashMap<String, DnsBean>();
        }
        return cache;
    }

    /**
     * Substring match: a host passes if any configured domain contains it, so with the domain
     * "api.example.com" both "api.example.com" and "example.com" pass; an empty or missing domain
     * list rejects every host.
     */
    private boolean verificationDnspodHost(String host){
        if (!TextUtils.isEmpty(host) && Config.domains != null && Config.domains.size() > 0){
            for (String domain : Config.domains) {
                if (domain.contains(host)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取数据
     * @param host
     * @return
     */
    public DnsBean getDnsBean(String host){
        // Returns null for empty or unaccepted hosts; otherwise it always returns an entry,
        // inserting a blank DnsBean so later saves and counter updates have an object to mutate.
        DnsBean dnsBean = null;
        if (!TextUtils.isEmpty(host) && verificationDnspodHost(host)){
            dnsBean = getCache().get(host);
            if (dnsBean == null){
                dnsBean = new DnsBean(host);
                getCache().put(host, dnsBean);
            }
        }
        return dnsBean;
    }

    /**
     * 设置缓存
     */
    public void setCache(String host, String newWorkType, String operatorName, String[] ips, int ttl){
        // Host, network type, operator name and at least one IP must all be present, otherwise the
        // call is silently ignored; the type and operator name together select the NetworkBean
        // inside the host's entry.
        if (!TextUtils.isEmpty(host) && ips != null && ips.length >= 1 && !TextUtils.isEmpty(newWorkType) && !TextUtils.isEmpty(operatorName) && verificationDnspodHost(host)){
            DnsBean dnsBean = getCache().get(host);
            if (dnsBean == null){
                dnsBean = new DnsBean(host);
                getCache().put(host, dnsBean);
            }
            dnsBean.save(newWorkType, operatorName, ttl, ips);
        }
    }

    /**
     * 更新缓存
     * @param host
     */
    public void updateCache(String host, String newWorkType, String operatorName, @NonNull String ip, double ipSpeed){
        if (!verificationDnspodHost(host)){
            return;
        }
        DnsBean dnsBean = getDnsBean(host);
        if (dnsBean != null){
            dnsBean.updateIpSpeed(newWorkType, operatorName, ip, ipSpeed);
        }
    }

    /**
     * Message codes that let handleMessage tell success reports from failure reports.
     */
    private final int WHAT_SUC = 1000;
    private final int WHAT_Fail = 1001;
    /**
     * Carries the report fields through Message.obj from httpReqResult to handleMessage.
     */
    class UpdateEntity{
        public String host;
        public String networkType;
        public String operatorName;
        public String ip;
        public UpdateEntity(@NonNull String host, @NonNull String networkType, @NonNull String operatorName, @NonNull String ip){
            this.host = host;
            this.networkType = networkType;
            this.operatorName = operatorName;
            this.ip = ip;
        }
    }

    /**
     * 更新缓存-请求结果
     * @param isSuc 是否请求成功,成功则加分
     * @param host
     */
    public void httpReqResult(boolean isSuc, @NonNull String host, @NonNull String networkType, @NonNull String operatorName,@NonNull String ip){
        if (!verificationDnspodHost(host)){
            return;
        }
        // Posting instead of updating directly moves every counter change onto this Handler's
        // thread, so reports arriving from several request threads are applied one at a time.
        Message msg = new Message();
        msg.what = isSuc ? WHAT_SUC : WHAT_Fail;
        msg.obj = new UpdateEntity(host, networkType, operatorName, ip);
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null && msg.obj == null){
            return;
        }
        // Ignores any message that httpReqResult did not build.
        if (!(msg.obj instanceof UpdateEntity)){
            return;
        }
        UpdateEntity updateEntity = (UpdateEntity) msg.obj;
        DnsBean dnsBean = getDnsBean(updateEntity.host);
        if (dnsBean != null && dnsBean.networkBeanMap != null){
            for (Map.Entry<String, NetworkBean> networkBeanEntry : dnsBean.networkBeanMap.entrySet()){
                if (networkBeanEntry != null && networkBeanEntry.getValue() != null && networkBeanEntry.getKey() != null && networkBeanEntry.getValue().ipBeanMap != null){
                    // Must equal the key that DnsBean.getNetworkBean builds, type followed by
                    // operator name, e.g. "wifi" + "home" gives "wifihome"; only IPs already
                    // stored under that network are counted, and reports for unknown IPs are
                    // dropped.
                    String currNetworkName = updateEntity.networkType + updateEntity.operatorName;
                    if (!networkBeanEntry.getKey().equals(currNetworkName)){
                        continue;
                    }
                    for (Map.Entry<String, IpBean> ipBeanEntry : networkBeanEntry.getValue().ipBeanMap.entrySet()){
                        if (ipBeanEntry != null && ipBeanEntry.getValue() != null && ipBeanEntry.getKey() != null && ipBeanEntry.getKey().equals(updateEntity.ip)){
                            // Returns after the first matching IP, because each IP appears once as
                            // a key in ipBeanMap.
                            if (msg.what == WHAT_SUC){
                                ipBeanEntry.getValue().sucCount += 1;
                                ipBeanEntry.getValue().lastRequestState = true;//最近一次请求成功
                                return;
                            }
                            if (msg.what == WHAT_Fail){
                                ipBeanEntry.getValue().failCount += 1;
                                ipBeanEntry.getValue().lastRequestState = false;//最近一次请求失败
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
