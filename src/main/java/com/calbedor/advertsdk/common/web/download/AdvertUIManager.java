/*
 * Singleton that carries download events from worker threads to the main thread and turns them
 * into notifications, toasts, install prompts and per-task callbacks. Callers pass one of the
 * three COMMAND constants to notifyUI; the task is cloned and posted to a main-looper Handler,
 * which dispatches to the begin, progress or end handler. Those handlers keep AdvertNotification
 * objects keyed by notificationId, then forward the same command to the callback registered for
 * the task id. After the installer is launched, AppPackageListener watches package-added
 * broadcasts to delete the APK, cancel its notification and report the install.
 */
package com.calbedor.advertsdk.common.web.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.AdvertCommonDialog;
import com.calbedor.advertsdk.common.view.AdvertCommonToast;

import java.util.HashMap;
import java.util.Map;

public class AdvertUIManager {
    
    /**
     * Volatile, with double-checked locking in getInstance, so exactly one instance is created and
     * published across threads.
     */
    private static volatile AdvertUIManager mUIManager;
    
    /**
     * Keyed by task id from getId, whereas mNotifications is keyed by notificationId.
     */
    private SparseArray<OnDownloadCallback> mDownloadCallbacks;
    private SparseArray<AdvertNotification> mNotifications;
    
    private Handler mHandler;
    private Context mContext;
    /**
     * Used both as Message.what and as the command handed unchanged to callbacks.
     */
    public static final int COMMAND_ON_BEGIN = 0x29a;
    public static final int COMMAND_ON_PROGRESS = 0x29b;
    public static final int COMMAND_ON_END = 0x29c;
    private AppPackageListener mAppPackageListener;
    
    private AdvertUIManager(Context context) {
    	mContext = context;
    	mNotifications = new SparseArray<AdvertNotification>();
    	mDownloadCallbacks = new SparseArray<AdvertUIManager.OnDownloadCallback>();
    	mAppPackageListener = new AppPackageListener();
    	// Cancels every posted notification when the runtime shuts down.
    	Runtime.getRuntime().addShutdownHook(new Thread() {
    		@Override
    		public void run() {
    			cancelAllNotification();
    			super.run();
    		}
    	});
    }
    
    public static AdvertUIManager getInstance() {
        return getInstance(AdvertSDKConfig.getContext());
    }
    
    /**
     * Only the context from the first call is kept; later calls return the existing instance
     * whatever context they pass.
     */
    public static AdvertUIManager getInstance(Context context) {
        if (mUIManager == null) {
            synchronized (AdvertUIManager.class) {
                if (mUIManager == null) {
                    mUIManager = new AdvertUIManager(context);
                }
            }
        }
        return mUIManager;
    }
    
    private void handleBeginOnUI(DLDTaskDesc taskDesc) {
        if (taskDesc != null) {
        	AdvertNotification notification = mNotifications.get(taskDesc.notificationId);
        	// A notification is created only for status 100; other begin statuses only refresh one
        	// that already exists.
        	if (notification == null && taskDesc.status == 100) {
        		notification = new AdvertNotification(mContext, taskDesc.notificationId);
        		mNotifications.put(taskDesc.notificationId, notification);
        	}
        	if (notification != null) {
        		notification.updateView(taskDesc);
        	}
        	if (taskDesc.status == 100) {
        		AdvertCommonToast.toast(mContext, "开始下载");
        	}
        	if (taskDesc.status == 99) {
        		showConfirmDialog(taskDesc);
        	}
        }
        // Callbacks run after the UI updates, receiving the same command and task.
        notifyCallBack(COMMAND_ON_BEGIN, taskDesc);
    }
    
    private void showConfirmDialog(DLDTaskDesc taskDesc) {
    	// With no current activity, resume is called with true, the same value as the second
    	// button; the first button passes false.
    	final int taskId = taskDesc.getId();
    	Activity act = AdvertSDKConfig.getCurrentActivity();
    	if (act == null) {
    		DLDManager.getInstance().notifyThreadResume(taskId, true);
    		return ;
    	}
    	AdvertCommonDialog.showOKAndCancelDialog(act, null, "当前为非wifi环境，是否继续下载？", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		       	DLDManager.getInstance().notifyThreadResume(taskId, false);
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		       	DLDManager.getInstance().notifyThreadResume(taskId, true);
			}
		});
    }
    
    private void handleProgressOnUI(DLDTaskDesc taskDesc) {
        if (taskDesc != null) {
        	AdvertNotification notification = mNotifications.get(taskDesc.notificationId);
        	if (notification != null) {
        		notification.updateView(taskDesc);
        	}
        }
        notifyCallBack(COMMAND_ON_PROGRESS, taskDesc);
    }
    
    private void handleEndOnUI(DLDTaskDesc taskDesc) {
        if (taskDesc != null) {
        	// Statuses 777, 111 and 888 skip refreshing the notification; every other end status
        	// refreshes an existing one.
        	boolean shouldUpdateNotify = taskDesc.status != 777
        			&& taskDesc.status != 111
        			&& taskDesc.status != 888;
        	if (shouldUpdateNotify) {
        		AdvertNotification notification = mNotifications.get(taskDesc.notificationId);
        		if (notification != null) {
        			notification.updateView(taskDesc);
        		}
        	}
        	//for toast notification 
        	switch (taskDesc.status) {
			case 502:
				AdvertCommonToast.toast(mContext, 3, "存储空间不足，无法下载");
				break;
			case 500:
				AdvertCommonToast.toast(mContext, 1, "网络异常，下载取消");
				break;
			case 777:
				AdvertCommonToast.toast(mContext, "下载取消");
				break;
			case 200:
				AdvertCommonToast.toast(mContext, 2, "下载完成");
				// Statuses 200 and 888 both hand the task to invokeInstall, which also registers
				// the install listener.
				DLDApkHelper.invokeInstall(AdvertSDKConfig.getContext(), taskDesc);
				break;
			case 888:
				AdvertCommonToast.toast(mContext, 2, "下载完成");
				DLDApkHelper.invokeInstall(AdvertSDKConfig.getContext(), taskDesc);
				break;
			case 111:
				AdvertCommonToast.toast(mContext, "正在下载");
				break;
			case 555:
			case 566:
			case 577:
				AdvertCommonToast.toast(mContext, "下载失败");
				break;
			default:
				break;
        	}
        	//remove notification 
        	boolean shouldClear = taskDesc.status != 98
        			&& taskDesc.status != 100
        			&& taskDesc.status != 777
        			&& taskDesc.status != 111
        			&& taskDesc.status != 888
        			&& taskDesc.status != 200;
        	if (shouldClear) {
        		mNotifications.remove(taskDesc.notificationId);
        	}
        }
        notifyCallBack(COMMAND_ON_END, taskDesc);
    }
    
    public void notifyCallBack(int command, DLDTaskDesc taskDesc) {
    	if (mDownloadCallbacks != null) {
    		// One callback per task id; a later registration for the same id replaces the earlier
    		// one.
    		OnDownloadCallback callback = mDownloadCallbacks.get(taskDesc.getId());
    		if (callback != null) {
    			callback.notify(command, taskDesc);
    		}
    	}
    }
    
    public void notifyUI(int command, DLDTaskDesc task) {
        Handler handler = getHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = command;
            // Cloning gives the main thread a snapshot, so later changes by the download thread do
            // not alter what the handlers read.
            msg.obj = task.clone();
            handler.sendMessage(msg);
        }
    }
    
    public void cancelNotification(int id) {
    	if (mNotifications != null) {
    		// The entry is removed before cancel, so the map no longer holds it even if cancel is
    		// skipped for a null entry.
    		AdvertNotification notify = mNotifications.get(id);
    		mNotifications.remove(id);
    		if (notify != null) {
    			notify.cancel();
    		}
    	}
    }
    
    public void cancelAllNotification() {
    	if (mNotifications != null) {
    		// Cancels every posted notification by key, then empties the map in one step.
    		for (int i = 0,size = mNotifications.size(); i < size; i++) {
    			int key = mNotifications.keyAt(i);
    			AdvertNotification notify = mNotifications.get(key);
    			if (notify != null) {
    				notify.cancel();
    			}
    		}
    		mNotifications.clear();
    	}
    }
    
    private Handler getHandler() {
        // Created lazily on the main looper so the handle*OnUI methods always run on the main
        // thread.
        if (mHandler == null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mHandler = new AdvertUIHandler(mainLooper);
            }
        }
        return mHandler;
    }
    
    private class AdvertUIHandler extends Handler {
        public AdvertUIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DLDTaskDesc taskDesc = (DLDTaskDesc) msg.obj;
            switch (msg.what) {
            case COMMAND_ON_BEGIN:
                 handleBeginOnUI(taskDesc);
                break;
            case COMMAND_ON_PROGRESS:
                handleProgressOnUI(taskDesc);
                break;
            case COMMAND_ON_END:
                handleEndOnUI(taskDesc);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    }
    
    /**
     * 注册应用安装监听
     * @param taskDesc
     */
    public void registerAppInstallListener(DLDTaskDesc taskDesc) {
    	// Registers with the singleton's context, not the caller's.
    	mAppPackageListener.registerReceiver(mContext, taskDesc);
    }
    
    public static class AppPackageListener extends BroadcastReceiver {
    	
    	/**
    	 * Keyed by package name; a second task with the same package replaces the first.
    	 */
    	private Map<String,DLDTaskDesc> apkDescMap;
    	/**
    	 * Guards against registering the same receiver twice; reset when it is unregistered.
    	 */
    	private boolean isRegistered;
    	IntentFilter intentFilter;
    	public static final String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
    	
    	public AppPackageListener() {
    		apkDescMap = new HashMap<String,DLDTaskDesc>();
    		// The "package" data scheme is required because PACKAGE_ADDED broadcasts carry a
    		// package: URI and would not match without it.
    		intentFilter = new IntentFilter(ACTION_PACKAGE_ADDED);
    	    intentFilter.addDataScheme("package");
    	}
    	
		public void registerReceiver(Context context,DLDTaskDesc desc) {
			if (!isRegistered) {
				isRegistered = true;
				context.registerReceiver(this, intentFilter);
			}
			if (!TextUtils.isEmpty(desc.packageName)) {
				apkDescMap.put(desc.packageName, desc);
			}
		}
		
		private void unregisterReceiver(Context context) {
			context.unregisterReceiver(this);
			isRegistered = false;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				//do nothing
			} else {
				String action = intent.getAction();
				if (ACTION_PACKAGE_ADDED.equals(action)) {
					String dataString = intent.getDataString();
					if (dataString != null) {
						// Strips the scheme prefix, e.g. "package:a.b" gives "a.b", the key used
						// in apkDescMap.
						String packageName = dataString.replace("package:", "");
						DLDTaskDesc desc = apkDescMap.get(packageName);
						if (desc != null) {
							// Only packages tracked through registerReceiver trigger cleanup:
							// delete the saved APK, cancel its notification, report the install
							// URL once, then forget the entry.
							DLDDiskHelper.deleteFile(desc.savePath);
							//cancel notify
							AdvertUIManager.getInstance().cancelNotification(desc.notificationId);
							//send pv at last step for only success install
							AdvertReporter.sendReportOnce(desc.installFinishUrl);
							apkDescMap.remove(packageName);
						}
					}
					//must remove
					if (apkDescMap.isEmpty()) {
						unregisterReceiver(context);
					}
				}
			}
		}
		
    }
    
    /**
     * register callback for task state and notify it at once
     * @param taskId
     * @param callback
     */
    public void registerOnDownloadCallback(int taskId,OnDownloadCallback callback) {
    	 if (mDownloadCallbacks != null && callback != null) {
    		 mDownloadCallbacks.put(taskId, callback);
    		 // The current task state is pushed at once as COMMAND_ON_BEGIN, on the caller's
    		 // thread rather than through the Handler.
    		 callback.notify(COMMAND_ON_BEGIN, DLDManager.getInstance().getTaskDesc(taskId));
    	 }
    }
    
    /**
     * unregister callback of task
     * @param taskId
     */
    public void unregisterOnDownloadCallback(int taskId) {
    	if (mDownloadCallbacks != null) {
    		mDownloadCallbacks.remove(taskId);
    	}
    }
    
    /**
     * callback for download state
     *
     */
    public interface OnDownloadCallback {
    	/**
    	 * 接收下载后的状态
    	 * @param status
    	 * @param taskDesc
    	 */
    	public void notify(int status,DLDTaskDesc taskDesc);
    }
    
}
