/*
 * Lazily creates one NetDBOpenHelper for the whole process. A null context before first creation
 * returns null and caches nothing, so a later call can retry.
 */
package com.calbedor.net.cache.db;

import android.content.Context;

import com.calbedor.net.tools.L;

public class NetDBHelperSingleton {
	private static NetDBOpenHelper instance;

	public synchronized static NetDBOpenHelper getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				L.i("上下文为null");
				return null;
			}
			instance = new NetDBOpenHelper(context);
		}
		return instance;
	}
}
