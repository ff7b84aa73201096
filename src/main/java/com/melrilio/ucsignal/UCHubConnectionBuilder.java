/*
 * Base for hub connection builders. It provides a static factory that rejects a null or empty url
 * before creating a HubConnection, and leaves build to subclasses.
 */
package com.melrilio.ucsignal;

import microsoft.aspnet.signalr.client.hubs.HubConnection;

public abstract class UCHubConnectionBuilder {

	/**
	 * 创建一个新的集线器
	 */
	public static HubConnection create(String url) {
		if (url == null || url.isEmpty()) {
			throw new IllegalArgumentException("A valid url is required.");
		}

		return new HubConnection(url);
	}

	/**
	 * 创建一个集线器 为createHubProxy做准备
	 */
	public abstract HubConnection build();
}
