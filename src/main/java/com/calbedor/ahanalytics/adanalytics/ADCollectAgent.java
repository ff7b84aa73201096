/*
 * Collects ad exposure and visibility events and uploads them in batches tied to the app's
 * foreground lifecycle. onADEvent builds an ADLogEventBean and hands its JSON to ADLogManager
 * under the "log_Ad" type. onResume and onPause track live activities in a shared static set. On
 * first open or on return from the background, onResume installs sListener and asks the manager to
 * post all stored logs. When a paused activity leaves the app finishing or in the background, the
 * manager is released. sListener merges a stored file's records into one key-sorted map and
 * appends a signature from toSign.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.JsonParser;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahanalytics.utils.SecurityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ADCollectAgent {
    /**
     * Activities that were resumed and not yet paused; the set is also the lock that onResume and
     * onPause hold.
     */
    private static Set<Activity> sActivities = new HashSet<>();
    /**
     * Stays true until the first onResume posts stored logs, and is set back to true when the app
     * exits by finishing its last activity.
     */
    private static boolean sFirstOpen = true;
    /**
     * Set by the delayed check in onPause, so the next onResume knows to post again.
     */
    private static boolean sOnBackground;
    /**
     * Every public entry point returns early when this is false; no code in this class changes it.
     */
    private static boolean sIsLogOpen = true;
    /**
     * Returns null to skip a file; otherwise returns the map of parameters for one upload.
     */
    private static ADOnPostLogListener sListener = new ADOnPostLogListener() {
        @Override
        public TreeMap<String, String> postData(String url, LogFile logFile) {
            if (TextUtils.isEmpty(url) || logFile == null)
                return null;
            //获取所有的log日志
            List<byte[]> logs = logFile.getLogs();

            // A single record that fails to parse aborts the whole batch with null; empty records
            // are only skipped.
            List<ADLogEventBean> list = new ArrayList<>();
            if (logs != null) {
                if (logs.size() > 0) {
                    for (int i = 0; i < logs.size(); i++) {
                        //转换log为字符串形式
                        String json;
                        try {
                            // Android always supports UTF-8, so the platform-default fallback is
                            // not expected to run.
                            json = new String(logs.get(i), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            json = new String(logs.get(i));
                        }

                        if (!TextUtils.isEmpty(json)) {
                            ADLogEventBean logEvent = JsonParser.fromJson(json, new TypeToken<ADLogEventBean>() {
                            }.getType());
                            if (logEvent == null)
                                return null;
                            list.add(logEvent);
                        }
                    }
                }
                // Nothing parsed means nothing to send.
                if (list.size() == 0 || list.get(0) == null)
                    return null;
            } else {
                return null;
            }
            // 所有日志的adpvtime合并到第一条日志中上报
            ADLogEventBean firstEvent = list.get(0);
            // Every record's _adpvtime is collected into one JSON array on the first record; for
            // example, three records with one object each give an array of three, and all other
            // fields come from the first record. Records with an empty _adpvtime add nothing.
            List<Adpvtime> adpvtime = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ADLogEventBean logEvent = list.get(i);
                if (firstEvent != null && !TextUtils.isEmpty(logEvent.get_adpvtime()))
                    adpvtime.add(JsonParser.fromJson(logEvent.get_adpvtime(), Adpvtime.class));
            }
            firstEvent.set_adpvtime(new Gson().toJson(adpvtime));
            // The TreeMap keeps keys sorted, so toSign sees them in a stable order.
            TreeMap<String, String> sign = new Gson().fromJson(firstEvent.toJson(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            // The signature is computed before _sign is added, so it does not sign itself.
            sign.put("_sign", toSign(sign));
            return sign;
        }
    };

    /**
     * @param type    0:曝光，1:可见
     */
    public static void onADEvent(Context context, int type, String previousId, String url, String imgUrl) {
        if (!sIsLogOpen) {
            return;
        }
        if (context == null) {
            return;
        }
        // The event is stored by the manager rather than sent now; it goes out on a later post.
        ADLogEventBean eventBean = com.calbedor.ahanalytics.adanalytics.ADLog.newADLogEventBean(context, type, previousId, url, imgUrl);
        ADLogManager.getManager(context).addLog("log_Ad", eventBean.toJson());
    }

    public static void onResume(Context context) {
        synchronized (sActivities) {
            if (!sIsLogOpen) {
                return;
            }
            if (context == null) {
                return;
            }
            LogUtil.d("onResume sOnBackground = " + sOnBackground);
            LogUtil.d("onResume sFirstOpen = " + sFirstOpen);
            // The listener is attached before postAll so that the files being posted are turned
            // into parameters by sListener.
            if (sOnBackground || sFirstOpen) {
                sOnBackground = false;
                sFirstOpen = false;
                initLogPostlistener(context);
                ADLogManager.getManager(context).postAll();
            }
            // A non-Activity context can trigger a post but is not tracked.
            if (context instanceof Activity) {
                sActivities.add((Activity) context);
            }
        }
    }

    public static void onPause(final Context context) {
        synchronized (sActivities) {
            if (!sIsLogOpen) {
                return;
            }
            if (context == null) {
                return;
            }
            Iterator<Activity> iterator = sActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // The identity comparison matches the Activity registered in onResume; a
                // non-Activity context matches none.
                if (activity == context) {
                    iterator.remove();
                }
            }
            // A no-argument Handler binds to the calling thread's Looper, so onPause must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            // The 300 ms delay gives the next activity time to register in onResume, so moving
            // between activities is not taken for an exit.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A finishing activity with no tracked activity left counts as app exit;
                    // sFirstOpen is reset so the next resume posts again.
                    if (context instanceof Activity && ((Activity) context).isFinishing() && sActivities.size() == 0) {
                        LogUtil.d("onPause() app退出");
                        onExit(context);
                        sFirstOpen = true;
                        sOnBackground = false;
                        return;
                    }

                    // Otherwise the app is checked for the background; if it is there, the manager
                    // is released and the next onResume posts.
                    sOnBackground = com.calbedor.ahanalytics.utils.CommonUtil.isAppOnBackground(context);
                    LogUtil.d("onPause() app进入后台 onBackground = " + sOnBackground);
                    if (sOnBackground) {
                        onExit(context);
                        sFirstOpen = false;
                    }

                }
            }, 300);
        }
    }

    /**
     * 应用退出时调用
     */
    private static void onExit(Context context) {
        if (!sIsLogOpen) {
            return;
        }
        // The manager is released; initLogPostlistener must run again before it posts, which
        // onResume does.
        ADLogManager manager = ADLogManager.getManager(context);
        if (manager == null)
            return;
        manager.release();
        LogUtil.d("应用退出");
    }

    public static void initLogPostlistener(Context context) {
        if (!sIsLogOpen) {
            return;
        }
        ADLogManager manager = ADLogManager.getManager(context);
        if (manager == null)
            return;
        manager.setOnPostLogListener(sListener);
    }

    /**
     * Builds salt + each key and value in the map's iteration order + salt, hashes it with
     * SecurityUtil.encodeMD5 and upper-cases the result. For example, {a=1, b=2} hashes
     * salt+"a1b2"+salt. A null map gives "".
     */
    public static String toSign(Map<String, String> data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String mobileSign = "YOUR_SIGN_SALT";
        builder.append(mobileSign);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            builder.append(entry.getKey() + entry.getValue());
        }
        builder.append(mobileSign);
        String signStr = SecurityUtil.encodeMD5(builder.toString());
        return signStr.toUpperCase();
    }
}
