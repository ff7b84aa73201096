/*
 * Downloads background music files into one folder on external storage. A lazily built singleton
 * creates that folder in its constructor. It turns each URL into a file path inside the folder and
 * hands both to one shared HttpDownloader. The downloader's progress, success and failure
 * callbacks are relayed unchanged to the caller's MusicDownloadListener. stop() is passed straight
 * to that same shared downloader.
 */
package com.melrilio.atcvideokit.bgm.download;

import android.os.Environment;
import android.text.TextUtils;

import com.calbedor.commontools.android.FileUtils;
import com.calbedor.commontools.android.HttpDownloader;

public class DownloadManager {

    /**
     * Every download path is built by appending a file name to this directory, so it keeps its
     * trailing slash.
     */
    private String mDownloadDir = Environment.getExternalStorageDirectory() + "/autohome_littlevideo/";

    private DownloadManager() {
        FileUtils.createDir(mDownloadDir);
    }

    private static DownloadManager mInstance;

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    public void download(String url, final MusicDownloadListener listener) {
        // A null or empty URL returns at once, and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = getDownloadPath(url);
        downloader.asyncDownload(url, path, new HttpDownloader.HttpDownloaderListener() {
            @Override
            public void onProgress(String url, int state, float loadSize, float totalSize) {
                listener.onProgress(url, state, loadSize, totalSize);
            }

            @Override
            public void onSucceed(String url) {
                listener.onSucceed(url);
            }

            @Override
            public void onFailed(String url, int errorCode) {
                listener.onFailed(url, errorCode);
            }
        });
    }

    private String getDownloadPath(String url) {
        String name = "";
        int index = url.lastIndexOf("/");
        if (index == -1 || index == url.length() - 1) {
            name = System.currentTimeMillis() + "";
        } else {
            name = url.substring(index + 1);
        }

        return mDownloadDir + name;
    }


    /**
     * One downloader instance serves every call to download() and stop().
     */
    private HttpDownloader downloader = new HttpDownloader();

    public void stop() {

        downloader.stop();
    }

    public interface MusicDownloadListener {
        void onProgress(String url, int state, float loadSize, float totalSize);

        void onSucceed(String url);

        void onFailed(String url, int errorCode);
    }
}
