/*
 * Builds and posts one system notification per download task, reusing a single
 * NotificationCompat.Builder across updates. The constructor gets the NotificationManager and a
 * builder with a small icon, and decodes the large icon once. Each updateView call refreshes the
 * click action, title, progress text, progress bar and ticker from the task description, sets
 * ongoing or auto-cancel by status, and posts under getId(). cancel removes the notification under
 * that same id, so the id must stay stable between updates and cancel.
 */
package com.calbedor.advertsdk.common.web.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.calbedor.advertsdk.R;

public class AdvertNotification {
	
	/**
	 * Null when the object was built with a null context; updateView then posts nothing.
	 */
	private NotificationCompat.Builder mBuilder;
	private int mId;
	private NotificationManager mNotificationManager;
	private Context mContext;
	/**
	 * Decoded once in initNotification and attached again as the large icon on every update.
	 */
	private Bitmap mBigIcon;
	
	public AdvertNotification(Context context,int id) {
		mId = id;
		mContext = context;
		if (context != null) {
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = initNotification(context);
		}
	}
	
	private NotificationCompat.Builder initNotification(Context context) {
		if (context != null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.advert_notification_icon);
			mBigIcon = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.advert_download_notification);
			return builder;
		}
		return null;
	}

	public void updateView(DLDTaskDesc taskDesc) {
		Notification notificaiton = null;
		if (taskDesc != null && mBuilder != null) {
			mBuilder = updateClickAction(taskDesc,mBuilder);
			mBuilder = updateView(taskDesc,mBuilder);
			if (mBuilder != null) {
				// Statuses 100 and 111 make the notification ongoing and not auto-cancelled, so it
				// cannot be swiped away; every other status makes it dismissible and removed when
				// tapped.
				if (taskDesc.status == 100 || taskDesc.status == 111) {
					mBuilder.setOngoing(true);
					mBuilder.setAutoCancel(false);
				} else {
					mBuilder.setOngoing(false);
					mBuilder.setAutoCancel(true);
				}
				notificaiton = mBuilder.build();
			}
		}
		if (notificaiton != null && mNotificationManager != null) {
			// Posting again under the same id replaces the earlier notification instead of adding
			// a second one.
			mNotificationManager.notify(getId(), notificaiton);
		}
	}
	
	/**
	 * 设置点击通知时打开的页面
	 */
	private NotificationCompat.Builder updateClickAction(DLDTaskDesc taskDesc, NotificationCompat.Builder builder) {
		if (builder == null) {
			builder = initNotification(mContext);
		}
		if (builder != null && mContext != null) {
			// Only statuses 100, 111 and 200 get a content intent that opens AdvertDialogActivity
			// with the task as an extra; any other status clears it, so a tap only auto-cancels.
			if (taskDesc.status == 100
					|| taskDesc.status == 111
					|| taskDesc.status == 200) {
				Intent intent = new Intent(mContext, AdvertDialogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("com.advert.action.notification_click_data", taskDesc);
				intent.putExtra("com.advert.action.notification_click_data", taskDesc);
				// The task id is the request code, so different tasks get distinct PendingIntents
				// rather than sharing one.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						mContext, 
						taskDesc.getId(), 
						intent,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				builder.setContentIntent(pendingIntent);
			} else {
				builder.setContentIntent(null);
			}
		}
		return builder;
	}
	
	/**
	 * 更新标题、进度、图标和提示文字
	 */
	private NotificationCompat.Builder updateView(DLDTaskDesc taskDesc,
			NotificationCompat.Builder builder) {
		if (builder == null) {
			builder = initNotification(mContext);
		}
		if (builder != null && mContext != null) {
			// An empty title falls back to the download file name, passed through checkString.
			String title = !TextUtils.isEmpty(taskDesc.title) ? taskDesc.title : taskDesc.checkString(taskDesc.downloadFileName);
			mBuilder.setContentTitle(title);
			int maxSize = taskDesc.checkInt(taskDesc.maxSize);
			int currentSize = taskDesc.checkInt(taskDesc.currentSize);
			// Content text is desc followed by a progress string such as "1.5M/3.0M".
			mBuilder.setContentText(taskDesc.checkString(taskDesc.desc) + " " + makeProgressText(maxSize, currentSize));
			mBuilder.setProgress(maxSize, currentSize, false);
			
			/**
			 * 设置大图标
			 */
			mBuilder.setLargeIcon(mBigIcon);
			// Statuses 100 and 111 share one ticker text, 200 has its own, and every other status
			// gets the default text.
			switch (taskDesc.status) {
			case 100:
			case 111:
				mBuilder.setTicker("下载中");
				break;
			case 200:
				mBuilder.setTicker("下载完成");
				break;
			default:
				mBuilder.setTicker("下载失败");
				break;
			}
		}
		return builder;
	}
	
	public void cancel() {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(getId());
		}
	}
	
	public int getId() {
		// A non-positive id falls back to this object's hashCode, so getId stays the same for this
		// instance on every call.
		return mId > 0 ? mId : this.hashCode();
	}
	
	/**
	 * 生成进度文本
	 * @param maxSize 整体大小
	 * @param size 当前进展
	 */
	private String makeProgressText(int maxSize,int size) {
		// Each size is rounded to one decimal of MB via ×10, round, ÷10; e.g. 1572864 and 3145728
		// bytes give 1.5 and 3.0, so the text is "1.5M/3.0M".
		float maxMb = 1024 * 1024f;
		float maxM = ((float)Math.round(maxSize / maxMb * 10)) / 10f;
		float mb = ((float)Math.round(size / maxMb * 10)) / 10f;
		return String.valueOf(mb) + "M/" + String.valueOf(maxM) + "M";
	}

}
