/*
 * Downloads one URL into a temporary file and renames it to its final name in the same directory,
 * reporting each stage to two sets of listeners. run sends 144 before starting, then 146 with the
 * final path after the rename, or 147 after any exception. It always empties both listener sets at
 * the end. Internal listeners hear each status before outer ones. The register methods share the
 * instance lock with the dispatch copies, so other threads can add listeners while run is active.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class SimpleHttpDownloader implements Runnable {
    private static final int BUFFER_SIZE = 1024 * 2;
    private Set<DownloadListener> outerListeners;
    private Set<InternalDownloadListener> internalListeners;
    private String cacheKey;
    private String url;
    private String filePath;
    private String finalFileName;
    /**
     * 是否是预加载
     **/
    private int isProload = -1;

    public SimpleHttpDownloader(String cacheKey, String url, String filePath, String finalPath) {
        this(cacheKey, url, filePath, finalPath, false);
    }

    public SimpleHttpDownloader(String cacheKey, String url, String filePath, String finalFileName, boolean isProload) {
        this.cacheKey = cacheKey;
        this.url = url;
        this.filePath = filePath;
        this.finalFileName = finalFileName;
        // Both constructors end here, so the int field is only ever 1 for a preload or 0
        // otherwise.
        this.isProload = isProload ? 1 : 0;
    }

    public void run() {
        // A preload skipped because the cache is over its limit sends no status at all; its
        // listeners are just cleared.
        if (isProload == 1 && AdvertPreloadFileUtil.isExceedMaxCache()) {
           clearLisner();
            return;
        }

        File tempFile = null;
        try {
            onDownloadProgress(cacheKey, url, null, 144);
            tempFile = new File(filePath);
            // The temp file is recreated empty before writing. An I/O failure here goes to the
            // catch block and is reported as 147.
            if (tempFile.exists())
                tempFile.delete();
            tempFile.createNewFile();
            // Non-preload downloads record the key's hashCode with AdvertFixedFileRecorder before
            // the body is fetched, so the record exists even if the download then fails.
            if (isProload == 0 && cacheKey != null) {
                AdvertFixedFileRecorder.saveFileKey(String.valueOf(cacheKey.hashCode()));
            }
            writeFileFromInput(tempFile, getInputStreamFormUrl(url));
            // renameFile can return null, and 146 is then sent with a null path.
            String finalPath = renameFile(tempFile, finalFileName);
            onDownloadProgress(cacheKey, url, finalPath, 146);
        } catch (Exception e) {
            onDownloadProgress(cacheKey, url, null, 147);
            if (tempFile != null)
                tempFile.delete();
            L.e(L.TAG, e.getMessage());
        } finally {
            clearLisner();
        }
    }

    public String renameFile(File oldFile, String name) {
        if (null != oldFile && oldFile.exists() && !TextUtils.isEmpty(name)) {
            String oldPath = oldFile.getAbsolutePath();
            // Keeps the parent directory with its trailing separator: "/cache/ad_cache_7" gives
            // "/cache/", and the name "ad_file_7" then gives "/cache/ad_file_7".
            String path = oldPath.substring(0, oldPath.lastIndexOf(File.separator) + 1);
            File finalFile = new File(path + name);

            // When the final file already exists, its path is returned and the temp file stays on
            // disk.
            if (finalFile.exists()) {
                return finalFile.getAbsolutePath();
            }
            if (oldFile.renameTo(finalFile)) {
                return finalFile.getAbsolutePath();
            }
        }
        return null;
    }

    private void onDownloadProgress(String cacheKey, String url, String localFilePath, int status) {
        Set<InternalDownloadListener> internals = null;
        Set<DownloadListener> outers = null;
        // Each set is copied under the lock and iterated outside it. A listener can therefore
        // register or unregister during a callback without a ConcurrentModificationException, and
        // no callback runs while holding the lock.
        synchronized (this) {
            if (internalListeners != null)
                internals = new HashSet<InternalDownloadListener>(internalListeners);
        }
        if (internals != null) {
            for (InternalDownloadListener listener : internals) {
                if (null != listener)
                    listener.onDownloadProgress(cacheKey, url, localFilePath, status);
            }
        }
        // Copied after the internal listeners ran, so a listener that joined meanwhile is told too.
        synchronized (this) {
            if (outerListeners != null)
                outers = new HashSet<DownloadListener>(outerListeners);
        }
        if (null != outers) {
            for (DownloadListener listener : outers) {
                if (null != listener)
                    listener.onDownloadProgress(cacheKey, localFilePath, status);
            }
        }
    }

    public InputStream getInputStreamFormUrl(String url) throws Exception {
        URL Url = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
        // Connect and read are each limited to 15 seconds. An HTTP error response makes
        // getInputStream throw, which run reports as 147.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn.getInputStream();
    }

    public void writeFileFromInput(File tempFile, InputStream in) throws Exception {
        OutputStream output = null;
        try {
            output = new FileOutputStream(tempFile);
            byte b[] = new byte[BUFFER_SIZE];
            int len = 0;
            // Copies in 2 KB chunks until read returns no more bytes. Both streams are closed
            // afterwards, and a close failure is only logged.
            while ((len = in.read(b)) > 0) {
                output.write(b, 0, len);
            }
            output.flush();
        } finally {
            try {
                if (null != output) {
                    output.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                L.e(L.TAG, e.getMessage());
            }
        }
    }

    public synchronized void registerInternalDownloadListener(InternalDownloadListener l) {
        if (null == internalListeners) {
            internalListeners = new HashSet<InternalDownloadListener>();
        }
        internalListeners.add(l);
    }

    public synchronized void removeInternalDownloadListener(InternalDownloadListener l) {
        if (null != internalListeners)
            internalListeners.remove(l);
    }

    public synchronized void registerDownloadListener(DownloadListener l) {
        if (null == outerListeners) {
            outerListeners = new HashSet<DownloadListener>();
        }
        outerListeners.add(l);
    }

    public synchronized void removeDownloadListener(DownloadListener l) {
        if (null != outerListeners)
            outerListeners.remove(l);
    }

	/**
	 * Called on every exit from run, so listeners registered after this point hear nothing from
	 * this downloader.
	 */
	private synchronized void clearLisner(){
		if (null != internalListeners) {
			internalListeners.clear();
		}
		if (null != outerListeners) {
			outerListeners.clear();
		}
	}
}
