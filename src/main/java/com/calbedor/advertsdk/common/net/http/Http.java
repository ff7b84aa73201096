/*
 * Base class for building and running one HttpURLConnection request. Subclasses gather settings
 * into parameter through the fluent setters, then call the protected steps in order. First the
 * query params are appended to the URL and the connection is opened. Then the method, headers,
 * cookies, timeouts and redirect setting are applied, and a body is written if there is one.
 * Finally the status, headers, cookies, Location and body are read into response. Headers set
 * through setGlobalHeaders live in a static map shared by every instance and are merged under each
 * request's own headers.
 */
package com.calbedor.advertsdk.common.net.http;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public abstract class Http {

	protected HttpParameter parameter = new HttpParameter();

	protected HttpResponse response = new HttpResponse();

	protected HttpURLConnection connection;

	private static final Map<String, String> globalHeaders = new LinkedHashMap<>();

	Http() {
	}
	
	/**
	 * A null value removes the global header instead of storing it.
	 */
	public static void setGlobalHeaders(String name, String value) {
		if (value != null) {
			globalHeaders.put(name, value);
		} else {
			globalHeaders.remove(name);
		}
	}

	public abstract Http setUrl(String url);

	public abstract Http setParams(String name, String value);

	public abstract Http setParams(Map<String, String> params);

	public abstract Http setMultiParams(String name, String[] values);

	public abstract Http setMultiParams(Map<String, String[]> params);

	public abstract Http setHeader(String name, String value);

	public abstract Http setHeaders(Map<String, String> headers);

	public abstract Http setCookie(HttpCookie cookie);

	public abstract Http setCookies(List<HttpCookie> cookies);

	public abstract Http setConnectionTimeout(int connectionTimeout);

	public abstract Http setReadTimeout(int readTimeout);

	public abstract Http setBody(String body);

	public abstract Http setFollowRedirects(boolean follow);

	public abstract int execute() throws Exception;

	public void createConnection() throws IOException {
		connection = (HttpURLConnection) new URL(parameter.url).openConnection();
	}

	protected void setRequestMethod(String method) throws Exception {
		connection.setRequestMethod(method);
	}

	/**
	 * Headers whose filtered value is empty are skipped rather than sent blank.
	 */
	protected void setRequestHeaders() {
		Map<String, String> requestHeaders = mergeHeaders(parameter.requestHeaders);

		if (requestHeaders != null) {
			for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
				String name = entry.getKey();
				String value = HttpUtil.filterValue(entry.getValue());

				if (!TextUtils.isEmpty(value)) {
					connection.setRequestProperty(name, value);
				}
			}
		}
	}

	/**
	 * Per-request headers win over global ones with the same name. Globals are copied first so the
	 * static map is not changed. With no globals the request's own map is returned as is, and null
	 * comes back when both are absent.
	 */
	private Map<String, String> mergeHeaders(Map<String, String> requestHeaders) {
		Map<String, String> globals = null;

		if (!globalHeaders.isEmpty()) {
			globals = new LinkedHashMap<String, String>();
			globals.putAll(globalHeaders);
		}

		if (requestHeaders != null) {
			if (globals == null) {
				globals = requestHeaders;
			} else {
				globals.putAll(requestHeaders);
			}
		}

		return globals;
	}

	protected void setCookies() {
		if (parameter.cookies != null) {
			StringBuilder builder = new StringBuilder();

			for (HttpCookie cookie : parameter.cookies) {
				builder.append(String.format("%s=%s;", cookie.getName(), cookie.getValue()));
			}

			// Only the final separator is stripped; for example, cookies a=1 and b=2 give
			// "a=1;b=2".
			String cookie = builder.toString().replaceAll(";$", "");
			connection.setRequestProperty("Cookie", cookie);
		}
	}

	/**
	 * Rewrites parameter.url in place, so a second call on the same URL appends the params again.
	 * HttpGet resets the URL before each attempt to avoid this.
	 */
	protected void setRequestParams() {
		if (parameter.requestParams != null && !parameter.requestParams.isEmpty()) {
			parameter.url = HttpUtil.appendQueryString(parameter.url, parameter.requestParams);
		}

		if (parameter.requestMultiParams != null && !parameter.requestMultiParams.isEmpty()) {
			parameter.url = HttpUtil.appendMultiQueryString(parameter.url, parameter.requestMultiParams);
		}
	}

	/**
	 * A zero timeout leaves the connection's default in place.
	 */
	protected void setConnectionTimeout() {
		if (parameter.connectionTimeout != 0) {
			connection.setConnectTimeout(parameter.connectionTimeout);
		}
	}

	protected void setReadTimeout() {
		if (parameter.readTimeout != 0) {
			connection.setReadTimeout(parameter.readTimeout);
		}
	}

	/**
	 * Form params decide the Content-Type, but when both a form and a body are present both are
	 * written, form bytes first. File and InputStream bodies are read fully and closed. For
	 * example, a 10-byte form plus a 5-byte String body gives a fixed length of 15. A total of 0,
	 * or one above Integer.MAX_VALUE, switches to chunked streaming with the default chunk size.
	 */
	@SuppressWarnings("resource")
	protected void setRequestBody() throws IOException {
		Map<String, String> form = parameter.requestParams;
		Object body = parameter.requestBody;

		if (form != null && !form.isEmpty()) {
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		} else if (body != null) {
			connection.setDoOutput(true);

			if (body instanceof String) {
				connection.addRequestProperty("Content-Type", "text/plain");
			} else {
				connection.addRequestProperty("Content-Type", "application/octet-stream");
			}
		} else {
			connection.setDoOutput(false);
			return;
		}

		byte[] formdata = null;
		byte[] bodydata = null;
		long contentLength = -1;

		if (form != null) {
			formdata = HttpUtil.queryString(form).getBytes();
			contentLength = formdata.length;
		}

		if (body != null) {
			if (body instanceof File) {
				FileInputStream fis = new FileInputStream((File) body);
				bodydata = HttpUtil.readBytes(fis);
				HttpUtil.close(fis);
			} else if (body instanceof InputStream) {
				InputStream is = (InputStream) body;
				bodydata = HttpUtil.readBytes(is);
				HttpUtil.close(is);
			} else if (body instanceof byte[]) {
				bodydata = (byte[]) body;
			} else if (body instanceof String) {
				bodydata = ((String) body).getBytes();
			}

			if (contentLength == -1) {
				contentLength = 0;
			}

			contentLength += bodydata == null ? 0 : bodydata.length;
		}

		if (contentLength > Integer.MAX_VALUE || contentLength <= 0) {
			connection.setChunkedStreamingMode(-1);
		} else {
			connection.setFixedLengthStreamingMode((int) contentLength);
		}

		DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

		if (formdata != null) {
			dos.write(formdata);
		}

		if (bodydata != null) {
			dos.write(bodydata);
		}

		dos.flush();
		dos.close();
	}

	/**
	 * Only a false setting is applied; otherwise the connection keeps its default redirect
	 * behaviour.
	 */
	protected void setFollowRedirects() {
		if (!parameter.followRedirects) {
			connection.setInstanceFollowRedirects(parameter.followRedirects);
		}
	}

	protected String getRequestUrl() {
		return parameter.url;
	}

	protected void parseResponseCode() throws IOException {
		response.code = connection.getResponseCode();
	}

	public int getResponseCode() {
		return response.code;
	}

	protected void parseResponseHeaders() {
		Map<String, List<String>> headers = connection.getHeaderFields();
		if (headers != null) {
			response.headers.putAll(headers);
		}
	}

	public Map<String, List<String>> getResponseHeaders() {
		return response.headers;
	}

	protected void parseResponseCookies() {
		List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
		if (cookies != null) {
			for (String cookie : cookies) {
				// Only the first cookie parsed from each Set-Cookie header line is kept.
				response.cookies.add(HttpCookie.parse(cookie).get(0));
			}
		}
	}

	public List<HttpCookie> getResponseCookies() {
		return response.cookies;
	}

	protected void parseRedirectUrl() {
		List<String> locations = connection.getHeaderFields().get("Location");
		if (locations != null) {
			response.redirectUrl = locations.get(0);
		}
	}

	public String getRedirectUrl() {
		return response.redirectUrl;
	}

	/**
	 * The status is read first if not yet known, because it decides between the input stream and
	 * the error stream. A Content-Encoding of gzip or deflate wraps the stream in a decompressor.
	 * Only a successful response fills response.body; an error response is read to the end and
	 * discarded, leaving body unchanged.
	 */
	protected void parseResponseBody() throws IOException {
		if (response.code == 0) {
			parseResponseCode();
		}

		String encoding = connection.getContentEncoding();
		InputStream is = null;

		if (response.isSuccess()) {
            is = connection.getInputStream();
		} else {
            is = connection.getErrorStream();
		}

	    if ("gzip".equalsIgnoreCase(encoding)) {
			is = new GZIPInputStream(is);
		} else if ("deflate".equalsIgnoreCase(encoding)) {
			is = new InflaterInputStream(is, new Inflater(false), 512);
		}

		if (response.isSuccess()) {
			if (is != null) {
				try {
					response.body = HttpUtil.readBytes(is);
				} catch (IOException e) {
					// If reading fails, the remaining stream is drained and the error is
					// passed on to the caller.
					parseErrorResponse(is);
					throw e;
				}
			}
		} else {
			parseErrorResponse(is);
		}
	}

	public byte[] getResponseBody() {
		return response.body;
	}

    /**
     * Reads and throws away the stream in 1 KB chunks, ignoring read errors.
     */
    protected void parseErrorResponse(InputStream errorStream) {
		if (errorStream != null) {
			try {
				byte[] buff = new byte[1024];
				while (errorStream.read(buff) != -1);
            } catch (IOException ignore) {
            }
		}
	}
}
