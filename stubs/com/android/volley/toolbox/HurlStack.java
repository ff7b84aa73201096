/*
 * Stand-in for the network stack of the app maker's modified Volley (no registry serves it): sends a
 * request over HttpURLConnection with the request's timeouts, headers and body (JSON, multipart
 * files with upload progress, or form params), follows no redirects, and notes where it went.
 */
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.calbedor.net.core.FilePart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HurlStack implements HttpStack {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Redirects are never followed, so a 3xx answer reaches the dispatcher as a status outside
        // 200–299. Standard Volley's HurlStack instead follows
        // HttpURLConnection.getFollowRedirects(), which is true by default.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setConnectTimeout(timeout(request.getConnectTimeoutMillis(), request.getConnectionTimeout()));
        connection.setReadTimeout(timeout(request.getReadTimeoutMillis(), request.getSocketTimeout()));
        connection.setRequestMethod(METHODS[request.getMethod()]);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.addRequestProperty(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
            connection.addRequestProperty(e.getKey(), e.getValue());
        }
        int method = request.getMethod();
        if (method == Request.Method.POST || method == Request.Method.PUT
                || method == Request.Method.DELETE || method == Request.Method.PATCH) {
            writeBody(connection, request);
        }

        APMRecord apmRecord = new APMRecord();
        apmRecord.setHostName(url.getHost());
        apmRecord.setHostPort(String.valueOf(url.getPort() != -1 ? url.getPort() : url.getDefaultPort()));
        apmRecord.setHostIP("");
        apmRecord.setDirectHostIP("");
        apmRecord.setDirectHostPort("");
        apmRecord.setProxyName("");
        apmRecord.setProxyPort("");
        apmRecord.setProtocol("http/1.1");
        request.setAPMRecord(apmRecord);

        int code = connection.getResponseCode();
        if (code == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        HttpResponse response = new HttpResponse();
        response.setCode(code);
        response.setMessage(connection.getResponseMessage());
        Map<String, String> responseHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                responseHeaders.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
        }
        response.setHeaders(responseHeaders);
        response.setAPMRecord(apmRecord);
        InputStream content;
        if (method == Request.Method.HEAD || code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            content = new ByteArrayInputStream(new byte[0]);
        } else if (code >= 400) {
            content = connection.getErrorStream();
            if (content == null) {
                content = new ByteArrayInputStream(new byte[0]);
            }
        } else {
            content = connection.getInputStream();
        }
        response.setContent(content);
        response.setContentLength(connection.getContentLengthLong());
        response.setContentEncoding(connection.getContentEncoding());
        String type = connection.getContentType();
        if (type != null) {
            int slash = type.indexOf('/');
            response.setContentType(slash > 0 ? type.substring(0, slash) : type);
        }
        return response;
    }

    /** Milliseconds when set, else the seconds value. */
    private static int timeout(long millis, int seconds) {
        return (int) (millis != 0 ? millis : seconds * 1000L);
    }

    private static void writeBody(HttpURLConnection connection, Request<?> request) throws IOException {
        String json = request.getPostJson();
        Map<String, FilePart> files = request.getPostFileParts();
        if (json != null) {
            write(connection, "application/json; charset=utf-8", json.getBytes("UTF-8"));
        } else if (files != null) {
            writeMultipart(connection, request, files);
        } else {
            byte[] body = request.getBody();
            if (body != null) {
                write(connection, request.getBodyContentType(), body);
            }
        }
    }

    private static void write(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /** Params first, then the files; upload progress goes to request.onProgress. */
    private static void writeMultipart(HttpURLConnection connection, Request<?> request, Map<String, FilePart> files)
            throws IOException {
        String boundary = UUID.randomUUID().toString();
        String encoding = request.getParamEncoding();
        StringBuilder head = new StringBuilder();
        Map<String, String> params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                head.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                        .append(e.getValue()).append("\r\n");
            }
        }
        long total = 0;
        for (FilePart part : files.values()) {
            total += new File(part.getFilePath()).length();
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setChunkedStreamingMode(0);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(head.toString().getBytes(encoding));
            long written = 0;
            byte[] buffer = new byte[8192];
            for (Map.Entry<String, FilePart> e : files.entrySet()) {
                FilePart part = e.getValue();
                String partHead = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + part.getFileName() + "\"\r\n"
                        + "Content-Type: " + part.getMimetype() + "\r\n\r\n";
                out.write(partHead.getBytes(encoding));
                InputStream in = new FileInputStream(part.getFilePath());
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        request.onProgress(written, total);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(encoding));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(encoding));
        } finally {
            out.close();
        }
    }
}
