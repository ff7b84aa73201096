/*
 * Looks up the device's public IP address and DNS server by scraping two web pages and keeps the
 * results in ip and dns. A message on the main-thread Handler fetches a fixed lookup page, pulls a
 * second URL out of it and fetches that page. The body of that second page is posted back to the
 * Handler, where the lines labelled for IP and DNS are parsed for dotted IPv4 addresses. The
 * singleton starts one lookup on creation, and analyzeIpAndDns schedules another after a short
 * debounce.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahnetwork.HttpRequest.HttpError;
import com.calbedor.ahnetwork.HttpRequest.HttpRequestListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @网络状态助手
 */
public class NetworkStatusHelper {
    private final String tag = "NetworkStatusHelper";
    private static NetworkStatusHelper helper;
    private String dns;   //dns地址
    private String ip;    //ip地址
    private final static String URL_GET_ANALYZE = "http://nstool.netease.com";  //获取解析地址url
    private final int HANDLER_WHAT_ANALYZEIPANDDNS = 3;               //开始获取解析地址
    private final int HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS = 4;   //解析ip dns成功

    private Handler mHandler;
    /**
     * A runnable posted with postDelayed arrives as a message with what 0. dispatchMessage sends
     * that to its default branch, where super.dispatchMessage runs the runnable, which then queues
     * the real lookup message.
     */
    private Runnable analyzeIpAndDnsRunnable = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WHAT_ANALYZEIPANDDNS);
        }
    };

    public NetworkStatusHelper() {
        super();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_WHAT_ANALYZEIPANDDNS:  //获取解析 url
                        Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS ...");
                        getAnalyzeUrl();
                        break;
                    case HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS:
                        Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS msg.obj:" + msg.obj);
                        if (msg.obj != null) {
                            setIpAndDns(msg.obj.toString());
                        }
                        break;
                    default:
                        super.dispatchMessage(msg);
                        break;
                }
            }
        };
    }

    /**
     * The first call creates the instance and immediately queues a lookup, so the first IP and DNS
     * arrive without waiting for a connectivity broadcast; until a lookup succeeds, both getters
     * return null.
     */
    public static synchronized NetworkStatusHelper getInstance() {
        if (helper == null) {
            synchronized (NetworkStatusHelper.class) {
                if (helper == null) {
                    helper = new NetworkStatusHelper();
                    helper.mHandler.sendEmptyMessage(helper.HANDLER_WHAT_ANALYZEIPANDDNS);
                }
            }
        }
        return helper;
    }

    /**
     * 网络状态稳定后获取IP地址跟DNS解析地址。
     */
    public void analyzeIpAndDns() {
        // Removing the pending runnable first means a burst of calls results in a single lookup,
        // run 200 ms after the last call.
        mHandler.removeCallbacks(analyzeIpAndDnsRunnable);
        mHandler.postDelayed(analyzeIpAndDnsRunnable, 200);
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    /**
     * 从响应中解析出IP和DNS
     */
    private void setIpAndDns(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        Log.d(tag, "setIpAndDns response :" + response);
        String[] strings = response.split("<br>");
        if (strings == null) {
            return;
        }
        for (String string : strings) {
            if (string.contains("IP地址信息:")) {
                //获取IP地址
                setIp(getIpOrDns(string));
            } else if (string.contains("DNS地址信息:")) {
                //获取DNS
                setDns(getIpOrDns(string));
            }
        }
    }

    private String getIpOrDns(String string) {
        if (!TextUtils.isEmpty(string)) {
            String[] arr = string.split(" ");
            if (arr != null) {
                for (String s : arr) {
                    Matcher m = pattern.matcher(s);
                    if (m.find()) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each octet accepts 0–99 written with one or two digits, 100–199, 200–249 or 250–255.
     */
    private final String regex = "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])";
    /**
     * Instance initialisers run before the constructor body, so pattern is ready even though it is
     * declared below its first use.
     */
    private final Pattern pattern = Pattern.compile(regex);

    /**
     * 获取解析url
     */
    private void getAnalyzeUrl() {
        Log.d(tag, "getAnalyzeUrl Url :" + NetworkStatusHelper.URL_GET_ANALYZE);
        HttpRequest httpRequest = new HttpRequest("GET", URL_GET_ANALYZE);
        httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest request, Object obj) {
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    // The dots are unescaped and match any character, and the middle .+ is greedy,
                    // so on one line the match stretches to the last place where it can end in
                    // "com". Only the first match is used.
                    Pattern p = Pattern.compile("http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com");
                    Matcher m = p.matcher(obj.toString());
                    if (m.find()) {
                        final String analyzeUrl = m.group(0);
                        if (!TextUtils.isEmpty(analyzeUrl)) {
                            //请求解析 获取ip 和 dns
                            analyzeIpAndDns(analyzeUrl);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpRequest request, HttpError error) {
                Log.d(tag, "getAnalyzeUrl onError :" + error.toString());
            }
        });
        httpRequest.start();
    }

    /**
     * 解析ip dns
     */
    private void analyzeIpAndDns(String url) {
        Log.d(tag, "analyzeIpAndDns Url :" + url);
        HttpRequest httpRequest = new HttpRequest("GET", url);
        httpRequest.setHttpRequestListener(new HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest request, Object obj) {
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    // The body is handed to the main-thread Handler, so setIpAndDns and the writes
                    // to ip and dns happen on the main thread, whatever thread this callback runs
                    // on.
                    Message msg = mHandler.obtainMessage();
                    msg.what = HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(HttpRequest request, HttpError error) {
                Log.d(tag, "analyzeIpAndDns onError :" + error.toString());
            }
        });
        httpRequest.start();
    }
}
