/*
 * Rewrites request URLs so that their host is replaced by a cached, ranked IP, and keeps that
 * cache fresh. init copies a Builder into Config and registers CacheHelper for activity lifecycle
 * events. getInstance creates the IDnsPod resolver lazily from Config.dnsPodType, so init should
 * run before the first getInstance call. getDnspodUrl looks up CacheHelper for the host under the
 * current network type and operator. It returns a rewritten URL when a usable IP exists; otherwise
 * it starts an async lookup and pings. The network seen at lookup time is saved, so httpReqResult
 * can drop results that arrive after the network changed.
 */
package com.calbedor.ahnetwork.httpdns;

import android.app.Application;
import android.text.TextUtils;

import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.httpdns.api.HttpDnsPing;
import com.calbedor.ahnetwork.httpdns.api.IDnsPod;
import com.calbedor.ahnetwork.httpdns.api.IHttpDns;
import com.calbedor.ahnetwork.httpdns.api.impl.CacheHelper;
import com.calbedor.ahnetwork.httpdns.api.impl.DnsPodImpl;
import com.calbedor.ahnetwork.httpdns.bean.DnsBean;
import com.calbedor.ahnetwork.httpdns.bean.IpBean;
import com.calbedor.ahnetwork.httpdns.bean.NetworkBean;
import com.calbedor.ahnetwork.httpdns.bean.PingBean;
import com.calbedor.ahnetwork.httpdns.util.DnsUtil;
import com.calbedor.ahnetwork.httpdns.util.LogUtil;
import com.calbedor.ahnetwork.httpdns.util.NetworkUtil;

import java.net.URL;
import java.util.Arrays;

/**
 * HttpDNS解析<br/>
 * 注意：在Application的onCreate方法中加入：<br/>
 * HttpDNS.init(app);
 */
public class HttpDNS implements IHttpDns {

    /*dnsPod解析接口*/
    private IDnsPod mDnsPod;

    private HttpDNS() {
    }

    /**
     * Network type and operator captured by the last getDnspodUrl call that passed the domain
     * check. httpReqResult compares them with the current network.
     */
    private String reqNetworkType = null;
    private String reqOperatorName = null;

    private static class SingletonHolder {
        private static final HttpDNS instance = new HttpDNS();
    }

    public static synchronized HttpDNS getInstance() {
        // The resolver is created on the first call only, and it reads Config.dnsPodType at that
        // moment. A later init with another type does not change a resolver that already exists.
        if (SingletonHolder.instance != null && SingletonHolder.instance.mDnsPod == null) {
            SingletonHolder.instance.mDnsPod = new DnsPodImpl(Config.dnsPodType, "http://119.29.29.29/d?ttl=1&dn=");
        }
        return SingletonHolder.instance;
    }

    /**
     * 初始化默认设置
     *
     * @param app Application
     */
    public static void init(Application app) {
        init(new Builder(app));
    }

    /**
     * @param builder 传入默认配置
     */
    public static void init(Builder builder) {
        if (builder == null) {
            return;
        }

        // These are shared static fields, so a second init overwrites every setting, not just the
        // ones its Builder changed.
        Config.application = builder.mApp;
        Config.isDebug = builder.isDebug;
        Config.dnsPodType = builder.mDnsPodType;
        Config.enableDnsPod = builder.enableDnsPod;
        Config.enableHtmlDnsPod = builder.enableHtmlDnsPod;
        Config.enableDnsPing = builder.enableDnsPing;

        // An empty or absent domain list leaves any earlier Config.domains in place.
        if (builder.domains != null && !builder.domains.isEmpty()) {
            Config.domains = builder.domains;
        }


        // Skipped when the Builder had no Application, and then CacheHelper receives no lifecycle
        // events.
        if (Config.application != null) {
            Config.application.registerActivityLifecycleCallbacks(CacheHelper.getInstance());
        }
    }

    /**
     * 验证是否支持HtmlDnsPod
     *
     * @param urlStr 请求域名
     * @return true表示支持
     */
    @Override
    public boolean checkWebViewDnsPod(String urlStr) {
        return checkWebViewDnsPod(DnsUtil.str2URL(urlStr));
    }

    /**
     * 验证是否支持HtmlDnsPod
     *
     * @param currentUrl 请求域名
     * @return true表示支持
     */
    @Override
    public boolean checkWebViewDnsPod(URL currentUrl) {
        // The WebView check depends only on the HTML switch and the shared domain rule;
        // enableDnsPod plays no part here.
        if (!Config.enableHtmlDnsPod) {
            return false;
        }
        return Config.verificationDnspodUrl(currentUrl);
    }

    /**
     * 验证是否支持HttpDnsPod
     *
     * @param urlStr 请求域名
     * @return true表示支持
     */
    @Override
    public boolean checkHttpDnsPod(String urlStr) {
        return checkHttpDnsPod(DnsUtil.str2URL(urlStr));
    }

    /**
     * 验证是否支持HttpDnsPod
     *
     * @param currentUrl 请求域名
     * @return true表示支持
     */
    @Override
    public boolean checkHttpDnsPod(URL currentUrl) {
        if (!Config.enableDnsPod) {
            return false;
        }
        return Config.verificationDnspodUrl(currentUrl);
    }

    /**
     * 获取解析过的URL
     *
     * @param url          未解析的原始URL
     * @param requestLevel 请求级别：{@link HttpRequest.Priority}
     * @return 已解析过的 URL 对象
     */
    @Override
    public URL getHttp2DnspodUrl(URL url, HttpRequest.Priority requestLevel) {
        // Null means no rewrite was made. It is the same value getDnspodUrl returns when no cached
        // IP qualifies.
        if (Config.enableDnsPod) {
            return getDnspodUrl(url, requestLevel);
        }
        return null;
    }

    /**
     * 获取解析过的URL
     *
     * @param url 未解析的原始URL
     * @return 已解析过的 URL 对象
     */
    @Override
    public URL getWebViewDnspodUrl(URL url) {
        if (Config.enableHtmlDnsPod) {
            // No priority is passed, so WebView lookups always use the non-HIGH limit of 3
            // failures.
            return getDnspodUrl(url, null);
        }
        return null;
    }

    /**
     * Http请求结果
     *
     * @param result  获取结果
     * @param resInfo 错误信息
     * @param url     当前url
     */
    public void httpReqResult(boolean result, String resInfo, URL url) {
        // A result is recorded only while the network still matches the one saved by the last
        // getDnspodUrl. Otherwise the outcome would be counted against the wrong network's IP
        // statistics.
        if (!isReqNetwork()) {
            return;
        }

        String reqIp = DnsUtil.getIpByUrl(url);
        // If no IP can be taken from the URL, nothing is recorded.
        if (TextUtils.isEmpty(reqIp)) {
            return;
        }
        CacheHelper.getInstance().httpReqResult(result, resInfo, reqNetworkType, reqOperatorName, reqIp);
    }

    /**
     * 判断是否请求网络
     *
     * @return true为仍然在同一网络下
     */
    private boolean isReqNetwork() {
        // True only when both saved values are non-empty and equal the current network type and
        // operator name.
        return !(TextUtils.isEmpty(reqNetworkType)
                || TextUtils.isEmpty(reqOperatorName)
                || !reqNetworkType.equals(NetworkUtil.currentNetworkType())
                || !reqOperatorName.equals(NetworkUtil.currentOperatorName()));
    }

    /**
     * 获取解析过的对象
     *
     * @param xUrl         未解析的原始URL
     * @param requestLevel 请求级别：{@link HttpRequest.Priority}
     * @return 已解析过的 URL 对象
     */
    public URL getDnspodUrl(URL xUrl, HttpRequest.Priority requestLevel) {
        // A host rejected by Config's domain rule gets null at once and leaves the saved network
        // unchanged.
        if (Config.verificationDnspodUrl(xUrl)) {
            /*记录请求网络*/
            final String nType = NetworkUtil.currentNetworkType();
            reqNetworkType = nType;
            final String oName = NetworkUtil.currentOperatorName();
            reqOperatorName = oName;

            String startPingIp = null;//未找到时为null
            CacheHelper.getInstance().printCacheJson();
            DnsBean dnsBean = CacheHelper.getInstance().getDnsBean(xUrl.getHost());
            //-1失效，0溢出，1正常
            int ttlFlag = 1;
            if (dnsBean != null && !TextUtils.isEmpty(xUrl.getHost())) {
                //距dns返回已过去的秒数
                long currentTime = (System.currentTimeMillis() - dnsBean.startTime) / 1000;
                // Example: a reply received 100 s ago with ttl 600 gives ttlTimeout 500. At a
                // ttlTimeout of 3 or less, the cached entry is not used at all.
                long ttlTimeout = dnsBean.ttl - currentTime;
                if (ttlTimeout < 15) {
                    ttlFlag = -1;
                } else if (ttlTimeout == 15) {
                    ttlFlag = 0;
                }

                //查到的networkType
                NetworkBean networkBean = dnsBean.getNetworkBean(nType, oName);
                // An entry is used only with more than 3 seconds of TTL left and a record for this
                // exact network type and operator. Otherwise control falls through to a fresh
                // lookup.
                if (ttlTimeout > 3 && networkBean != null) {
                    //查到的ipBean
                    IpBean bestIp = networkBean.calculateBestIpBean();
                    if (bestIp != null && !TextUtils.isEmpty(bestIp.ip)) {
                        // Remembered so this IP is pinged again after the lookup, unless it is
                        // returned below.
                        startPingIp = bestIp.ip;
                        //失败至三次则清除失败与成功次数
                        int req_max_count = HttpRequest.Priority.HIGH == requestLevel ? 2 : 3;
                        double failRate = bestIp.sucCount == 0 ? 0 : bestIp.failCount / bestIp.sucCount;
                        // Example: at normal priority, sucCount 0 with failCount 3 makes the IP
                        // suspect, while sucCount 0 with failCount 1 uses it directly.
                        if ((bestIp.sucCount == 0 && bestIp.failCount >= req_max_count)
                                || failRate > 0.02) {
                            // A suspect IP is still used if its last request succeeded. If the
                            // last one failed, its counters are reset and the method falls through
                            // to a lookup and ping instead of returning it.
                            if (!bestIp.lastRequestState) {
                                bestIp.failCount = 0;
                                bestIp.sucCount = 0;
                                startPingIp = bestIp.ip;
                            } else {
                                //上次为成功状态，则正常使用
                                LogUtil.d(getClass(), "getDnspodUrl", "[host:" + xUrl.getHost() + "][newUrl:" + bestIp.getNewUrl(xUrl).toString() + "]");
                                return bestIp.getNewUrl(xUrl);
                            }
                        } else {
                            LogUtil.d(getClass(), "getDnspodUrl", "[host:" + xUrl.getHost() + "][newUrl:" + bestIp.getNewUrl(xUrl).toString() + "]");
                            return bestIp.getNewUrl(xUrl);
                        }
                    }
                }
            }

            /*异步Dns解析，检查是否需要更新*/
            asyncDnsPod(xUrl.getHost());
            /*如果本地有需重新验证的ip则立即ping*/
            if (!TextUtils.isEmpty(startPingIp)) {
                startPing(new PingBean(xUrl.getHost(), startPingIp));
            }
            LogUtil.d(getClass(), "getDnspodUrl", "-未走dns解析-[host:" + xUrl.getHost() + "]");
        }
        return null;
    }

    /*异步解析，解析时间*/
    private long mAsyncDnsPodReqTime = -1;
    /*异步解析，解析域名*/
    private String mAsyncDnsPodHost = null;

    /**
     * 异步从服务器更新信息
     */
    private void asyncDnsPod(final String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        //两次解析之间至少间隔2秒
        boolean startAsyncTask = false;
        // A lookup starts only when the host differs from mAsyncDnsPodHost and more than 2000 ms
        // have passed since the last start. Calls closer together than that are dropped, for any
        // host.
        if (!host.equals(mAsyncDnsPodHost)
                && (mAsyncDnsPodReqTime < 0
                || mAsyncDnsPodReqTime + 2000 < System.currentTimeMillis())) {
            startAsyncTask = true;
            mAsyncDnsPodReqTime = System.currentTimeMillis();
        }

        if (!startAsyncTask) {
            return;
        }

        LogUtil.d(getClass(), "asyncDnsPod", "开始Dns解析...[" + host + "]");
        // The network is captured before the request, so the reply is cached under the network it
        // was asked on even if the network changes before the callback.
        final String nType = NetworkUtil.currentNetworkType();
        final String oName = NetworkUtil.currentOperatorName();
        mDnsPod.dnsPod(host, new IDnsPod.ResponseListener() {
            @Override
            public void onSuccess(String[] content, int ttl) {
                LogUtil.d(getClass(), "asyncDnsPod", "Dns解析成功");
                // setCache runs before the pings start, so ping results always arrive after the
                // new entry is stored.
                CacheHelper.getInstance().setCache(host, nType, oName, content, ttl);
                if (content != null && content.length > 0) {
                    // Each returned IP becomes its own PingBean for the same host. A null or empty
                    // result skips pinging.
                    PingBean[] pingBeans = new PingBean[content.length];
                    for (int i = 0; i < content.length; i++) {
                        pingBeans[i] = new PingBean(host, content[i]);
                    }
                    startPing(pingBeans);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.d(getClass(), "asyncDnsPod", "Dns解析失败[" + msg + "]");
            }
        });
    }

    /**
     * 启动Ping测试
     *
     * @param pingBeans 测试集合
     */
    private void startPing(PingBean... pingBeans) {
        // A null array is ignored. startPingIp itself returns early when Config.enableDnsPing is
        // off.
        if (pingBeans == null) {
            return;
        }
        /*调用Ping*/
        HttpDnsPing.getInstance().startPingIp(Arrays.asList(pingBeans));
    }

}
