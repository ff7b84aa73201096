/*
 * Preloads H5 packages: a zip is fetched through PreloadSimpleFileDownLoadManager, checked against
 * its MD5, unzipped into PreloadZipDiskCache and reported as the folder plus "index.html".
 * downloadZipFile stores a ZipDesc keyed by the URL's hashCode and registers this object as
 * download listener. On a completed download, onDownloadProgress runs the existence check, MD5
 * check and unzip in that order, reporting 147 to the record's listener at the first step that
 * fails. A URL whose folder already exists is not downloaded again.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertsdk.business.view.util.FileUtil;
import com.calbedor.advertsdk.common.util.L;

import java.io.File;

/**
 * Zip 预加载下载管理器
 */
public class PreloadZipFileDownloadManager implements DownloadListener{

    /**
     * Entry page inside each unzipped folder, appended both to lookups and to success reports.
     */
    private final static String ENTITY_FILENAME = "index.html";

    private static PreloadZipFileDownloadManager instance;


    /**
     * Pending zips keyed by zipUrl.hashCode(); a later request with the same hash replaces the
     * earlier record.
     */
    private SparseArray<ZipDesc> mDownloadingTasks = new SparseArray<ZipDesc>();

    private PreloadZipDiskCache mZipDiskCache;

    /**
     * Created lazily on first use and shared by all callers.
     */
    public static PreloadZipFileDownloadManager getInstance(){
        if(instance == null){
            instance = new PreloadZipFileDownloadManager();
        }

        return instance;
    }


    /**
     * 预下载一个zip文件
     * @param zipUrl
     * @param fileMd5
     */
    public void downloadZipFile(String zipUrl, String fileMd5, boolean checkExceedMaxCache){
        L.i(L.TAG, "preload downloadZipFile zipUrl:" + zipUrl);
        if(TextUtils.isEmpty(zipUrl)){
            return;
        }
        // Calling getLocalPath first also opens mZipDiskCache, which onDownloadProgress later
        // needs for the unzip path.
        String localFile = getLocalPath(zipUrl);
        L.i(L.TAG, "preload downloadZipFile localPath:" + localFile);
        if(TextUtils.isEmpty(localFile)){//本地没有文件
            ZipDesc desc = new ZipDesc();
            desc.fileMd5 = fileMd5;
            desc.zipUrl = zipUrl;
            // Stored before getFile because on a cache hit getFile calls onDownloadProgress
            // synchronously, and that call must find the record.
            mDownloadingTasks.put(zipUrl.hashCode(), desc);

            // zipUrl is both key and URL, so the url argument of later status events matches the
            // record's hash; the raw zip is stored under the simple cache's "preload_ad_file_"
            // name.
            PreloadSimpleFileDownLoadManager.getInstance().getFile(zipUrl, zipUrl, this, checkExceedMaxCache);
        }
    }


    /**
     * 预下载一个zip文件
     * @param zipUrl
     * @param fileMd5
     */
    public void downloadZipFile(String zipUrl, String fileMd5) {
        // Defaults to enforcing the cache size limit.
        downloadZipFile(zipUrl, fileMd5, true);
    }

    /**
     * 返回index.html的本地路径
     * @param zipUrl
     * @return
     */
    public String getLocalPath(String zipUrl){
        return getLocalFileByKey(zipUrl);
    }

    private String getLocalFileByKey(String key){
        if(TextUtils.isEmpty(key)){
            return "";
        }

        if(mZipDiskCache == null){
            mZipDiskCache = PreloadZipDiskCache.openCache();
        }

        String filePath = mZipDiskCache.containsKey(key);

        L.i(L.TAG, "preload ZipFileDownloadManager getLocalFile filePath:" + filePath);
        // A miss stays null, or "" for an empty key; only a hit gets the entry page appended, e.g.
        // URL "a" gives the cache dir plus "/preload_ad_h5file_97/index.html".
        if(!TextUtils.isEmpty(filePath)){
            filePath += File.separator + ENTITY_FILENAME;
        }
        L.i(L.TAG, "preload getLocalFileByKey filePath:" + filePath);
        return filePath;
    }

    @Override
    public void onDownloadProgress(String url, String desFilePath, int downloadStatus) {
        // Locks on the class object, so status events from any thread are handled one at a time.
        synchronized (PreloadZipFileDownloadManager.class){
            ZipDesc desc = null;
            if(url != null){
                desc = mDownloadingTasks.get(url.hashCode());
            }

            if(desc != null){
                // Only a completed event with a path is processed and removes the record; any
                // other status is forwarded unchanged and leaves the record in place.
                if(downloadStatus == 146 && !TextUtils.isEmpty(desFilePath)){//下载完成
                    mDownloadingTasks.remove(url.hashCode());
                    //zip 下载完成 进行解压
                    File desFile = new File(desFilePath);
                    // The record is already removed here, so retrying after this failure needs a
                    // new downloadZipFile call.
                    if(!desFile.exists()){
                        L.e(L.TAG, "preload zipUrl:" + url +" download desFilePath:" + desFilePath + " not exist");
                        if(desc.listener != null){
                            desc.listener.onDownloadProgress(url, "", 147);//下载失败
                        }
                        return;
                    }

                    boolean bValid = FileUtil.fileMd5Val(desFile, desc.fileMd5);
                    if(!bValid){//文件校验失败
                        L.e(L.TAG, "preload desFilePath :" + desFilePath + " verify failed!");
                        // The bad zip is deleted so the next attempt downloads it again instead of
                        // hitting the simple cache.
                        FileUtil.deleteFiles(desFile);
                        if(desc.listener != null){
                            desc.listener.onDownloadProgress(url, "", 147);
                        }
                        return;
                    }

                    //通过校验进行解压
                    String finalFilePath = mZipDiskCache.createCacheFilePath(url);
                    // Unzips into the folder path that containsKey checks, so success makes
                    // getLocalPath return this package from now on.
                    bValid = FileUtil.upZipFile(desFile, finalFilePath);
                    if (!bValid){//解压失败
                        L.e(L.TAG, "preload desFilePath :" + desFilePath + " unzip failed!");
                        if(desc.listener != null){
                            desc.listener.onDownloadProgress(url, "", 147);
                        }
                        return;
                    }
                    // Past the md5 check, the downloaded zip is deleted only after a successful unzip;
                    // on unzip failure the zip stays as a cache hit in the simple manager.
                    FileUtil.deleteFiles(desFile);
                    L.i(L.TAG, "preload 下载H5文件完成并成功解压到：" + finalFilePath + "");

                    if(desc.listener != null){
                        // The success report carries the entry page path and the original status
                        // 146.
                        desc.listener.onDownloadProgress(url, finalFilePath + File.separator + ENTITY_FILENAME, downloadStatus);
                    }
                } else {
                    if(desc.listener != null){
                        desc.listener.onDownloadProgress(url, "", downloadStatus);
                    }
                }
            }
        }
    }

    /**
     * Per-download record: listener gets the final outcome, zipUrl is the source and fileMd5 is
     * the checksum given to FileUtil.fileMd5Val.
     */
    public static class ZipDesc{
        public DownloadListener listener;
        public String zipUrl;
        public String fileMd5;
    }
}
