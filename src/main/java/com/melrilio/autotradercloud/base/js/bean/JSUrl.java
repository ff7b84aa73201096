/*
 * Builds H5 page URLs from a host and query parameters. parseUrl or the host constructor sets the
 * host, and the addParams overloads add or overwrite pairs. getUrl then joins them, so parameters
 * added after parsing merge with the parsed ones.
 */
package com.melrilio.autotradercloud.base.js.bean;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 组装 H5 URL
 */
public class JSUrl {

    private String mHost;
    /**
     * A TreeMap, so getUrl emits pairs sorted by key and a repeated key keeps only its last value.
     */
    private Map<String, String> mParams;
    public static boolean TAKE_OUT_RANDOM;

    public JSUrl() {
        mParams = new TreeMap<>();
    }

    public JSUrl(String mHost) {
        this.mHost = mHost;
        mParams = new TreeMap<>();
    }

    /**
     * 解析Url
     *
     * @param url
     */
    public void parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            int index = url.indexOf("?");
            mHost = url.substring(0, index);
            String params = url.substring(index + 1);
            // Values are not URL-decoded, and a pair that does not split into exactly two parts is
            // dropped: "a=1" is kept, while "flag", "a=" and "a=b=c" are not.
            String[] param = params.split("&");
            for (String data : param) {
                String[] p = data.split("=");
                if (p.length == 2) {
                    mParams.put(p[0], p[1]);
                }
            }
        } else {
            mHost = url;
        }
    }

    /**
     * 添加参数
     *
     * @param key
     * @param value
     */
    public void addParams(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * String.valueOf on a null boxed value stores the text "null".
     */
    public void addParams(String key, Integer value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, Double value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, Float value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(String key, Long value) {
        mParams.put(key, String.valueOf(value));
    }

    public void addParams(TreeMap<String, String> map) {
        mParams.putAll(map);
    }

    /**
     * 获取Url
     *
     * @return
     */
    public String getUrl() {
        return getUrl(true, false);
    }

    public String getUrl(boolean addRandom) {
        return getUrl(addRandom, false);
    }

    public String getUrl(boolean addRandom, boolean encode) {
        if (TextUtils.isEmpty(mHost)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(mHost);
        if (mParams.size() != 0) {
            if (mHost.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            Set keySet = mParams.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    if (encode) {
                        sb.append(URLEncoder.encode(key));
                        sb.append("=");
                        if (TextUtils.isEmpty(mParams.get(key))) {
                            sb.append("&");
                        } else {
                            sb.append(URLEncoder.encode(mParams.get(key)));
                            sb.append("&");
                        }
                    } else {
                        if (TextUtils.isEmpty(mParams.get(key))) {
                            sb.append(key);
                            sb.append("=");
                            sb.append("&");
                        } else {
                            sb.append(key);
                            sb.append("=");
                            sb.append(mParams.get(key));
                            sb.append("&");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removes the "&" left after the last pair.
            sb.deleteCharAt(sb.length() - 1);
        }

        if (addRandom && !TAKE_OUT_RANDOM) {
        }

        return sb.toString();
    }

    /**
     * Returns the live map, so changes made through it appear in later getUrl calls.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

}
