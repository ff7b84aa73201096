/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * activity list, prints the stack trace, and writes the trace plus its cause chain to a
 * timestamped .log file under the SD card app path. It then hands the exception to the handler
 * that was installed before init, and finally kills the process. init must be called once, early,
 * so that the previous handler is captured.
 */
package com.melrilio.autotradercloud.base;

import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.util.FabricUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String default_log_dir = "app_log";
    /**
     * Static, so the directory given to the most recent init applies; if it is null or empty,
     * default_log_dir is used.
     */
    private static String mLogDir;

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    private static CrashHandler sInstance;

    /* 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * 初始化
     * @param logDir 错误日志目录名
     */
    public void init(String logDir) {
        mLogDir = logDir;
        //系统默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The list of open activities is recorded before anything else, so it is captured even if
        // later steps fail.
        FabricUtil.log(AppManager.getInstance().getActivitiesStr());
        handCrashException(ex);
        saveToFile(ex);
        // Chaining to the previous default handler keeps its crash reporting; the process is
        // killed only after that handler returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(9);
        System.gc();
    }

    /**
     * 打印异常堆栈
     */
    private void handCrashException(Throwable ex) {
        ex.printStackTrace();
    }

    private void saveToFile(Throwable ex) {
        // File names are the local time to the second, so two crashes in the same second write to
        // the same file, and the FileOutputStream replaces its contents.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        //堆栈信息写到writer
        ex.printStackTrace(writer);
        //cause错误信息写到writer
        Throwable cause = ex.getCause();
        // Walks the whole cause chain, appending each cause's trace in turn until getCause returns
        // null.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        String result = stringWriter.toString();
        writer.close();

        try {
            String logFile = formater.format(new Date()) + ".log";
            //如果SD卡挂载成功
            if (SystemUtil.hasSDCard()) {
                String crashPath;
                if (!ATCEmptyUtil.isEmpty(mLogDir)) {
                    crashPath = FilePathUtil.getSDCardAppPath() + File.separator + mLogDir;
                } else {
                    crashPath = FilePathUtil.getSDCardAppPath() + File.separator + default_log_dir;
                }
                File dir = new File(crashPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File logfile = new File(dir, logFile);
                logfile.createNewFile();
                FileOutputStream fos = new FileOutputStream(logfile);
                //保存文件
                fos.write(result.getBytes());
                fos.close();
            }
        } catch (Exception e) {
            // Any I/O failure is only printed, so the handler still goes on to chain and kill the
            // process.
            e.printStackTrace();
        }
    }
}
