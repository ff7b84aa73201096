/*
 * Sends SignalR client log output to LogUtil under one tag, with the log level before each
 * message.
 */
package com.melrilio.ucsignal;

import com.melrilio.atclibrary.utils.LogUtil;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class UCHubLogger implements Logger {

	@Override
	public void log(String s, LogLevel logLevel) {
		LogUtil.d("UCHubLogger", logLevel.toString() + " - " + s);
	}
}
