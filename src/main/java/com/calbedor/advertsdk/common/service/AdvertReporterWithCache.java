/*
 * A worker thread that sends one fetched batch of cached report URLs synchronously. It deletes
 * each entry that succeeded or reached three failures, and stores the new failure count for the
 * rest. It then asks AdvertReporter to schedule the next batch. A static executing flag is checked
 * by AdvertReporter and at the start of run, to skip work while a batch is in progress.
 */
package com.calbedor.advertsdk.common.service;

import com.calbedor.advertsdk.common.storage.AdvertDB;

import java.util.List;

/**
 * only support at the mode of using cache 
 */
public class AdvertReporterWithCache extends Thread {

	// 最大失败次数
	private static final int MAX_FAILED_COUNT = 3;
	
	// 执行状态标志，防止并发
	private static boolean executing = false;
	
	private List<AdvertDB.AdvertDBEntity> entities;
	
	public AdvertReporterWithCache() {
	}

	public void setEntities(List<AdvertDB.AdvertDBEntity> entities) {
		this.entities = entities;
	}
	
	public static boolean isExecuting() {
		return executing;
	}
	
	public static synchronized void setExecuting(boolean executing) {
		AdvertReporterWithCache.executing = executing;
	}
	
	@Override
	public void run() {
		// 当前有任务执行
		if (executing) {
			return;
		}
		
		if (entities != null && entities.size() > 0)
		{
			// The flag is cleared, and the next schedule requested, only inside this branch, so a
			// null or empty entity list ends without doing either.
			setExecuting(true);
			
			int[] handledIDs = new int[entities.size()];
			int handledCount = 0;
			for (int i = 0; i < handledIDs.length; i++)
			{
				AdvertDB.AdvertDBEntity dbItem = entities.get(i);
				if (dbItem == null)
					continue;
				
				AdvertSimpleReporter reporter = new AdvertSimpleReporter(dbItem.url, false);
				reporter.setSourceTag(dbItem.pvId);
				int result = reporter.runDirectly(); 
				// Any 2xx or 3xx result counts as delivered; any other result adds one to the stored
				// failure count.
				if (result >= 200 && result < 400)
				{
					handledIDs[handledCount] = dbItem._id;
					handledCount++;
				} else {
					dbItem.failedCount++;
					AdvertDB.update(dbItem._id, dbItem.failedCount);
					// An entry failing for the third time (failedCount going from 2 to 3) is
					// deleted with the others and reported to AdvertReportMonitor with the last
					// result code.
					if (dbItem.failedCount >= MAX_FAILED_COUNT)
					{
						handledIDs[handledCount] = dbItem._id;
						// 上报URL请求失败统计
						AdvertReportMonitor.reportVisPVError(dbItem, result);
						handledCount++;
					}
				} 
			}
			
			if (handledCount > 0)
			{
				int[] updateIDs = new int[handledCount];
				System.arraycopy(handledIDs, 0, updateIDs, 0, handledCount);
				AdvertDB.delete(updateIDs);
			}
			
			setExecuting(false);
			AdvertReporter.internalScheduleNext();
		}
	}

}
