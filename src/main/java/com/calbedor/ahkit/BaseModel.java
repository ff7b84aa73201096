/*
 * Static helpers for model classes that start HTTP requests. Each helper builds an HttpRequest,
 * adds the userkey and udid headers, wraps the caller's callback and calls start(). A wrapped
 * callback returns early when the passed Context is an Activity that is finishing. The typed
 * variant parses the response into ResponseBean through a Gson TypeToken; the others hand back the
 * raw result string.
 */
package com.calbedor.ahkit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.utils.AHJsonParse;
import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 基本的Model
 * <p>
 * 这里写整个共用的一些方法
 * </p>
 */
public class BaseModel {

	
	/**
	 * Thin wrappers over AHJsonParse so subclasses share one JSON setup.
	 */
	protected static <T> T fromJson(String content, Class<T> clazz)
	{
		return AHJsonParse.fromJson(content, clazz);
	}
	
	protected static <T> T fromJson(String content, Type type)
	{
		return AHJsonParse.fromJson(content, type);
	}
	
	protected static String toJson(Object obj)
	{
		return AHJsonParse.toJson(obj);
	}
	

	/**
	 * 给HttpRequest的header添加公参：userkey和udid
	 * 
	 * @param context
	 * @param httpRequest
	 */
	private static void addHeaderCommonParams(Context context, HttpRequest httpRequest) {
		// With no request, or no context from either the argument or AHNetWork, headers are left
		// untouched.
		if (httpRequest == null) {
			return;
		}

		if (context == null) {
			context = AHNetWork.getApplicationContext();
		}

		if (context == null) {
			return;
		}

		Map<String, String> headers = httpRequest.getHeaders();
		// Headers already on the request are kept, and userkey and udid are added to them.
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		AHAPIHelper.appendUserKey(context, headers);
		AHAPIHelper.appendUdid(context, headers);
		httpRequest.setHeaders(headers);
	}

	public interface OnModelRequestStringCallback {

		public void onSuccess(HttpRequest request, String result);

		public void onFailure(HttpRequest request, HttpRequest.HttpError error);
	}

	public interface OnFileRequestCallback {

		public void onProcess(HttpRequest request, long total, long transfered);

		public void onSuccess(HttpRequest request, String result);

		public void onError(HttpRequest request, HttpRequest.HttpError error);
	}

	public interface OnModelRequestCallback<T> {

		public void onSuccess(HttpRequest request, ResponseBean<T> responseBean);

		public void onFailure(HttpRequest request, HttpRequest.HttpError error);
	}

	public interface OnUploadRequestCallback {

		public void onProcess(HttpRequest request, long total, long transfered);

		public void onSuccess(HttpRequest request, String result);

		public void onFailure(HttpRequest request, HttpRequest.HttpError error);
	}
	
	/**
	 * A null context means shouldCancel is always false, so callbacks are always delivered.
	 */
	protected static <T> HttpRequest request(String method, String url, Map<String, String> params , TypeToken typeToken, final OnModelRequestCallback<T> listener) {
		return request(null,method,url,params,typeToken,listener);
	}

	protected static <T> HttpRequest request(Context context, String method, String url, Map<String, String> params, final TypeToken typeToken, final OnModelRequestCallback<T> listener) {
		final HttpRequest httpRequest = new HttpRequest(method, url, params);
		addHeaderCommonParams(context, httpRequest);
		if (listener != null) {
			httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

				@Override
				public void onSuccess(HttpRequest request, Object result) {

					if (shouldCancel(context)) {
						return;
					}

					ResponseBean<T> responseBean = null;

					if (result != null) {
						// The raw result is parsed with the token's type. A null result gives a
						// null bean, and listener.onSuccess is still called.
						responseBean = fromJson(result.toString(), typeToken.getType());
						 // Logs the full response and parsed bean on every success.
						 Log.d("GJP", "response = " + result);
						 Log.d("GJP", "responseBean = " + toJson(responseBean));
					}
					listener.onSuccess(request, responseBean);
				}

				@Override
				public void onError(HttpRequest request, HttpRequest.HttpError error) {

					if (shouldCancel(context)) {
						return;
					}

					listener.onFailure(request, error);
				}

			});
		}

		httpRequest.start();

		return httpRequest;
	}

	protected static HttpRequest request(String method,String url,Map<String, String> params, final OnModelRequestStringCallback listener) {
		// The null fifth argument resolves to the headers overload, because the TypeToken overload
		// needs an OnModelRequestCallback.
		return request(null,method, url, params, null, listener);
	}

	protected static <T> HttpRequest request(Context context, String method,String url, Map<String, String> params,final OnModelRequestStringCallback listener) {
		return request(context, method, url, params,null, listener);
	}

	protected static <T> HttpRequest request(Context context, String method, String url, Map<String, String> params, Map<String, String> headers, final OnModelRequestStringCallback listener) {
		final HttpRequest httpRequest = new HttpRequest(method, url, params);
		// Copying the caller's headers keeps addHeaderCommonParams from writing userkey and udid
		// into the caller's map.
		if (headers != null && headers.size() > 0) {
			httpRequest.setHeaders(new HashMap<String, String>(headers));
		}
		addHeaderCommonParams(context, httpRequest);

		if (listener != null) {
			httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

				@Override
				public void onSuccess(HttpRequest request, Object result) {
					if (shouldCancel(context)) {
						return;
					}

					listener.onSuccess(request, result == null ? null : result.toString());
				}

				@Override
				public void onError(HttpRequest request, HttpRequest.HttpError error) {
					if (shouldCancel(context)) {
						return;
					}

					listener.onFailure(request, error);
				}
			});
		}

		httpRequest.start();

		return httpRequest;
	}

	protected static HttpRequest requestFile(Context context, String url, String savePath,final OnFileRequestCallback listener) {
		// Downloads use GET with no params; the body is saved to savePath.
		final HttpRequest httpRequest = new HttpRequest("GET", url);
		addHeaderCommonParams(context, httpRequest);

		httpRequest.setSavePath(savePath);

		if (listener != null) {
			// A FileRequestListener also receives progress, and progress is forwarded only while
			// the Activity is not finishing.
			httpRequest.setHttpRequestListener(new HttpRequest.FileRequestListener() {

				@Override
				public void onSuccess(HttpRequest request, Object result) {
					if (shouldCancel(context)) {
						return;
					}

					listener.onSuccess(request, result == null ? null : result.toString());

				}

				@Override
				public void onError(HttpRequest request, HttpRequest.HttpError error) {
					if (shouldCancel(context)) {
						return;
					}

					listener.onError(request, error);
				}

				@Override
				public void onProcess(HttpRequest request, long total,long transfered) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onProcess(request, total, transfered);
				}
			});
		}

		httpRequest.start();
		return httpRequest;
	}

	/**
	 * 文件上传
	 * 
	 * @param url
	 * @param uploadData
	 * @param listener
	 * @return 已启动的HttpRequest
	 */
	protected static HttpRequest requestUpload(Context context, String url, byte[] uploadData, HttpRequest.MimeType mimeType, Map<String, String> params, final OnUploadRequestCallback listener) {
		// Sends the bytes as POST with the given params and MIME type; the result string goes to
		// the listener.
		final HttpRequest httpRequest = new HttpRequest("POST", url, params);
		addHeaderCommonParams(context, httpRequest);

		httpRequest.setUploadDataType(uploadData, mimeType);

		if (listener != null) {

			httpRequest.setHttpRequestListener(new HttpRequest.FileRequestListener() {

				@Override
				public void onSuccess(HttpRequest request, Object result) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onSuccess(request, result == null ? null : result.toString());
				}

				@Override
				public void onError(HttpRequest request, HttpRequest.HttpError error) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onFailure(request, error);
				}

				@Override
				public void onProcess(HttpRequest request, long total, long transfered) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onProcess(request, total, transfered);
				}

			});
		}
		httpRequest.start();
		return httpRequest;
	}

	/**
	 * 文件上传
	 * 
	 * @param url
	 * @param uploadSource
	 * @param listener
	 * @return 已启动的HttpRequest
	 */
	protected static HttpRequest requestUpload(Context context, String url, String uploadSource, HttpRequest.MimeType mimeType, Map<String, String> params, final OnUploadRequestCallback listener) {
		final HttpRequest httpRequest = new HttpRequest("POST", url, params);
		addHeaderCommonParams(context, httpRequest);

		// Like the byte-array upload, but the data comes from uploadSource rather than from
		// memory.
		httpRequest.setUploadPathType(uploadSource, mimeType);

		if (listener != null) {

			httpRequest.setHttpRequestListener(new HttpRequest.FileRequestListener() {

				@Override
				public void onSuccess(HttpRequest request, Object result) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onSuccess(request, result == null ? null : result.toString());
				}

				@Override
				public void onError(HttpRequest request, HttpRequest.HttpError error) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onFailure(request, error);
				}

				@Override
				public void onProcess(HttpRequest request, long total, long transfered) {
					if (shouldCancel(context)) {
						return;
					}
					listener.onProcess(request, total, transfered);
				}

			});
		}
		httpRequest.start();
		return httpRequest;
	}

	/**
	 * 检查是否应该停止请求或回调
	 * 
	 * @param context
	 * @return
	 */
	protected static boolean shouldCancel(Context context) {
		// Only an Activity context can cancel, and only once it is finishing. A null, application
		// or other non-Activity context always lets callbacks run.
		if (context == null) { return false; }

		if (context != null) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity == null || activity.isFinishing()) { return true; }
			}
		} else {
			return true;
		}
		return false;

	}
}
