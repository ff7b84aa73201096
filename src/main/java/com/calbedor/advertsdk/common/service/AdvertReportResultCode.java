/*
 * Maps failed request results to negative detail codes, and maps codes to short messages, for
 * AdvertReportMonitor. Only -1 is refined: the exception's type then chooses the code, and any
 * other code is returned as given.
 */
package com.calbedor.advertsdk.common.service;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * ad report http result code<br>
 * 上报错误码，结合监控使用
 */
class AdvertReportResultCode {

	public static final int HTTP_EXCEPTION_CODE_DEFAULT = -1;
	
	// too many redirect err
	public static final int HTTP_EXCEPTION_TOO_MANY_REDIRECT = -2;

	// ConnectException
	public static final int HTTP_EXCEPTION_CONNECTION = -3;
	
	// SocketTimeoutException
	public static final int HTTP_EXCEPTION_SOCKET_TIME_OUT = -4;

	// UnknownHostException
	public static final int HTTP_EXCEPTION_HOST = -5;

	// SocketException
	public static final int HTTP_EXCEPTION_SOCKET = -6;

	// SSLHandshakeException
	public static final int HTTP_EXCEPTION_SSL_HANDSHAKE = -7;

	// SSLException
	public static final int HTTP_EXCEPTION_SSL = -8;

	// IOException
	public static final int HTTP_EXCEPTION_IO = -9;

	// NoRouteToHostException
	public static final int HTTP_EXCEPTION_ROUTE = -10;

	/*** 
	 * 根据异常信息，定义错误的code
	 * @param errCode -1 未知情况，其它为base code(所有监控以base code为准)
	 * @param e 为异常信息
	 * @return int 详细的单条数据上报失败code
	 */
	public static int getDetailErrorCode(int errCode, Exception e) {
		// The order of these instanceof tests matters. ConnectException and NoRouteToHostException
		// are SocketExceptions, SSLHandshakeException is an SSLException, and all of these are
		// IOExceptions. The specific checks must therefore come before the SocketException,
		// SSLException and IOException checks, or they would never match.
		if (-1 == errCode) {
			if (e instanceof java.net.ConnectException) {
				// ConnectException
				return HTTP_EXCEPTION_CONNECTION;
			} else if (e instanceof java.net.SocketTimeoutException) {
				// SocketTimeoutException
				return HTTP_EXCEPTION_SOCKET_TIME_OUT;
			} else if (e instanceof java.net.NoRouteToHostException) {
				// NoRouteToHostException
				return HTTP_EXCEPTION_ROUTE;
			} else if (e instanceof UnknownHostException) {
				return HTTP_EXCEPTION_HOST;
			} else if (e instanceof javax.net.ssl.SSLHandshakeException) {
				// SSLHandshakeException
				return HTTP_EXCEPTION_SSL_HANDSHAKE;
			} else if (e instanceof SocketException) {
				// SocketException
				return HTTP_EXCEPTION_SOCKET;
			} else if (e instanceof SSLException) {
				// SSLException
				return HTTP_EXCEPTION_SSL;
			} else if (e instanceof IOException) {
				// IOException
				return HTTP_EXCEPTION_IO;
			} else {
				// A null exception, or an exception outside the IO family, falls through here, so
				// -1 in gives -1 out.
				return HTTP_EXCEPTION_CODE_DEFAULT;
			}
		} else {
			return errCode;
		}
	}

	/*** 
	 * 根据异常code获取错误信息
	 * @param code 详细的单条数据上报失败code
	 * @return String 错误信息
	 */
	public static String getErrorMessageByCode(int code) {
		// Only -2 has its own text; every other code, including -1 and positive HTTP codes, yields
		// "request failed".
		switch (code) {
			case HTTP_EXCEPTION_TOO_MANY_REDIRECT:
				return "too many redirect err";
			case HTTP_EXCEPTION_CODE_DEFAULT:
				return "request failed";
			default:
				return "request failed";
		}
	}

}
