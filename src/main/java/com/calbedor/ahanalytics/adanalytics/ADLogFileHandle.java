/*
 * Stores log records on disk as files grouped by type, under a root directory that defaults to the
 * app files directory plus "/Logs". addLog writes records through LogFile to the current
 * "_write.mlog" file in a type's directory, or to a new file named by timestamp when none is under
 * the size limit. postLogs renames every writable file to "_post.mlog" and returns their paths per
 * type, so later writes go to fresh files. logFile opens either kind, and removeLogFile deletes
 * one. addLog, logFile and postLogs synchronize on the instance.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;

import com.calbedor.ahanalytics.utils.LogFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告日志文件管理类
 */

public class ADLogFileHandle {
    /**
     * The suffix marks a file's state: still being written to, or handed out for posting.
     */
    private static final String LOG_FILE_STATE_WRITE = "_write.mlog";
    private static final String LOG_FILE_STATE_POST = "_post.mlog";

    /**
     * 日志文件的存放目录
     */
    private String mRootPath;
    /**
     * 每个日志文件的大小
     */
    private int mSingleLogFileMaxSize;

    /**
     * 构造函数
     */
    public ADLogFileHandle(Context context) {
        setRootPath(context.getFilesDir() + "/Logs");
        // 默认100KB
        setSingleLogFileMaxSize(102400);
    }

    /**
     * 构造函数
     */
    public ADLogFileHandle(Context context, String rootPath) {
        // The delegated constructor sets the default 100 KB limit, then the root is replaced, so
        // this form changes only the directory.
        this(context);
        setRootPath(rootPath);
    }


    // ---------- Get & Set---------- //

    public String getRootPath() {
        return mRootPath;
    }

    /**
     * 设置日志目标目录
     */
    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public int getSingleLogFileMaxSize() {
        return mSingleLogFileMaxSize;
    }

    public void setSingleLogFileMaxSize(int singleLogFileMaxSize) {
        mSingleLogFileMaxSize = singleLogFileMaxSize;
    }

    public boolean addLog(byte[] log, String type) {
        // Wraps a single record in a one-element list.
        List<byte[]> logs = new ArrayList(1);
        logs.add(log);
        return addLog(logs, type);
    }

    public boolean addLog(List<byte[]> logs, String type) {
        // A missing root, empty input or empty type returns false without touching the disk.
        if (mRootPath == null || mRootPath.length() == 0 || logs == null || logs.size() == 0 || type == null || type.length() == 0) {
            return false;
        }

        synchronized (this) {
            LogFile logFile = new LogFile();
            logFile.setLogs(logs);
            // The path is chosen inside the lock, so for this instance picking the file and
            // writing it cannot interleave with another addLog or postLogs.
            return logFile.write(availableLogFilePath(type));
        }
    }

    public boolean removeLogFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }

        File file = new File(path);
        // Only a regular file is deleted; a missing path or a directory gives false.
        return file.isFile() && file.delete();
    }

    // ---------- API---------- //

    public LogFile logFile(String path) {
        // Only paths ending in one of the two suffixes are opened; others give null.
        if (!path.endsWith(LOG_FILE_STATE_WRITE) && !path.endsWith(LOG_FILE_STATE_POST)) {
            return null;
        }
        synchronized (this) {
            return new LogFile(path);
        }
    }

    public HashMap<String, List<String>> postLogs() {
        if (mRootPath == null || mRootPath.length() == 0) {
            return null;
        }

        synchronized (this) {
            HashMap<String, List<String>> postLogs = new HashMap<String, List<String>>();
            File rootDir = new File(mRootPath);
            File[] typeDirs = rootDir.listFiles();
            // Each subdirectory of the root is one type; loose files at the root are skipped.
            if (typeDirs != null && typeDirs.length > 0) {
                for (File typeDir : typeDirs) {
                    if (typeDir.isDirectory()) {
                        List<String> logFiles = new ArrayList<String>();
                        File[] files = new File(typeDir.getAbsolutePath()).listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                String absolutePath = file.getAbsolutePath();
                                if (absolutePath.endsWith(LOG_FILE_STATE_WRITE) || absolutePath.endsWith(LOG_FILE_STATE_POST)) {
                                    // Renaming freezes the file for upload, because
                                    // availableLogFilePath only picks _write files. For example,
                                    // Logs/log_Ad/1700_write.mlog becomes
                                    // Logs/log_Ad/1700_post.mlog.
                                    if (absolutePath.endsWith(LOG_FILE_STATE_WRITE)) {
                                        absolutePath = absolutePath.replace(LOG_FILE_STATE_WRITE, LOG_FILE_STATE_POST);
                                        file.renameTo(new File(absolutePath));
                                    }
                                    logFiles.add(absolutePath);
                                }
                            }
                        }
                        // A type directory with no log files still gets an empty list.
                        postLogs.put(typeDir.getName(), logFiles);
                    }
                }
            }
            return postLogs;
        }
    }

    // ---------- Helper---------- //

    private String availableLogFilePath(String type) {
        if (mRootPath == null || mRootPath.length() == 0) {
            return null;
        }
        if (type == null || type.length() == 0) {
            return null;
        }

        // Reuses the first _write file in the listing whose size is below the limit. The size is
        // checked before writing, so with 102400 a file of 102399 bytes is still chosen and may
        // grow past the limit.
        String path = mRootPath + "/" + type;
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    String name = file.getName();
                    if (name.endsWith(LOG_FILE_STATE_WRITE)) {
                        long size = file.length();
                        if (size < mSingleLogFileMaxSize) {
                            return file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        // With no reusable file, or no directory yet, a new name is made.
        return newLogFilePathWithType(type);
    }

    private String newLogFilePathWithType(String type) {
        if (mRootPath == null || mRootPath.length() == 0) {
            return null;
        }
        if (type == null || type.length() == 0) {
            return null;
        }

        String path = mRootPath + "/" + type;
        File dir = new File(path);
        // Creates the type directory on first use; if mkdirs fails, the path is null.
        if (!dir.exists() && !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // The name is the current time in milliseconds followed by _write.mlog.
        String fileName = System.currentTimeMillis() + LOG_FILE_STATE_WRITE;
        return path + "/" + fileName;
    }
}
