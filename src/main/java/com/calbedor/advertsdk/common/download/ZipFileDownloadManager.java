/*
 * Downloads H5 zip packages, checks each against an MD5 and unpacks it into its own directory,
 * whose index.html path goes back to the caller. Both entry points first look for an unpacked copy
 * through ZipDiskCache. On a miss, they record a ZipDesc under the URL's hashCode and ask
 * SimpleFileDownLoadManager for the zip, with this object as the listener. onDownloadProgress then
 * verifies, unzips, deletes the zip and forwards the outcome. That first lookup is what creates
 * mZipDiskCache, which onDownloadProgress later uses.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertsdk.business.view.util.FileUtil;
import com.calbedor.advertsdk.common.util.L;

import java.io.File;

public class ZipFileDownloadManager implements DownloadListener {

    private static ZipFileDownloadManager instance;
    /**
     * Keyed by zipUrl.hashCode(). A put for a URL already present replaces the earlier ZipDesc
     * and, with it, the earlier listener.
     */
    private SparseArray<ZipDesc> mDownloadingTasks;
    private ZipDiskCache mZipDiskCache;
    private static final String ENTITY_FILENAME = "index.html";

    public static class ZipDesc {
        public String zipUrl;
        public String fileMd5;

        public DownloadListener listener;
    }

    public ZipFileDownloadManager() {
        mDownloadingTasks = new SparseArray<ZipDesc>();
    }

    public static ZipFileDownloadManager getInstance() {
        if (null == instance)
            instance = new ZipFileDownloadManager();
        return instance;
    }

    /**
     * Reports 146 with the index.html path at once when the zip is already unpacked, and 147 with
     * "" for an empty URL. Otherwise it starts or joins the download.
     */
    public void getLocalPath(String zipUrl, String fileMd5, DownloadListener listener) {
        L.i(L.TAG, "getLocalPath with listener zipUrl:" + zipUrl);
        if (!TextUtils.isEmpty(zipUrl)) {
            String localPath = getLocalPath(zipUrl);
            L.i(L.TAG, "downloadZipFile localPath:" + localPath);
            if (TextUtils.isEmpty(localPath)) {
                ZipDesc zipDesc = new ZipDesc();
                zipDesc.fileMd5 = fileMd5;
                zipDesc.zipUrl = zipUrl;
                zipDesc.listener = listener;
                mDownloadingTasks.put(zipUrl.hashCode(), zipDesc);

                // The URL serves as both cache key and address. The call can come back
                // synchronously here, with 146 for a zip still in the simple cache or 145 for one
                // already downloading.
                SimpleFileDownLoadManager.getInstance().getFile(zipUrl, //cacheKey
                        zipUrl,//文件的网络缓存地址
                        this);
            } else {
                if (null != listener) {
                    listener.onDownloadProgress(zipUrl, localPath, 146);
                }
            }
        } else {
            if (null != listener) {
                listener.onDownloadProgress(zipUrl, "", 147);
            }
        }
    }

    /**
     * Same path as the listener version but with a null listener, so outcomes are only logged;
     * nothing happens when the zip is already unpacked.
     */
    public void downloadZipFile(String zipUrl, String fileMd5) {
        L.i(L.TAG, "downloadZipFile zipUrl:" + zipUrl);
        if (!TextUtils.isEmpty(zipUrl)) {
            String localPath = getLocalPath(zipUrl);
            L.i(L.TAG, "downloadZipFile localPath:" + localPath);
            if (TextUtils.isEmpty(localPath)) {
                ZipDesc zipDesc = new ZipDesc();
                zipDesc.fileMd5 = fileMd5;
                zipDesc.zipUrl = zipUrl;
                mDownloadingTasks.put(zipUrl.hashCode(), zipDesc);
                SimpleFileDownLoadManager.getInstance().getFile(zipUrl,
                        zipUrl,
                        this);
            }
        }
    }

    public String getLocalPath(String zipUrl) {
        return getLocalFileByKey(zipUrl);
    }


    private String getLocalFileByKey(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return "";
        }
        if (null == mZipDiskCache) {
            mZipDiskCache = ZipDiskCache.openCache();
        }
        String fileUrl = mZipDiskCache.containsKey(cacheKey);
        L.i(L.TAG, "ZipFileDownloadManager getLocalFile filePath:" + fileUrl);
        // A hit such as ".../h5file-5" becomes ".../h5file-5/index.html"; a miss stays null and an
        // empty key stays "".
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl + File.separator + ENTITY_FILENAME;
        }
        L.i(L.TAG, "getLocalFileByKey filePath:" + fileUrl);
        return fileUrl;
    }

    @Override
    public void onDownloadProgress(String zipUrl, String filePath, int status) {
        // Locks on the class object, so callbacks from different download threads run one at a
        // time.
        synchronized (ZipFileDownloadManager.class) {
            ZipDesc zipDesc = null;
            if (zipUrl != null) {
                zipDesc = mDownloadingTasks.get(zipUrl.hashCode());
            }
            if (null != zipDesc) {
                // Only 146 with a path removes the entry. Every other status, 144 and 147
                // included, is forwarded with an empty path and leaves the entry mapped.
                if (status == 146) {
                    if (!TextUtils.isEmpty(filePath)) {
                        mDownloadingTasks.remove(zipUrl.hashCode());
                        File entityFile = new File(filePath);
                        if (!entityFile.exists()) {
                            L.e(L.TAG, "zipUrl:" + zipUrl + " download desFilePath:" + filePath + " not exist");
                            if (null != zipDesc.listener)
                                zipDesc.listener.onDownloadProgress(zipUrl, "", 147);

                            return;
                        }
                        // A mismatch reports 147 and deletes the downloaded zip.
                        boolean md5 = FileUtil.fileMd5Val(entityFile, zipDesc.fileMd5);
                        if (!md5) {
                            L.e(L.TAG, "desFilePath :" + filePath + " verify failed!");
                            FileUtil.deleteFiles(entityFile);
                            if (null != zipDesc.listener)
                                zipDesc.listener.onDownloadProgress(zipUrl, "", 147);
                            return;
                        }
                        // Unpacks into the ZipDiskCache entry for the same URL, which later
                        // getLocalPath calls find.
                        String cacheFilePath = mZipDiskCache.createCacheFilePath(zipUrl);
                        boolean isOk = FileUtil.upZipFile(entityFile, cacheFilePath);
                        // On unzip failure the zip stays in the simple cache, so a later request
                        // gets 146 for it at once and repeats the check and unzip.
                        if (!isOk) {
                            L.e(L.TAG, "desFilePath :" + filePath + " unzip failed!");
                            if (null != zipDesc.listener)
                                zipDesc.listener.onDownloadProgress(zipUrl, "", 147);
                            return;
                        }
                        // After a successful unzip the zip is removed, leaving the unpacked
                        // directory as the only copy.
                        FileUtil.deleteFiles(entityFile);
                        L.i(L.TAG, "下载H5文件完成并成功解压到：" + cacheFilePath);

                        if (null != zipDesc.listener)
                            zipDesc.listener.onDownloadProgress(zipUrl, cacheFilePath + File.separator + ENTITY_FILENAME, status);
                    } else {
                        if (null != zipDesc.listener)
                            zipDesc.listener.onDownloadProgress(zipUrl, "", status);
                    }
                } else {
                    if (null != zipDesc.listener)
                        zipDesc.listener.onDownloadProgress(zipUrl, "", status);
                }
            }
        }
    }
}
