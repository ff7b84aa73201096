package com.calbedor.net.core;

import android.os.Process;
import android.text.TextUtils;

import com.calbedor.net.cache.AHCache;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;
import com.calbedor.net.tools.L;

import java.util.concurrent.BlockingQueue;

/**
 * A single background thread that reads cached responses for queued requests one at a time and
 * passes hits to the request as FromCache data.
 */
class AHCacheDispatcher extends Thread
{
	/** The queue of requests coming in for triage. */
	private final BlockingQueue<AHRequest> mCacheQueue;

	/** Used for telling us to die. */
	private volatile boolean mQuit = false;
	private volatile boolean isStart = false;

	public AHCacheDispatcher(BlockingQueue cacheQueue)
	{
		mCacheQueue = cacheQueue;
	}

	/**
	 * Forces this dispatcher to quit immediately. If any requests are still in
	 * the queue, they are not guaranteed to be processed.
	 */
	public void quit()
	{
		mQuit = true;
		interrupt();
	}

	@Override
	public synchronized void start()
	{
		isStart = true;
		super.start();
	}
	
	public synchronized boolean isStarted()
	{
		return isStart;
	}

	public void addRequest(AHRequest request)
	{
		mCacheQueue.add(request);
	}

	@Override
	public void run()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		while (true)
		{
			try
			{
				// Get a request from the cache triage queue, blocking until
				// one is available.
				final AHRequest request = mCacheQueue.take();
				// onStart is called before the cancel check, so a canceled request still gets its
				// start callback.
				request.onStart(ECallFrom.FromCache);
				if (request.isCanceled())
				{
					// A canceled request is skipped, and onFinish is still called for it.
					request.onFinish(ECallFrom.FromCache);
					continue;
				}
				L.ii("缓存线程" + Thread.currentThread().getName() + "拿出请求 reqHash:" + request.hashCode());

				String table = request.getTableName();
				String keyWord = request.getCacheKey();
				String cacheData = null;

				// Cache lookup key is the cache key when set, else the url; a table name, when
				// set, chooses the table overload.
				if (TextUtils.isEmpty(table))
				{
					if (TextUtils.isEmpty(keyWord))
					{
						cacheData = AHCache.readCache(request.getUrl());
					}
					else
					{
						cacheData = AHCache.readCache(keyWord);
					}
				}
				else
				{
					if (TextUtils.isEmpty(keyWord))
					{
						cacheData = AHCache.readCache(request.getUrl(), table);
					}
					else
					{
						cacheData = AHCache.readCache(keyWord, table);
					}
				}

				if (!TextUtils.isEmpty(cacheData))
				{
					L.ii("缓存线程" + Thread.currentThread().getName() + "拿出请求 reqHash:" + request.hashCode() + "缓存命中");
					request.onKeyWordCacheHit();
					request.onAsyncData(cacheData, EDataFrom.FromCache, null);
				}
				else
				{
					L.ii("缓存线程" + Thread.currentThread().getName() + "拿出请求 reqHash:" + request.hashCode() + "缓存没命中");
					// An empty cached string counts as a miss, the same as no entry.
					request.onFailure(EErrorFrom.CACHE_ERROR, EErrorType.CACHE_READ_CACHE_ERROR, 0, "read cache miss!");
				}

				request.onFinish(ECallFrom.FromCache);
			}
			catch (InterruptedException e)
			{
				L.ii("缓存线程" + Thread.currentThread().getName() + "被终止");
				L.i("CacheQueueThread is Interrupted");
				// We may have been interrupted because it was time to quit.
				if (mQuit)
				{
					return;
				}
				// Any interrupt ends the thread, whether or not quit was called.
				return;
			}
		}
	}
}
