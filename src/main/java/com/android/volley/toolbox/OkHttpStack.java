/*
 * Adapts a Volley request to OkHttp and back: performRequest derives a per-call client from the
 * shared static client, copies URL, headers, method and body into an OkHttp request, executes it
 * synchronously, and turns the result into an HttpResponse whose body stream is left open for the
 * caller. createRequestBody picks the body encoding, and createNonNullRequestBody supplies an
 * empty body where a method needs one. A record of host, IP, proxy and protocol details is
 * attached to the Volley request both on success and when the call throws an IOException. The
 * static client is shared by all instances, and each constructor call replaces it.
 */
package com.android.volley.toolbox;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.core.FilePart;
import com.calbedor.net.dns.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.IPostProgressHandler;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStack implements HttpStack {
    private static final String TAG = "okhttp";

    /**
     * Shared by every instance. performRequest only derives per-call copies from it through
     * newBuilder, so the timeouts and flags set there never change this client.
     */
    private static OkHttpClient sOkHttpClient;

    static {
        // Copies the app's log switch into the bundled okhttp3 and okio log flags before any
        // client is created.
        okhttp3.LogUtil.sLogEnable = com.calbedor.net.dns.util.LogUtil.sLogEnable;
        okio.LogUtil.sLogEnable = com.calbedor.net.dns.util.LogUtil.sLogEnable;
        // Any failure while creating the default client or listing its protocols is swallowed,
        // which can leave sOkHttpClient null until a constructor runs.
        try {
            sOkHttpClient = new OkHttpClient();
            //该方式获得的protocol是okhttpclient默认的，与后续的默认设置一致
            String protocls = "";
            for(Protocol protocol : sOkHttpClient.protocols()){
                protocls += protocol.name() + ";";
            }
            Log.d(TAG,android.os.Process.myPid()+" OKHTTP PROTOCOLS:"+protocls);
        }catch (Exception e){
        }
    }

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public OkHttpStack() {
        // Each new instance replaces the shared client, built with the configured context when one
        // exists. Calls already running keep the client they derived earlier.
        if (AHNetConfigs.getInstance().getContext() != null) {
            sOkHttpClient = new OkHttpClient(AHNetConfigs.getInstance().getContext());
        }else {
            sOkHttpClient = new OkHttpClient();
        }
    }


    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // These two values are passed as seconds. For example, 10 gives a 10 s connect limit and
        // 10 s read and write limits before the millisecond overrides below.
        long mConnectTimeoutMillis = request.getConnectionTimeout();
        long mSocketTimeoutMillis = request.getSocketTimeout();
        // Caching, redirects and OkHttp's own retry on connection failure are all turned off, so
        // redirect responses and retries reach the caller unchanged.
        OkHttpClient.Builder okHttpClientBuilder = sOkHttpClient.newBuilder()
                .connectTimeout(mConnectTimeoutMillis, TimeUnit.SECONDS)
                .readTimeout(mSocketTimeoutMillis, TimeUnit.SECONDS)
                .writeTimeout(mSocketTimeoutMillis, TimeUnit.SECONDS)
                .cache(null)
                .followRedirects(false)
        //不允许从https到http的跳转
                .followSslRedirects(false)
        //连接失败时不重试
                .retryOnConnectionFailure(false);
        long connectTimeoutMillis = request.getConnectTimeoutMillis();
        // A nonzero millisecond value overrides the seconds-based one. For example, 3000 replaces
        // a 10 s connect timeout with 3 s, while 0 keeps the seconds value.
        if (connectTimeoutMillis != 0) {
            okHttpClientBuilder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        long readTimeoutMillis = request.getReadTimeoutMillis();
        if (readTimeoutMillis != 0) {
            okHttpClientBuilder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        long writeTimeoutMillis = request.getWriteTimeoutMillis();
        if (writeTimeoutMillis != 0) {
            okHttpClientBuilder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();

        okHttpRequestBuilder.url(request.getUrl());

        Map<String, String> requestHeaders = request.getHeaders();
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (String name : requestHeaders.keySet()) {
                okHttpRequestBuilder.addHeader(name, requestHeaders.get(name));
            }
        }

        // addHeader appends, so a name present in both maps is sent twice rather than being
        // replaced by the additional header.
        if (additionalHeaders != null && additionalHeaders.size() > 0) {
            for (String name : additionalHeaders.keySet()) {
                okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
            }
        }

        // GET, HEAD, OPTIONS and TRACE carry no body, and DELETE sends one only when
        // createRequestBody finds one.
        switch (request.getMethod()) {
            case Request.Method.GET:
                okHttpRequestBuilder.get();
                break;
            case Request.Method.POST:
                // POST, PUT and PATCH go through createNonNullRequestBody because OkHttp's request
                // builder rejects these methods without a body.
                okHttpRequestBuilder.post(createNonNullRequestBody(request));
                break;
            case Request.Method.PUT:
                okHttpRequestBuilder.put(createNonNullRequestBody(request));
                break;
            case Request.Method.DELETE:
                RequestBody deleteRequestBody = createRequestBody(request);
                if (deleteRequestBody != null) {
                    okHttpRequestBuilder.delete(deleteRequestBody);
                } else {
                    okHttpRequestBuilder.delete();
                }
                break;
            case Request.Method.HEAD:
                okHttpRequestBuilder.head();
                break;
            case Request.Method.OPTIONS:
                okHttpRequestBuilder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                okHttpRequestBuilder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                okHttpRequestBuilder.patch(createNonNullRequestBody(request));
                break;
            default:
                throw new IllegalArgumentException("Unknown method type");
        }
        okhttp3.Request okHttpRequest = okHttpRequestBuilder.build();
        LogUtil.i(TAG, "request:" + okHttpRequest.url() + " request method:" + okHttpRequest.method() +
                " request headers:" + okHttpRequest.headers());
        long requestStartTimeStamp = System.currentTimeMillis();
        Response okHttpResponse = null;
        try {
        	// Runs synchronously on the calling thread. The timeouts configured above bound the
        	// connect and each read or write.
        	okHttpResponse = okHttpClient.newCall(okHttpRequest).execute();
		} catch (IOException e) {
			Log.e(TAG, "okhttpstack "+okHttpRequest.url(), e);
			LogUtil.i("okhttp","request apm:" + okHttpRequest.getAPMRecord() + " request:" + okHttpRequest.url());
			// On failure, a fresh record is filled from whatever network details OkHttp gathered,
			// with empty strings when it has none. The record is attached to the Volley request
			// before the exception is rethrown, so failed requests still report host, IP, proxy
			// and protocol.
			APMRecord apmRecord = new APMRecord();
			apmRecord.setHostName(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().hostName() : "");
			apmRecord.setHostPort(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().hostPort() : "");
			apmRecord.setHostIP(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().hostIP() : "");
			apmRecord.setDirectHostIP(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().directHostIP() : "");
			apmRecord.setDirectHostPort(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().directHostPort() : "");
			apmRecord.setProxyName(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().proxyName() : "");
			apmRecord.setProxyPort(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().proxyPort() : "");
			apmRecord.setProtocol(okHttpRequest.getAPMRecord() != null ? okHttpRequest.getAPMRecord().protocol() : "");
			request.setAPMRecord(apmRecord);
			throw e;
		}
        LogUtil.i(TAG, "response code:" + okHttpResponse.code() + " response message:" + okHttpResponse.message() +
                " response headers:" + okHttpResponse.headers() + " request:" + okHttpRequest.url() +
                " request protocol:" + okHttpResponse.protocol() +
                " request cost time:" + (System.currentTimeMillis() - requestStartTimeStamp));
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.setCode(okHttpResponse.code());
        httpResponse.setMessage(okHttpResponse.message());

        // An IdentityHashMap keyed by a new String per header keeps repeated names, such as
        // several Set-Cookie lines, as separate entries instead of letting later values overwrite
        // earlier ones.
        Map<String, String> headerMapTemp = new IdentityHashMap<>();
        Headers headers = okHttpResponse.headers();
        String contentEncodingValue = null;
        if (null != headers) {
            int count = headers.size();
            String key;
            String value;
            for (int i = 0; i < count; i++) {
                key = headers.name(i);
                value = headers.value(i);
                headerMapTemp.put(new String(key), value);
                // Matched case-insensitively. If the header repeats, the last value wins.
                if ("Content-Encoding".equalsIgnoreCase(key)) {
                    contentEncodingValue = value;
                }
            }
        }

        httpResponse.setHeaders(headerMapTemp);

        ResponseBody body = okHttpResponse.body();
        if (body != null) {
            // The stream is handed over unread and unclosed, so whoever consumes the HttpResponse
            // must read and close it. The content length may be -1 when the server did not state
            // one.
            httpResponse.setContent(body.byteStream());
            httpResponse.setContentLength(body.contentLength());

            if (!TextUtils.isEmpty(contentEncodingValue)) {
                httpResponse.setContentEncoding(contentEncodingValue);
            }

            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                // Only the top-level type is stored, so "application/json; charset=utf-8" becomes
                // "application".
                httpResponse.setContentType(mediaType.type());
            }
        }

        LogUtil.i(TAG,"response apm:" + okHttpResponse.getAPMRecord() + "  request apm:" + okHttpRequest.getAPMRecord()
                + " request:" + okHttpRequest.url());
        // The success path builds the same kind of record from the response and stores it on both
        // the HttpResponse and the request.
        APMRecord apmRecord = new APMRecord();
        apmRecord.setHostName(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().hostName() : "");
        apmRecord.setHostPort(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().hostPort() : "");
        apmRecord.setHostIP(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().hostIP() : "");
        apmRecord.setDirectHostIP(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().directHostIP() : "");
        apmRecord.setDirectHostPort(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().directHostPort() : "");
        apmRecord.setProxyName(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().proxyName() : "");
        apmRecord.setProxyPort(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().proxyPort() : "");
        apmRecord.setProtocol(okHttpResponse.getAPMRecord() != null ? okHttpResponse.getAPMRecord().protocol() : "");
        httpResponse.setAPMRecord(apmRecord);
        request.setAPMRecord(apmRecord);
        return httpResponse;

    }

    /**
     * Substitutes a zero-length body with no media type whenever createRequestBody returns null.
     */
    private RequestBody createNonNullRequestBody(Request request) throws AuthFailureError {
        RequestBody body = createRequestBody(request);
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }

    /**
     * 支持JSON方式上传
     * 支持上传自定义BODY
     * 支持FORM方式上传
     */
    private RequestBody createRequestBody(final Request currentRequest) throws AuthFailureError {
        // Precedence is JSON, then file parts, then the raw body, so a request that has both JSON
        // and files sends only the JSON.
        String postJson = currentRequest.getPostJson();
        Map<String, FilePart> postFileParts = currentRequest.getPostFileParts();
        if (postJson != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, postJson);
        } else if (postFileParts != null) {//多文件上传
            // The handler forwards body write progress to the request's onProgress, passing bytes
            // written so far and the total length.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(
                    new IPostProgressHandler() {
                        @Override
                        public void sendProgressMessage(long bytesWritten, long contentLength) {
                            LogUtil
                                    .d(TAG, "post body write:" + bytesWritten + " total:" + contentLength + " request:" + currentRequest.getUrl());
                            currentRequest.onProgress(bytesWritten, contentLength);
                        }
                    });
            // Plain params are added as form fields before the files, and parts within each group
            // follow that map's iteration order.
            multipartBuilder.setType(MultipartBody.FORM);
            Map<String, String> keyValuePairs = currentRequest.getParams();
            if (keyValuePairs != null) {
                for (Map.Entry<String, String> entry : keyValuePairs.entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, FilePart> entrySet : postFileParts.entrySet()) {
                FilePart filePart = entrySet.getValue();
                multipartBuilder.addFormDataPart(entrySet.getKey(), filePart.getFileName(),
                        RequestBody.create4WriteProcessCallback(MediaType.parse(filePart.getMimetype()),
                                new File(filePart.getFilePath())));
            }
            return multipartBuilder.build();
        } else {
            // With neither JSON nor files, the raw bytes are sent with the request's content type
            // string parsed as the media type.
            byte[] body = currentRequest.getBody();
            if (body == null) {
                LogUtil.w(TAG, "post request has no body");
                // Returning null means no body. The DELETE, POST, PUT and PATCH branches handle this explicitly.
                return null;
            }
            return RequestBody.create(MediaType.parse(currentRequest
                    .getBodyContentType()), body);
        }
    }

}
