/*
 * Downloads files into PreloadSimpleDiskCache and, through getFile, keeps one in-flight download
 * per key hash. getFile checks the in-flight map, then the disk cache, and only then schedules a
 * SimpleHttpDownloader on HttpTaskScheduler. It registers itself as the internal listener so
 * onDownloadProgress can drop the key on completion (146) or failure (147). A caller's
 * DownloadListener is attached to the running or new task, or on a cache hit called at once.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertsdk.common.net.schedule.HttpTaskScheduler;
import com.calbedor.advertsdk.common.util.L;

/**
 * 主要用来缓存图片文件
 */
public class PreloadSimpleFileDownLoadManager implements InternalDownloadListener{
    //表示当前正在下载的所有任务
    private SparseArray<SimpleHttpDownloader> mCurrDownloadingTasks = new SparseArray<SimpleHttpDownloader>();

    private PreloadSimpleDiskCache mSimpleDiskCache;

    private static PreloadSimpleFileDownLoadManager instance;

    /**
     * Created lazily on first use; every caller shares this instance and its in-flight map.
     */
    public static PreloadSimpleFileDownLoadManager getInstance(){
        if(instance == null){
            instance = new PreloadSimpleFileDownLoadManager();
        }

        return instance;
    }

    /**
     * 返回 null表示没有缓存
     * @param url
     * @return
     */
    public String getLocalFile(String url){
        return getLocalFileByKey(url);
    }
    public String getLocalFileByKey(String key){
        // An empty key gives "" while a miss gives null; callers test with TextUtils.isEmpty, so
        // both mean "not cached".
        if(TextUtils.isEmpty(key)){
            return "";
        }

        // The disk cache is opened lazily by whichever method needs it first.
        if(mSimpleDiskCache == null){
            mSimpleDiskCache = PreloadSimpleDiskCache.openCache();
        }

        String filePath = mSimpleDiskCache.containsKey(key);
        L.i(L.TAG, "!!!!!!!!!! get file from local:" + filePath);
        return filePath;
    }

    /**
     * 根据url 和 type 获取文件，有本地缓存时返回文件路径
     * @param url
     * @param type
     * @return
     */
    public String getLocalFile(String url, String type){
        return getLocalFileByKey(url, type);
    }

    public String getLocalFileByKey(String url, String type){
        // Both url and type are required; otherwise "" is returned without touching the disk.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(type)){
            return "";
        }
        if(mSimpleDiskCache == null){
            mSimpleDiskCache = PreloadSimpleDiskCache.openCache();
        }
        String filePath = mSimpleDiskCache.containsKey(url, type);
        L.i(L.TAG, "preload file from cache:" + filePath);
        return filePath;
    }

    /**
     * 如果存在，直接通过listener返回
     * 不存在，下载文件后，返回
     * @param url
     * @param listener
     */
    public void getFile(String url, DownloadListener listener){
        // The URL doubles as the cache key.
        getFile(url, url, listener);
    }

    /**
     * 如果存在，直接通过listener返回
     * 不存在，下载文件后，返回
     *
     * @param key
     * @param url
     * @param listener
     */
    public synchronized void getFile(String key, String url, DownloadListener listener){
        // Defaults to enforcing the cache size limit.
        getFile(key, url, listener, true);
    }

    /**
     * 如果存在，直接通过listener返回
     * 不存在，下载文件后，返回
     * @param key
     * @param url
     * @param listener
     */
    public synchronized void getFile(String key, String url, DownloadListener listener, boolean checkExceedMaxCache){
        // An empty key or URL returns without calling the listener.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)){
            return;
        }
        if(mSimpleDiskCache == null){
            mSimpleDiskCache = PreloadSimpleDiskCache.openCache();
        }

        // The in-flight map is checked before the disk, so a second request for a key already
        // downloading attaches to that task instead of starting another.
        if(mCurrDownloadingTasks.indexOfKey(key.hashCode()) < 0){//表示当前没有下载
            String cacheFilePath = mSimpleDiskCache.containsKey(key);
            if(!TextUtils.isEmpty(cacheFilePath)){//从文件缓存取
                L.i(L.TAG,"preload file 已经存在:" + cacheFilePath);
                if(listener != null){
                    // On a cache hit the listener is called synchronously from inside this method
                    // with the finished path and status 146.
                    listener.onDownloadProgress(key, cacheFilePath, 146);//下载完成
                }
            } else {//从服务器取
                //控制缓存空间
                if (checkExceedMaxCache && AdvertPreloadFileUtil.isExceedMaxCache()) {
                    return;
                }

                String cacheTempFilePath = mSimpleDiskCache.createCacheFilePath(key);
                if(!TextUtils.isEmpty(cacheTempFilePath)){
                    L.e(L.TAG, "preload 当前file加入下载队列:" + cacheTempFilePath);
                    // The task gets the temporary file's full path but only the finished file's
                    // name; containsKey looks for that finished name in the cache directory.
                    String finalFilePath = mSimpleDiskCache.createFinalFileName(key);
                    SimpleHttpDownloader task = new SimpleHttpDownloader(key, url, cacheTempFilePath, finalFilePath, checkExceedMaxCache);
                    // Stored before the task is scheduled so that a fast completion finds the
                    // entry to remove.
                    mCurrDownloadingTasks.put(key.hashCode(), task);
                    if(listener != null){
                        task.registerDownloadListener(listener);
                    }
                    task.registerInternalDownloadListener(this);
                    HttpTaskScheduler.execute(task);
                }
            }
        } else {//当前正在下载
            SimpleHttpDownloader task = mCurrDownloadingTasks.get(key.hashCode());
            if(task != null){
                L.i(L.TAG, "preload file 正在下载:" + key);
                if(listener != null){
                    task.registerDownloadListener(listener);
                    // A listener that joins late gets status 145 with an empty path now, then
                    // later events from the task.
                    listener.onDownloadProgress(key, "", 145);//下载中
                }
            }

        }
    }

    @Override
    public void onDownloadProgress(String key, String url, String desFilePath, int downloadStatus) {
        // Only 146 and 147 clear the entry; any other status leaves the key marked as downloading.
        if(downloadStatus == 146){//下载完成
            L.i(L.TAG,"preload file 下载完成:" + desFilePath);
            mCurrDownloadingTasks.remove(key.hashCode());
        }
        if(downloadStatus == 147){//下载失败
            L.i(L.TAG,"preload file 下载失败:" + key);
            mCurrDownloadingTasks.remove(key.hashCode());
        }
    }
}
