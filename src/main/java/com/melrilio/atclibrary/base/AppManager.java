/*
 * Process-wide registry of live AHBaseActivity instances, plus a list of activity-result
 * listeners. Activities add themselves in onCreate and remove themselves in onDestroy, so the
 * stack holds them in creation order with the newest last. finishAll and finishOters finish the
 * tracked activities. exitApp finishes them all and then ends the process. Each result that
 * AHBaseActivity receives is passed to every registered listener. The singleton and its
 * collections are created lazily without synchronization, and every caller shown is an activity
 * lifecycle method, which runs on the main thread.
 */
package com.melrilio.atclibrary.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * AppManager 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
    /**
     * Static and created on the first registration. Listeners stay registered until they are
     * explicitly removed.
     */
    private static ArrayList<OnActivityResultListener> mOnActivityResultListeners;
    /**
     * Stays null until the first add, which is why every reader checks for null.
     */
    private Stack<AHBaseActivity> activities;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void add(AHBaseActivity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Appended at the end with no duplicate check, so the newest activity is on top.
        activities.add(activity);
    }

    public void remove(AHBaseActivity activity) {
        if (null == activity) {
            return;
        }
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activities != null) {
            Iterator<AHBaseActivity> ite = activities.iterator();
            while (ite.hasNext()) {
                AHBaseActivity activity = ite.next();
                // Each activity is removed through the iterator before it is finished, so its
                // later onDestroy call to remove finds nothing left to do.
                ite.remove();
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * 结束除指定Activity外的所有Activity
     */
    public void finishOters(Activity activity) {
        if (activities != null) {
            Iterator<AHBaseActivity> ite = activities.iterator();
            while (ite.hasNext()) {
                AHBaseActivity other = ite.next();
                // Compares references. If the given activity is not tracked, every tracked
                // activity is finished.
                if (other != activity) {
                    ite.remove();
                    other.finish();
                }
            }
        }
    }

    public boolean existActivity(Class<? extends AHBaseActivity> cls) {
        if (activities != null) {
            Iterator<AHBaseActivity> ite = activities.iterator();
            while (ite.hasNext()) {
                AHBaseActivity activity = ite.next();
                // Matches the exact class only, so instances of subclasses of cls do not count.
                if (activity.getClass() == cls) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            // The process exits on both paths, even if the service lookup or the kill fails.
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

    public AHBaseActivity getTopActivity() {
        try {
            // An empty stack (index -1) or a null stack throws, and both cases return null.
            return activities.get(activities.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Stack<AHBaseActivity> getActivities() {
        // Returns the live stack, not a copy. It is null before any activity has been added.
        return activities;
    }

    public String getActivitiesStr() {
        StringBuilder builder = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(activities)) {
            for (AHBaseActivity activity : activities) {
                builder.append(activity.getClass().getSimpleName()).append("->");
            }
            // Removes the trailing "->". For example, [Main, Detail] gives "Main->Detail". An
            // empty or null stack gives "".
            builder.delete(builder.length() - 2, builder.length());

        }
        return builder.toString();
    }

    public void addOnActivityResultListener(OnActivityResultListener listener) {
        if (null == mOnActivityResultListeners) {
            mOnActivityResultListeners = new ArrayList<>();
        }
        // Duplicate listeners are ignored, as judged by equals.
        if (!mOnActivityResultListeners.contains(listener)) {
            mOnActivityResultListeners.add(listener);
        }
    }

    public void removeOnActivityResultListener(OnActivityResultListener listener) {
        if (null != mOnActivityResultListeners) {
            mOnActivityResultListeners.remove(listener);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null != mOnActivityResultListeners && !mOnActivityResultListeners.isEmpty()) {
            // Iterates over a copy, so a listener can remove itself during its callback without a
            // ConcurrentModificationException.
            for (OnActivityResultListener listener : new ArrayList<>(mOnActivityResultListeners)) {
                listener.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
