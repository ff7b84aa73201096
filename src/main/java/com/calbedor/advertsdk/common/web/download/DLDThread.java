/*
 * Downloads a file named by a task on a low-priority thread and reports the outcome through
 * IDLDCallback. run passes the task URL to download, which follows 301/302 hops by calling itself
 * and maps failing responses to end statuses. A 200 response goes to onResponseHTTP_OK, which
 * streams the body into a temp file and renames it once the byte count matches. When the network
 * mode is not "1", the thread blocks in threadWait until another thread calls threadResume, which
 * can also cancel it. Begin and end callbacks receive clones of the task, while progress callbacks
 * receive the live task.
 */
package com.calbedor.advertsdk.common.web.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertDeviceHelper;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.ILogReporter;
import com.calbedor.advertsdk.common.util.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载线程
 *
 */
public class DLDThread extends Thread {

    /**
     * Size in bytes of the read buffer, allocated once per download in onResponseHTTP_OK.
     */
    private static final int BUFFER_BLOCK = 0x80000;

    private DLDTaskDesc task;
    private boolean hasBrokenPoint;
    /**
     * Set by cancel, threadResume and the failure paths, and checked after the response code,
     * after the wait and on each loop pass.
     */
    private boolean isCanceled;
    /**
     * Stays 0 until onResponseHTTP_OK confirms DLDManager has no thread with the file-name hash.
     */
    public int threadId;

    private IDLDCallback dldCallback;
    /**
     * Guards resumed between threadWait and threadResume.
     */
    private Object lock = new Object();
    /**
     * Once true it stays true, so a threadResume that arrives before threadWait lets the wait
     * return at once.
     */
    private boolean resumed;
    /**
     * URLs that already redirected. For A to B to A, A and B are added, then the second add of A
     * fails, so 302 falls through to the unhandled-code branch and ends with 555.
     */
    private final Set<String> redirectedUrls = new HashSet<>();

    public DLDThread(DLDTaskDesc task, IDLDCallback callback) {
        this.task = task;
        dldCallback = callback;
        // Lets the download yield CPU to other threads.
        setPriority(MIN_PRIORITY);
    }

    public void cancel() {
        isCanceled = true;
    }

    public DLDTaskDesc getTask() {
        return task;
    }

    @Override
    public void run() {
        // A cancel before start, or a null task, returns with no callback at all.
        if (isCanceled || task == null) {
            return;
        }

        String downloadUrl = task.getDownloadUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            L.e("ad_pv", "download url:" + downloadUrl);
            download(downloadUrl);
        }
    }

    private void download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Redirects are followed by hand so each hop can be recorded in redirectedUrls.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            int code = conn.getResponseCode();
            // A cancel during connect returns with no end callback.
            if (isCanceled) {
                return;
            }
            if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM) {
                String location = conn.getHeaderField("Location");
                if (!url.equals(location) && redirectedUrls.add(url)) {
                    L.e("ad_pv", "download redirect to:" + location);
                    download(location);
                    return;
                }
            }
            // Any code whose hundreds digit is not 2 or 3 fails here, e.g. 404 gives 4.
            if (isStatusCodeError(code)) {
                L.e("ad_pv", "download failed, error responseCode:" + code);
                notifyEnd(577, "下载失败");
                AdvertReporter.sendReportOnce(task.appendFailedUrlParam(577));
                return;
            }
            // Codes that reach here are 2xx, or 3xx that were not followed. Only 200 downloads.
            if (code == HttpURLConnection.HTTP_OK) {
                onResponseHTTP_OK(conn);
            } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                L.e("ad_pv", "download failed, HTTP_PARTIAL is not supported.");
                notifyEnd(555, "下载失败");
            } else {
                L.e("ad_pv", "download failed, unhandled responseCode:" + code);
                notifyEnd(555, "下载失败");
            }

        } catch (IOException e) {
            isCanceled = true;
            notifyEnd(500, "网络异常，下载取消");
            AdvertReporter.sendReportOnce(task.appendFailedUrlParam(500));
        } catch (Exception e) {
            L.e("ad_pv", "download failed, Exception:" + e.getMessage());
            isCanceled = true;
            notifyEnd(555, "下载失败");
            AdvertReporter.sendReportOnce(task.appendFailedUrlParam(555));
            // Only non-IO exceptions are sent to the log reporter.
            logMonitor(e);
        } finally {
            // Each recursion level disconnects its own connection, including the hops that
            // redirected.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 日志上报
     */
    private void logMonitor(Exception e) {
        // Nothing is logged when no reporter is configured.
        if (AdvertSDKConfig.sILogReporter != null) {
            ILogReporter.LogMessage message = new ILogReporter.LogMessage();
            message.requestUrl = task.getDownloadUrl();
            // This carries the task status, not the HTTP code.
            message.responseCode = task.status;
            message.errorType = 138000;
            message.subErrorType = 138001;
            message.errorMessage = task.desc + e.getMessage();
            AdvertSDKConfig.sILogReporter.logReport(message);
        }
    }

    /**
     * 200回调
     */
    private void onResponseHTTP_OK(HttpURLConnection conn) throws Exception {
        InputStream in = null;
        OutputStream out = null;
        File tmpFile = null;
        try {
            // The URL this connection was opened for, i.e. the last hop after manual redirects.
            String url = conn.getURL().toString();
            String contentDisposition = conn.getHeaderField("Content-Disposition");
            task.downloadFileName = parseFileName(url, contentDisposition);
            int tid = DLDApkHelper.hash(task.downloadFileName);
            // A download is keyed by the hash of its file name, so a second task for the same name
            // ends with 111 without touching the disk.
            if (DLDManager.getInstance().isThreadExist(tid)) {
                notifyEnd(111, "正在下载");
                return;
            }
            threadId = tid;
            task.notificationId = tid;
            // 首先查询下载目录是否含有apk文件
            File[] files = DLDDiskHelper.containsFile(task.downloadFileName);
            // An existing file short-circuits the download and reports its path and package.
            if (files != null && files.length > 0) {
                task.savePath = files[0].getAbsolutePath();
                task.packageName = DLDApkHelper.getPackageName(AdvertSDKConfig.getContext(), task.savePath);
                notifyEnd(888, "文件已存在");
                return;
            }
            in = conn.getInputStream();
            // Unknown length gives -1, which passes the space check but later fails the size check
            // with 566, because that check requires maxSize above 0.
            task.maxSize = conn.getContentLength();
            if (task.maxSize > DLDDiskHelper.getAvailableSpace()) {
                notifyEnd(502, "存储空间不足，无法下载");
                AdvertReporter.sendReportOnce(task.appendFailedUrlParam(502));
                return;
            }
            tmpFile = DLDDiskHelper.createTempFile(task.downloadFileName);
            if (tmpFile == null) {
                L.e("ad_pv", "download failed, cannot create file.");
                notifyEnd(502, "下载失败");
                AdvertReporter.sendReportOnce(task.appendFailedUrlParam(502));
                return;
            }
            // Announces status 99, then blocks until threadResume. threadResume(true) makes the
            // check below return.
            if (!"1".equals(AdvertDeviceHelper.getNetWorkMode())) { // 2G,3G,4G网络状态
                L.i("ad_pv", "thread wait...");
                notifyBegin(99); // 开始下载
                threadWait();
            }
            L.i("ad_pv", "thread continue...");
            if (isCanceled) {
                return;
            }
            // notifyBegin resets currentSize to 0 each time it is called.
            notifyBegin(100); // 开始下载
            AdvertReporter.sendReportOnce(task.beginDownloadUrl);
            out = new FileOutputStream(tmpFile);
            byte[] buf = new byte[BUFFER_BLOCK];
            int length = 0;
            // read runs before the cancel test, so a block read after cancel is dropped unwritten.
            while ((length = in.read(buf)) != -1 && !isCanceled) {
                out.write(buf, 0, length);
                task.currentSize += length;
                notifyProgress(task.currentSize);
            }
            // 取消时，删除临时文件。
            if (isCanceled) {
                tmpFile.delete();
                return;
            }
            out.flush();
            // 校验文件大小
            if (task.maxSize > 0 && task.maxSize == task.currentSize) {
                // 仅在下载过程中，正常结束时才重命名下载文件
                String fileName = DLDDiskHelper.renameFile(tmpFile, task.downloadFileName);
                if (!TextUtils.isEmpty(fileName)) {
                    task.savePath = fileName;
                } else {
                    task.savePath = tmpFile.getAbsolutePath();
                }
                task.packageName = DLDApkHelper.getPackageName(AdvertSDKConfig.getContext(), task.savePath);
                notifyEnd(200, "下载完成，点击安装");
                AdvertReporter.sendReportOnce(task.finishDownloadUrl);
            } else {
                L.e("ad_pv", "download failed, file size error.");
                notifyEnd(566, "下载失败");
                AdvertReporter.sendReportOnce(task.appendFailedUrlParam(566));
            }
        } catch (Exception e) {
            // Any failure removes the partial file and rethrows, so download reports 500 or 555.
            if (tmpFile != null) {
                tmpFile.delete();
            }
            throw e;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 206回调
     */
    private void onResponseHTTP_PARTIAL(HttpURLConnection conn) throws Exception {
        BufferedInputStream in = null;
        try {
            String url = conn.getURL().toString();
            String contentDisposition = conn.getHeaderField("Content-Disposition");
            task.downloadFileName = parseFileName(url, contentDisposition);
            in = new BufferedInputStream(conn.getInputStream());
            task.maxSize = conn.getContentLength();
            if (task.maxSize > DLDDiskHelper.getAvailableSpace()) {
                notifyEnd(502, "存储空间不足，无法下载");
                return;
            } else {
                notifyEnd(555, "下载失败，无法创建文件");
                L.e("ad_pv", "download failed, cannot create file.");
                return;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Tries the URL's apk name, then Content-Disposition, then a default name built from the URL.
     * Each result goes through baseName, so a rejected one falls to the next. The result may still
     * be empty.
     */
    private String parseFileName(String url, String contentDisposition) {
        String fileName = baseName(DLDApkHelper.findApkNameFromUrl(url));
        if (TextUtils.isEmpty(fileName)) {
            fileName = baseName(DLDApkHelper.parseFileNameFromContentDisposition(contentDisposition));
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = baseName(DLDApkHelper.makeDefaultApkNameFromUrl(url));
        }
        return fileName;
    }

    /**
     * Keeps the text after the last slash of either kind. For "a/b\c.apk", max(1, 3) + 1 = 4 gives
     * "c.apk", and a name with no slash gives max(-1, -1) + 1 = 0, the whole name. "." and ".."
     * become null.
     */
    private static String baseName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    private boolean isStatusCodeError(int code) {
        // Integer division keeps only the class digit, e.g. 302 gives 3.
        int errorCode = code / 100;
        return errorCode != 2 && errorCode != 3;
    }

    /**
     * The flag is written before the lock is taken, so the woken thread sees it when it checks
     * isCanceled after waking.
     */
    public void threadResume(boolean isCanceled) {
        this.isCanceled = isCanceled;
        synchronized (lock) {
            resumed = true;
            lock.notifyAll();
        }
    }

    public void threadWait() {
        try {
            synchronized (lock) {
                // The loop guards against spurious wakeups. An interrupt ends the wait without
                // resumed being set, and the download goes on.
                while (!resumed) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            L.e(e);
        }
    }

    private void notifyBegin(int status) {
        // Resets the live task's count before cloning, so the callback sees 0.
        task.currentSize = 0;
        // If clone returns null, the callback is skipped.
        DLDTaskDesc copy = task.clone();
        if (copy != null) {
            copy.desc = "开始下载";
            copy.status = status;
            dldCallback.onBegin(copy);
        }
    }

    private void notifyProgress(int currentSize) {
        // Mutates and passes the live task, so a callback that keeps it sees later changes.
        task.currentSize = currentSize;
        task.desc = "正在下载";
        task.status = 111;
        dldCallback.onProgress(task);
    }

    private void notifyEnd(int status, String desc) {
        // Only the clone gets the end status and text. The live task keeps its last progress
        // status.
        DLDTaskDesc copy = task.clone();
        if (copy != null) {
            copy.desc = desc;
            copy.status = status;
            dldCallback.onEnd(copy);
        }
    }
}
