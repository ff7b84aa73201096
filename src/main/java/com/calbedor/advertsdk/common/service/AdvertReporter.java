/*
 * Sends tracking URLs in one of two ways: once, straight to HttpTaskScheduler, or through a
 * database cache. The cache is drained in batches by AdvertReporterWithCache threads, with
 * retries. Public calls post commands to a Handler on the shared AdvertMQMaker looper, so the work
 * runs in order on that background thread. If no looper is available, the same handle methods run
 * on the calling thread instead. After each batch the worker calls internalScheduleNext to fetch
 * more, and scheduleNext lets callers trigger draining with a debounce.
 */
package com.calbedor.advertsdk.common.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.advertsdk.common.net.schedule.HttpTaskScheduler;
import com.calbedor.advertsdk.common.storage.AdvertDB;
import com.calbedor.advertsdk.common.util.AdvertDeviceHelper;
import com.calbedor.advertsdk.common.util.L;
import com.calbedor.advertsdk.common.util.ReportUrlHelper;

import java.net.URLDecoder;
import java.util.List;

/**
 * ad advert report manager class.<br>
 * <br>
 * - tasks by @sendReportOnce(XXX) method to send reports only once will be sent immediately
 * - tasks by @reportWithCache(XXX) method to send reports with cache will be saved first
 * - @scheduleNext() or @internalScheduleNext() method must be invoked for executing the pending tasks
 */
public class AdvertReporter {

	private static final int COMMAND_REPORT_JUST_ONCE = 200;
	private static final int COMMAND_REPORT_WITH_CACHE = 206;
	private static final int COMMAND_SCHEDULE_NEXT = 302;
	private static final int COMMAND_INTERNAL_SCHEDULE = 303;
            
	// 一次连续处理的最大pv个数
	private static final int PROCESS_LIMIT = 5;
	// call scheduleNext method will delay to execute
	private static final long VALID_CALL_INTERVAL = 1500L;
	// 两次execute之间的间隔
	private static final long INTERNAL_SCHEDULE_INTERVAL = 500L;
	// 最大有效时间为2天
	private static final long MAX_VALID_TIME = 1000 * 60 * 60 * 24 * 2L; 
	
	/**
	 * Created lazily by getHandler with double-checked locking. It stays null while no looper can
	 * be obtained, which sends every call down the direct path.
	 */
	private static AsyncHandler sHandler;
	
	/**
	 * 通过一次请求的方式提交数据
	 */
	public static void sendReportOnce(String url) {
		sendReportOnce(new String[]{url}, null);
	}

	/**
	 * 通过一次请求的方式提交数据
	 */
	public static void sendReportOnce(List<String> urls) {
		sendReportOnce(ReportUrlHelper.listToArray(urls), null);
	}

	/**
	 * 通过一次请求的方式提交数据
	 */
	public static void sendReportOnce(String[] urls) {
		sendReportOnce(urls, null);
	}

	/**
	 * 通过一次请求的方式提交数据
	 */
	public static void sendReportOnce(List<String> urls, String pvId) {
		sendReportOnce(ReportUrlHelper.listToArray(urls), pvId);
	}
	
	/**
	 * 请求实现-通过异步线程发起消息调用
	 */
	private static void sendReportOnce(String[] urls, String pvId) {
		if (urls == null || urls.length <= 0) {
			return;
		}

		Handler handler = getHandler();
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = COMMAND_REPORT_JUST_ONCE;
			msg.obj = urls;
			// The pv id travels in the message Bundle under sourceTag. It is left out when null or
			// empty, which turns monitoring off for those tasks.
			if (pvId != null && !"".equals(pvId)) {
				Bundle data = new Bundle();
				data.putString("sourceTag", pvId);
				msg.setData(data);
			}
			handler.sendMessage(msg);
		} else {
			// 直接执行
			handleSendReportOnce(urls, pvId);
		}
	}

	/**
	 * 请求实现-直接请求数据
	 */
	private static void handleSendReportOnce(String[] urls, String pvId) {
		for (int i = 0; i < urls.length; i++) {
			try {
				String url = urls[i];
				if (url != null) {
					url = url.trim();
					if (url.startsWith("http%3A%2F%2F") ||  url.startsWith("https%3A%2F%2F")) {
						url = URLDecoder.decode(url);
					}
					AdvertSimpleReporter task = new AdvertSimpleReporter(url);
					// Monitoring is on only when a pv id was supplied; for example,
					// sendReportOnce(list, "p1") enables it but sendReportOnce(list) does not.
					task.enableMonitor(pvId != null && !"".equals(pvId));
					task.setSourceTag(pvId);
					HttpTaskScheduler.execute(task);
				}
			} catch (Exception e) {
				L.e(e.getMessage());
			}
		}
	}

	/**
	 * 提交数据到缓存-使用缓存模式实现数据上报
	 * @param pvId 广告ID
	 */
	public static void reportWithCache(String[] urls, String pvId) {
		if (urls == null || urls.length <= 0) {
			return;
		}
		
		AdvertDB.AdvertDBEntity[] advertDBs = new AdvertDB.AdvertDBEntity[urls.length];
		for (int i = 0; i < urls.length; i++) {
			// Each entity starts with zero failures and the current time, which clearExpiredData
			// later compares against a cutoff two days back.
			AdvertDB.AdvertDBEntity dbitem = new AdvertDB.AdvertDBEntity();
			dbitem.url = urls[i];
			dbitem.failedCount = 0;
			dbitem.timeStamp = System.currentTimeMillis();
			dbitem.pvId = pvId;
			advertDBs[i] = dbitem;
		}
		
		Handler handler = getHandler();
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = COMMAND_REPORT_WITH_CACHE;
			msg.obj = advertDBs;
			handler.sendMessage(msg);
		} else {
			// 直接执行
			handleReportWithCache(advertDBs);
		}
	}

	/**
	 * process advert data to cache, and decide to schedule advert data pv now.
	 */
	private static void handleReportWithCache(AdvertDB.AdvertDBEntity[] advertDBs) {
		if (advertDBs != null && advertDBs.length > 0) {
			// Entries are saved before anything is sent, so they stay queued if a worker is
			// already running or the network is down, and a later schedule call picks them up.
			AdvertDB.save(advertDBs);
			if (!AdvertReporterWithCache.isExecuting()) {   
				// 当前无任务执行
				if (AdvertDeviceHelper.netIsAvailable()) {
					// 立即执行
					List<AdvertDB.AdvertDBEntity> dbItems = AdvertDB.fetch(PROCESS_LIMIT, false);
					if (dbItems != null && dbItems.size() > 0) {
						AdvertReporterWithCache task = new AdvertReporterWithCache();
						task.setEntities(dbItems);
						task.start();
					}
				} else {
					L.e("net is not available! stop report...");
				}
			}
		}
	}

	/**
	 * next task schedule execute, auto delay
	 */
	public static void scheduleNext() {
		Handler handler = getHandler();
		if (handler != null) {
			// Removing the pending command first makes repeated calls collapse into one run, 1500
			// ms after the last call.
			handler.removeMessages(COMMAND_SCHEDULE_NEXT);
			handler.sendEmptyMessageDelayed(COMMAND_SCHEDULE_NEXT, VALID_CALL_INTERVAL);
		} else {
			// 直接执行
			handleScheduleNext(false);
		}
	}

	/**
	 * internal schedule, it's built for schedule next with a short delay.<br>
	 * in case of calling scheduleNext() at the same time.<br>
	 */
	public static void internalScheduleNext() {
		Handler handler = getHandler();
		if (handler != null) {
			// Unlike scheduleNext, this does not remove earlier pending commands. It runs
			// handleScheduleNext(true) after 500 ms, and that true is passed on to AdvertDB.fetch.
			handler.sendEmptyMessageDelayed(COMMAND_INTERNAL_SCHEDULE, INTERNAL_SCHEDULE_INTERVAL);
		} else {
			// 直接执行
			handleScheduleNext(true);
		}
	}

	/**
	 * process schedule for start advert data pv execute
	 * @param noDelay 延时-立即执行(false), 无延时(true)
	 */
	private static void handleScheduleNext(boolean noDelay) {
		// 当前有任务执行
		if (AdvertReporterWithCache.isExecuting()) {
			return;
		}
		if (AdvertDeviceHelper.netIsAvailable()) {
			List<AdvertDB.AdvertDBEntity> dbItems = AdvertDB.fetch(PROCESS_LIMIT, noDelay);
			if (dbItems != null && dbItems.size() > 0) {
				AdvertReporterWithCache task = new AdvertReporterWithCache();
				task.setEntities(dbItems);
				// An InternalError from starting the thread cancels every pending schedule
				// command. Draining then stops until scheduleNext or reportWithCache is called
				// again.
				try {
					task.start();
				} catch (InternalError e) {
					// 捕获Error: java.lang.InternalError: internal error
					if (sHandler != null) {
						sHandler.removeMessages(COMMAND_SCHEDULE_NEXT);
						sHandler.removeMessages(COMMAND_INTERNAL_SCHEDULE);
					}
				}
			}
		} else {
			L.e("net is not available! stop schedule next report...");
		}
	}

	private static Handler getHandler() {
		if (sHandler == null) {
			synchronized (AdvertReporter.class) {
				if (sHandler == null) {
					Looper looper = AdvertMQMaker.getMQLooper();
					if (looper != null) {
						sHandler = new AsyncHandler(looper);
						// 清除过期的数据
						clearExpiredData();
					}
				}
			}
		}
		return sHandler;
	}

	private static void clearExpiredData() {
		AdvertDB.clearExpiredData(System.currentTimeMillis() - MAX_VALID_TIME);
	}
    
    private static class AsyncHandler extends Handler {
		
		public AsyncHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMAND_REPORT_JUST_ONCE: {
				Bundle data = msg.getData();
				String pvId = (data == null) ? null : data.getString("sourceTag");
				handleSendReportOnce((String[]) msg.obj, pvId);
				break;
			}
			case COMMAND_REPORT_WITH_CACHE: {
				AdvertDB.AdvertDBEntity[] advertDBs = (AdvertDB.AdvertDBEntity[]) msg.obj; 
				handleReportWithCache(advertDBs);
				break;
			}
			case COMMAND_SCHEDULE_NEXT: {
				L.v("scheduleNext() executed!!");
				handleScheduleNext(false);
				break;
			}
			case COMMAND_INTERNAL_SCHEDULE: {
				handleScheduleNext(true);
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
    	
    }
    
}
