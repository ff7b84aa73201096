/*
 * Keeps one shared background HandlerThread, started lazily under the class lock. onDestroy quits
 * it and clears the reference, so the next getMQLooper call starts a new thread.
 */
package com.calbedor.advertsdk.common.service;

import android.os.HandlerThread;
import android.os.Looper;

import com.calbedor.advertsdk.common.util.L;

/**
 * ad advert mq maker<br>
 * <br>
 * - call AdvertMQMaker.onDestroy() to quit the message queue thread.<br>
 */
public class AdvertMQMaker extends HandlerThread {

	public AdvertMQMaker(String name) {
		super(name);
	}

	private static AdvertMQMaker mMQThread;

	public static Looper getMQLooper() {
		synchronized (AdvertMQMaker.class) {
			if (mMQThread == null) {
				mMQThread = new AdvertMQMaker("ad_mq_thread");
				mMQThread.start();
				L.i("ad_mq_thread is created.");
			}
			Looper looper = mMQThread.getLooper();
			// A null Looper means the thread has already ended. The dead instance is dropped so
			// the next call recreates it, and null is returned for this call.
			if (looper == null) {
				L.i("ad_mq_thread is dead.");
				onDestroy();
			}
			return looper;
		}
	}

	public static void onDestroy() {
		synchronized (AdvertMQMaker.class) {
			if (mMQThread != null) {
				mMQThread.quit();
				mMQThread = null;
			}
		}
	}

}
