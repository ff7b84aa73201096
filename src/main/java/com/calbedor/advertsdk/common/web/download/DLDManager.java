/*
 * Keeps a single download manager that runs one DLDThread per task id and relays each thread's
 * begin, progress and end callbacks onto a handler bound to the Looper from AdvertMQMaker.
 * startDownload clones the task, records its thread in mTaskArray and its description in
 * mDescArray, and starts the thread. The callback posts messages through postTask, and handleTask
 * then stores the latest description and forwards it to AdvertUIManager. An end message or
 * cancelTask drops the id from both arrays, so later messages for that id are ignored.
 */
package com.calbedor.advertsdk.common.web.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.calbedor.advertsdk.common.service.AdvertMQMaker;

public class DLDManager {

    /**
     * These codes are used as Message.what, so hasMessages can look for a pending progress
     * message.
     */
    private static final int COMMAND_ON_BEGIN = 900;
    private static final int COMMAND_ON_PROGRESS = 930;
    private static final int COMMAND_ON_END = 940;
    /**
     * Progress messages are delayed by this amount, and new ones are dropped while one is pending,
     * so the UI gets at most one progress update per 1500 ms window.
     */
    private static final int UPDATE_FREQUENCY_MILLISECOND = 1500;

    private static volatile DLDManager sDLDManager;

    private Handler mHandler;
    private IDLDCallback mDownloadCallback;
    private SparseArray<DLDThread> mTaskArray;
    private SparseArray<DLDTaskDesc> mDescArray;

    /**
     * Double-checked locking on the volatile field creates the instance only once, even with
     * several calling threads.
     */
    public static DLDManager getInstance() {
        if (sDLDManager == null) {
            synchronized (DLDManager.class) {
                if (sDLDManager == null)
                    sDLDManager = new DLDManager();
            }
        }
        return sDLDManager;
    }

    private DLDManager() {
        // This can be null if the AdvertMQMaker Looper is not ready yet; postTask calls getHandler
        // again and retries creating it.
        mHandler = getHandler();
        mDownloadCallback = new AdvertDLDCallBack();
        mTaskArray = new SparseArray<>();
        mDescArray = new SparseArray<>();
        // This runs once per process, because the constructor is reached only through the
        // singleton.
        DLDDiskHelper.clearTempFiles();
    }

    public void startDownload(DLDTaskDesc task) {
        // Ids come from hashing the URL in DLDTaskDesc, so a task whose URL was never set is
        // rejected here.
        if (task == null || task.getId() <= 0) return;
        // The manager works on its own copy, so later edits by the caller do not reach the running
        // thread.
        task = task.clone();
        DLDThread thread = mTaskArray.get(task.getId());
        if (thread == null) {
            task.status = DLDTaskDesc.STATUS_PREPARING;
            AdvertUIManager.getInstance().notifyUI(666, task);
            thread = new DLDThread(task, mDownloadCallback);
            mTaskArray.put(task.getId(), thread);
            thread.start();
            DLDTaskDesc cacheDesc = mDescArray.get(task.getId());
            if (cacheDesc == null) mDescArray.put(task.getId(), task);
        } else {
            AdvertUIManager.getInstance().notifyUI(668, thread.getTask());
        }
    }

    /**
     * Removing both entries makes handleTask discard any messages the cancelled thread still has
     * queued.
     */
    public void cancelTask(int id) {
        DLDThread downloadThread = mTaskArray.get(id);
        if (downloadThread != null)
            downloadThread.cancel();
        DLDTaskDesc desc = mDescArray.get(id);
        if (desc != null) {
            AdvertUIManager.getInstance().cancelNotification(desc.notificationId);
            desc.status = DLDTaskDesc.STATUS_END_CANCELLED;
            desc.desc = "下载取消";
            AdvertUIManager.getInstance().notifyUI(668, desc);
        }
        mTaskArray.remove(id);
        mDescArray.remove(id);
    }

    private class AdvertDLDCallBack implements IDLDCallback {
        @Override
        public void onBegin(DLDTaskDesc task) {
            postTask(task, COMMAND_ON_BEGIN, 0);
        }

        @Override
        public void onProgress(DLDTaskDesc task) {
            postTask(task, COMMAND_ON_PROGRESS, UPDATE_FREQUENCY_MILLISECOND);
        }

        @Override
        public void onEnd(DLDTaskDesc task) {
            postTask(task, COMMAND_ON_END, 0);
        }
    }

    private class DLDHandler extends Handler {
        public DLDHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always the DLDTaskDesc that postTask attached.
            handleTask((DLDTaskDesc) msg.obj, msg.what);
            super.handleMessage(msg);
        }
    }

    private void postTask(DLDTaskDesc task, int type, long delayTime) {
        // Holding the class lock makes the hasMessages check and the send one step, so two
        // callback threads cannot both queue a progress message.
        synchronized (DLDManager.class) {
            if (task == null) return;
            Handler handler = getHandler();
            if (handler == null) return;
            if (type == COMMAND_ON_PROGRESS && handler.hasMessages(COMMAND_ON_PROGRESS)) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = type;
            msg.obj = task;
            // Begin jumps ahead of any queued progress or end messages, so it is handled first.
            if (type == COMMAND_ON_BEGIN) {
                handler.sendMessageAtFrontOfQueue(msg);
            } else {
                handler.sendMessageDelayed(msg, delayTime);
            }
        }
    }

    private void handleTask(DLDTaskDesc desc, int type) {
        // This drops messages for ids that have already ended or been cancelled.
        if (mTaskArray.indexOfKey(desc.getId()) < 0) return;
        // The latest snapshot is cached here for getTaskDesc to return.
        mDescArray.put(desc.getId(), desc);
        switch (type) {
            case COMMAND_ON_BEGIN:
                AdvertUIManager.getInstance().notifyUI(666, desc);
                break;
            case COMMAND_ON_PROGRESS:
                AdvertUIManager.getInstance().notifyUI(667, desc);
                break;
            case COMMAND_ON_END:
                AdvertUIManager.getInstance().notifyUI(668, desc);
                mTaskArray.remove(desc.getId());
                mDescArray.remove(desc.getId());
                break;
            default:
                break;
        }
    }

    private Handler getHandler() {
        if (mHandler == null) {
            // If no Looper is available yet, this returns null and postTask drops the callback.
            Looper mqLooper = AdvertMQMaker.getMQLooper();
            if (mqLooper != null)
                mHandler = new DLDHandler(mqLooper);
        }
        return mHandler;
    }

    /**
     * This matches DLDThread.threadId, not the task id, by scanning every running thread.
     */
    public boolean isThreadExist(int threadId) {
        synchronized (DLDManager.class) {
            for (int i = 0; i < mTaskArray.size(); i++) {
                DLDThread dldThread = mTaskArray.valueAt(i);
                if (dldThread.threadId == threadId) return true;
            }
            return false;
        }
    }

    public void notifyThreadResume(int taskId, boolean isInstall) {
        DLDThread thread = mTaskArray.get(taskId);
        if (thread != null)
            thread.threadResume(isInstall);
        // After an install, the task is cancelled, which removes it from both arrays.
        if (isInstall)
            cancelTask(taskId);
    }

    public DLDTaskDesc getTaskDesc(int taskId) {
        DLDTaskDesc desc = mDescArray.get(taskId);
        // A copy is returned so callers cannot change the cached state; an unknown id gives null.
        return desc == null ? null : desc.clone();
    }
}
