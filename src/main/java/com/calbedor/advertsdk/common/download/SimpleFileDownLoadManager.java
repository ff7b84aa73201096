/*
 * Starts at most one download per cache key and passes its progress on to callers. getFile checks
 * a map of running downloads keyed by the key's hashCode, then the disk cache. Only when both miss
 * does it schedule a SimpleHttpDownloader on HttpTaskScheduler. The manager registers itself as
 * that downloader's internal listener, and its callback drops the map entry once the download
 * reports 146 or 147.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertsdk.common.net.schedule.HttpTaskScheduler;
import com.calbedor.advertsdk.common.util.L;

public class SimpleFileDownLoadManager implements InternalDownloadListener {

    private static SimpleFileDownLoadManager instance;
    /**
     * Keyed by cacheKey.hashCode(). An entry means a download for that key has been scheduled and
     * has not yet reported 146 or 147.
     */
    private SparseArray<SimpleHttpDownloader> mCurrDownloadingTasks;
    private SimpleDiskCache mSimpleDiskCache;

    public SimpleFileDownLoadManager() {
        mCurrDownloadingTasks = new SparseArray<SimpleHttpDownloader>();
    }

    public static SimpleFileDownLoadManager getInstance() {
        if (null == instance)
            instance = new SimpleFileDownLoadManager();
        return instance;
    }

    public String getLocalFile(String cacheKey) {
        return getLocalFileByKey(cacheKey);
    }

    /**
     * Returns "" for an empty key, the final file path on a hit and null on a miss. A miss also
     * makes the disk cache sweep overdue temporary files.
     */
    public String getLocalFileByKey(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return "";
        }
        if (null == mSimpleDiskCache) {
            mSimpleDiskCache = SimpleDiskCache.openCache();
        }
        String fileUrl = mSimpleDiskCache.containsKey(cacheKey);
        L.i(L.TAG, "get file from cache:" + fileUrl);
        return fileUrl;
    }

    public void getFile(String cacheKey, DownloadListener downloadListener) {
        getFile(cacheKey, cacheKey, downloadListener);
    }

    /**
     * Synchronized so that two callers with the same key cannot both find the map empty and start
     * two downloads.
     */
    public synchronized void getFile(String cacheKey, String fileUrl, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (null == mSimpleDiskCache) {
            mSimpleDiskCache = SimpleDiskCache.openCache();
        }
        if (mCurrDownloadingTasks.indexOfKey(cacheKey.hashCode()) < 0) {
            String cachePath = mSimpleDiskCache.containsKey(cacheKey);
            // A cache hit is reported at once, on the caller's thread, with status 146 and the
            // stored path.
            if (!TextUtils.isEmpty(cachePath)) {
                L.i(L.TAG, "file 已经存在:" + cachePath);
                //获取文件已经存在
				if (null != downloadListener) downloadListener.onDownloadProgress(cacheKey, cachePath, 146);
            } else {
                String tempPath = mSimpleDiskCache.createCacheFilePath(cacheKey);
                if (!TextUtils.isEmpty(tempPath)) {
                    L.e(L.TAG, "当前file加入下载队列:" + tempPath);
                    // Only the final file name is passed, and the downloader places it in the same
                    // directory as tempPath when it renames.
                    String finalPath = mSimpleDiskCache.createFinalFileName(cacheKey);
                    SimpleHttpDownloader downloader = new SimpleHttpDownloader(cacheKey, fileUrl, tempPath, finalPath);
                    mCurrDownloadingTasks.put(cacheKey.hashCode(), downloader);
                    if (null != downloadListener) {
                        downloader.registerDownloadListener(downloadListener);
                    }
                    // The downloader notifies internal listeners before outer ones, so this
                    // manager drops the map entry before the caller hears 146 or 147.
                    downloader.registerInternalDownloadListener(this);
                    HttpTaskScheduler.execute(downloader);
                }
            }
        } else {
            // A caller joining a running download is added to its listeners and is told 145 with
            // an empty path straight away.
            SimpleHttpDownloader downloader = mCurrDownloadingTasks.get(cacheKey.hashCode());
            if (null != downloader) {
                L.i(L.TAG, "file 正在下载:" + cacheKey);
                if (null != downloadListener) {
                    downloader.registerDownloadListener(downloadListener);
                    downloadListener.onDownloadProgress(cacheKey, "", 145);
                }
            }
        }
    }

    @Override
    public void onDownloadProgress(String cacheKey, String fileUrl, String filePath, int status) {
        if (status == 146) {
            L.i(L.TAG, "gif file 下载完成:" + filePath);
            mCurrDownloadingTasks.remove(cacheKey.hashCode());
        }
        if (status == 147) {
            L.i(L.TAG, "gif file 下载失败:" + cacheKey);
            mCurrDownloadingTasks.remove(cacheKey.hashCode());
        }
    }
}
