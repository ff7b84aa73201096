/*
 * Hands out request queues. One default queue is created on first use and shared by all callers,
 * and named queues are created once per tag and kept in a map. Both methods hold the class lock.
 */
package com.calbedor.net.core;

import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.tools.L;

import java.util.HashMap;
import java.util.Map;

public class AHReqQueueFactory
{
	// 获取自定义网络请求队列
	private static Map<String, AHRequestQueue> queueMap = new HashMap<String, AHRequestQueue>();
	// 默认的网络请求队列
	private static AHRequestQueue queue;

	/**
	 * 默认的请求队列
	 */
	public static synchronized AHRequestQueue getDefaultReqQueue()
	{
		if (queue == null)
			queue = new AHRequestQueue();
		else {
			L.ii("使用默认的请求队列");
		}
		return queue;
	}

	/**
	 * 自定义的请求队列,按tag缓存
	 * 
	 * @param tag
	 * @return
	 */
	public static synchronized AHRequestQueue getRequestQueue(String tag)
	{
		// Repeat calls with the same tag return the same queue; because HashMap accepts a null
		// key, null works as a tag too.
		if (queueMap.containsKey(tag))
		{
			L.ii("创建了已有的网络队列:" + tag);
			return queueMap.get(tag);
		}
		AHRequestQueue q = new AHRequestQueue();
		L.ii("创建了一个新的网络队列:" + tag);
		queueMap.put(tag, q);
		return q;
	}
}
