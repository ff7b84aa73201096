/*
 * Performs HTTP GET requests with two layers of retry. When retryCount is 0, execute runs
 * preformWithHardRetry once. Otherwise it makes up to retryCount + 1 attempts, asking the
 * RetryCallBack for a rewritten URL on each attempt after the first. HttpRetryManager decides
 * whether a response code calls for another try, whether an exception is recoverable and how long
 * to wait. Each attempt resets the URL, rebuilds the connection from parameter and disconnects
 * afterwards; setBody is rejected.
 */
package com.calbedor.advertsdk.common.net.http;

import com.calbedor.advertsdk.common.util.L;

import java.io.EOFException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpGet extends Http {

	private HttpRetryManager retryManager = HttpRetryManager.DEFAULT;
	private HttpRetryManager.RetryCallBack callBack = null;
	
	private int retryCount;
	
	public void setRetryCallBack(HttpRetryManager.RetryCallBack callBack) {
		this.callBack = callBack;
	}
	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public Http setUrl(String url) {
        parameter.url = url;
		return this;
	}

	@Override
	public Http setParams(String name, String value) {
        if (parameter.requestParams == null) {
            parameter.requestParams = new HashMap<String, String>();
		}
        parameter.requestParams.put(name, value);
		return this;
	}

	@Override
	public Http setParams(Map<String, String> params) {
        parameter.requestParams = params;
		return this;
	}

	@Override
	public Http setMultiParams(String name, String[] values) {
        if (parameter.requestMultiParams == null) {
            parameter.requestMultiParams = new HashMap<String, String[]>();
		}
        parameter.requestMultiParams.put(name, values);
		return this;
	}

	@Override
	public Http setMultiParams(Map<String, String[]> params) {
        parameter.requestMultiParams = params;
		return this;
	}

	@Override
	public Http setHeader(String name, String value) {
        if (parameter.requestHeaders == null) {
            parameter.requestHeaders = new HashMap<String, String>();
		}
        parameter.requestHeaders.put(name, value);
		return this;
	}

	@Override
	public Http setHeaders(Map<String, String> headers) {
        parameter.requestHeaders = headers;
		return this;
	}

	@Override
	public Http setCookie(HttpCookie cookie) {
        if (parameter.cookies == null) {
            parameter.cookies = new ArrayList<HttpCookie>();
		}
        parameter.cookies.add(cookie);
		return this;
	}

	@Override
	public Http setCookies(List<HttpCookie> cookies) {
        parameter.cookies = cookies;
		return this;
	}

	@Override
	public Http setConnectionTimeout(int connectionTimeout) {
        parameter.connectionTimeout = connectionTimeout;
		return this;
	}

	@Override
	public Http setReadTimeout(int readTimeout) {
        parameter.readTimeout = readTimeout;
		return this;
	}

	@Override
	public Http setBody(String body) {
		throw new UnsupportedOperationException("Not supported for HTTP GET");
	}

	@Override
	public Http setFollowRedirects(boolean follow) {
        parameter.followRedirects = follow;
		return this;
	}

	@Override
	public int execute() throws Exception {

		String requestUrl = getRequestUrl();

		if(retryCount == 0){
			preformWithHardRetry(requestUrl);
		}else{	
			// With retryCount 2, attempts 0, 1 and 2 are allowed. Each retry asks the callback to
			// rewrite the original requestUrl, not the previous retry's URL. A recoverable
			// exception on the last attempt ends the loop, and the code returned is whatever
			// response.code still holds from an earlier read.
			for (int retryAttempt = 0; retryAttempt <= retryCount; retryAttempt++) {
				try {
					if(retryAttempt > 0 && callBack != null){
						String url = callBack.retry(requestUrl);//重试去拿最新请求地址url
						preformWithHardRetry(url);
					}else{
						preformWithHardRetry(requestUrl);
					}
					if (!retryManager.isAllowRetry(getResponseCode()))
						break;
				} catch (Exception e) {
					if (!retryManager.isRecoverable(e))
						throw e;
				}
				
				retryManager.wait(retryAttempt);
			}
		}

		return getResponseCode();
	}
	

	/**
	 * Repeats the request once more, at once and outside the retry count, when it fails with
	 * EOFException. Any other exception, or a second failure, goes to the caller.
	 */
	private void preformWithHardRetry(String url) throws Exception{

		try{

			preform(url);

		}catch(Exception e){

			L.e( e.getMessage());

			//java.io.EOFException retry get again
			if(e instanceof EOFException){
				L.e("java.io.EOFException retry post again.");
				preform(url);
			}else{
				throw e;
			}
		}
	}

	private void preform(String url) throws Exception{


		try {
			// Setting the URL first drops query params appended by an earlier attempt before
			// setRequestParams appends them again. The params must be on the URL before
			// createConnection opens it.
			setUrl(url);
			setRequestParams();
			createConnection();
			setRequestMethod("GET");
			setRequestHeaders();
			setCookies();
			setConnectionTimeout();
			setReadTimeout();
			setFollowRedirects();
			// Reading the status code sends the request, so every request setting has to come
			// before this line.
			parseResponseCode();
			parseResponseHeaders();
			parseResponseCookies();
			parseRedirectUrl();
			parseResponseBody();
		} catch (Exception e) {
			throw e;
		} finally {
			// The connection is released whether the attempt succeeds or throws.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
