/*
 * Performs HTTP GET and POST requests over HttpURLConnection and returns the response body as a
 * UTF-8 string, or null on any failure. Both request methods check network availability through
 * NetUtil when PvCore has an application context, and build a key=value&... string from the
 * parameter map. They require status 200 and unzip the body when the server sends Content-Encoding
 * gzip, then hand the stream to inputStream2String. verifyResponseContent checks a body against
 * its Content-Hash and LastUpdate headers.
 */
package com.calbedor.statistics.pv.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.calbedor.statistics.pv.PvCore;
import com.calbedor.statistics.pv.utils.MD5Util;
import com.calbedor.statistics.pv.utils.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpManager {
    private final static String TAG = "HttpManager";

    public static String doHttpGet(String url, Map<String, String> params) {
        Log.i(TAG, "doHttpGet");

        Context applicationContext = PvCore.getApplicationContext();
        // With no application context the check is skipped and the request is still attempted.
        if (applicationContext != null && !NetUtil.isNetworkAvailable(applicationContext)) {
            Log.w(TAG, "network is not available");
            return null;
        }

        HttpURLConnection connection = null;
        String responseContent = null;
        try {
            // Parameters go into the query string as given, without URL encoding; a map {a=1,
            // b=null} gives url?a=1&b= in the map's iteration order. With null or empty params the
            // URL is used unchanged.
            if ((null != params) && (params.size() > 0)) {
                StringBuilder strBuilder = new StringBuilder(url);
                strBuilder.append("?");
                String tempKey = null;
                String tempValue = "";
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    tempKey = entry.getKey();
                    tempValue = entry.getValue();
                    tempValue = (tempValue == null) ? "" : tempValue;

                    strBuilder.append(tempKey).append('=').append(tempValue).append('&');
                }
                // Drops the trailing '&' left by the loop.
                strBuilder.deleteCharAt(strBuilder.length() - 1);
                url = strBuilder.toString();
            }
            Log.i(TAG, "geturl:" + url);
            URL urlGet = new URL(url);

            connection = (HttpURLConnection) urlGet.openConnection();

            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            // 15-second connect and read timeouts; a timeout surfaces as an exception, and the
            // catch below turns it into null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            int returnCode = connection.getResponseCode();
            if (returnCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "returnCode:" + returnCode);
                return null;
            }

            List<String> encodeList = connection.getHeaderFields().get("Content-Encoding");
            // Only an exact gzip entry triggers decompression; any other encoding, deflate
            // included, is read as raw bytes.
            if (encodeList != null && encodeList.contains("gzip")) {
                GZIPInputStream gzipStream = new GZIPInputStream(connection.getInputStream());
                responseContent = inputStream2String(gzipStream);
            } else {
                responseContent = inputStream2String(connection.getInputStream());
            }
            // inputStream2String returns null when reading fails, and that becomes a null result
            // here.
            if (responseContent == null) {
                Log.w(TAG, "responseContent null");
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, null, e);
            return null;
        }

        return responseContent;
    }

    /**
     * http post并获得返回内容
     *
     * @return 如果成功，返回response返回码为200时的字符串内容；否则为null
     */
    public static String doHttpPost(String url, Map<String, String> params) {
        Log.i(TAG, "doHttpPost");

        Context applicationContext = PvCore.getApplicationContext();
        if (applicationContext != null && !NetUtil.isNetworkAvailable(applicationContext)) {
            Log.w(TAG, "network is not available");
            return null;
        }

        HttpURLConnection connection = null;
        String responseContent = null;

        try {
            String reqContent = null;

            // Unlike doHttpGet, keys and values are URL-encoded as UTF-8 and sent in the request
            // body; a null value becomes an empty string.
            if ((null != params) && (params.size() > 0)) {
                StringBuilder strBuilder = new StringBuilder();
                String tempKey = null;
                String tempValue = "";

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    tempKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                    tempValue = entry.getValue();
                    tempValue = (tempValue == null) ? "" : URLEncoder.encode(tempValue, "UTF-8");
                    strBuilder.append(tempKey).append('=').append(tempValue).append('&');
                }
                strBuilder.deleteCharAt(strBuilder.length() - 1);
                reqContent = strBuilder.toString();
            }

            URL urlPost = new URL(url);
            connection = (HttpURLConnection) urlPost.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            connection.setRequestProperty("Accept-Charset", "UTF-8");

            if (reqContent != null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // After URL encoding every character is ASCII, so the character count matches the
                // byte count written below.
                connection.setRequestProperty("Content-Length", String.valueOf(reqContent.length()));
            }

            // POST uses 5-second timeouts, a third of the 15 seconds used for GET.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoInput(true);

            if (reqContent != null) {
                // Output is enabled only when there is a body, so a POST without parameters sends
                // no content.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(reqContent.getBytes());
            }

            int returnCode = connection.getResponseCode();
            if (returnCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "returnCode:" + returnCode);
                return null;
            }

            List<String> encodeList = connection.getHeaderFields().get("Content-Encoding");
            if (encodeList != null && encodeList.contains("gzip")) {
                GZIPInputStream gzipStream = new GZIPInputStream(connection.getInputStream());
                responseContent = inputStream2String(gzipStream);
            } else {
                responseContent = inputStream2String(connection.getInputStream());
            }

            if (responseContent == null) {
                Log.w(TAG, "responseContent null");
                return null;
            }

        } catch (Exception e) {
            Log.e(TAG, null, e);
            return null;
        }

        return responseContent;
    }

    /**
     * 把InputStream读成UTF-8字符串，不管content-type是什么类型
     */
    public static String inputStream2String(InputStream inputStream) {
        // Buffers the whole stream in memory through 8 KiB reads, then decodes it as UTF-8 in one
        // step so multibyte characters split across reads stay intact; any exception yields null.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len = 0;
        String result = null;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            result = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    private static boolean verifyResponseContent(String responseContent, Map<String, List<String>> headerFields) {
        // Only the first value of each header is used. A missing Content-Hash is logged but
        // accepted; a present one must equal the uppercase form of MD5Util.md5 of the body, or the
        // method returns false.
        List<String> contentHashList = headerFields.get("Content-Hash");
        String contentHash = (contentHashList != null) ? contentHashList.get(0) : null;

        if (contentHash == null)
            Log.w(TAG, "contentHash null");

        if (contentHash != null && !contentHash.equals(MD5Util.md5(responseContent).toUpperCase())) {
            Log.w(TAG, "contentHash dismatch responseContent:" + responseContent);
            return false;
        }

        List<String> lastUpdateList = headerFields.get("LastUpdate");
        String lastUpdate = (lastUpdateList != null) ? lastUpdateList.get(0) : null;

        if (lastUpdate == null)
            Log.w(TAG, "lastUpdate null");

        // LastUpdate is compared with currentTimeMillis as epoch milliseconds; an age over
        // 43,200,000 ms (12 hours) is only logged, and the method still returns true. A
        // non-numeric value makes Long.parseLong throw NumberFormatException out of this method.
        if (lastUpdate != null && System.currentTimeMillis() - Long.parseLong(lastUpdate) > 1000 * 60 * 60 * 12) {
            Log.w(TAG, "lastUpdate overdue");
        }

        return true;
    }
}
