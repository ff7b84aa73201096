/*
 * Receives Getui SDK callbacks. A new client ID is stored and sent for device registration. Each
 * non-empty transparent message is parsed into a PushBean, turned into a URL by PushModel and
 * shown as a notification; tapping it opens that URL with the bean attached. Afterwards the raw
 * message may be saved as a push record. sRequestCode is shared across instances and advanced per
 * message so each notification gets its own PendingIntent, while the other callbacks only log or
 * do nothing.
 */
package com.melrilio.autotradercloud.base.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.NotificationManagerUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.push.bean.PushBean;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class ReceivePushService extends GTIntentService {

    /**
     * Used as the notification ID for every message, not as a count.
     */
    private static final int MAX_COUNT = 10;

    /**
     * Advanced before each handled message and reset at Integer.MAX_VALUE, so values run from 1 to
     * MAX_VALUE and then back to 1.
     */
    private static int sRequestCode = 0;
    private static final String TAG = "ReceivePushService";

    public ReceivePushService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        LogUtil.d(TAG, "onReceiveServicePidId:" + i);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        String saveClientId = SPUtils.getClientId();
        // Only writes when the stored ID differs; the registration below runs on every callback.
        if (ATCEmptyUtil.isEmpty(saveClientId) || !saveClientId.equals(clientId)) {
            SPUtils.saveClientId(clientId);
        }
        PushModel.regDevice(clientId);
        LogUtil.d(TAG, "onReceiveClientId:" + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // Decoded with the platform default charset.
        String msg = new String(gtTransmitMessage.getPayload());
        LogUtil.d(TAG, "onReceiveMessageData:" + msg);
        if (!ATCEmptyUtil.isEmpty(msg)) {
            if (sRequestCode == Integer.MAX_VALUE) {
                sRequestCode = 0;
            }
            sRequestCode++;
            handleReceiveMsg(msg);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.d(TAG, "onReceiveOnlineState:" + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.d(TAG, "onReceiveCommandResult:" + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleReceiveMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        // A null bean skips the notification but still reaches the push-record step below.
        PushBean pushBean = GsonUtil.fromJson(msg, new TypeToken<PushBean>() {
        }.getType());
        if (pushBean != null) {
            //处理消息
            String url = PushModel.handlePushBean(getBaseContext(), pushBean);
            // A null URL returns straight away, so there is no notification and no push record for
            // this message.
            if (url == null) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra(PushModel.KEY_PUSH_BEAN, pushBean);
            intent.putExtra(PushModel.KEY_IS_PUSH, true);

            // FLAG_CANCEL_CURRENT replaces a PendingIntent only when the request code and intent
            // match. The changing sRequestCode keeps the intents of earlier notifications alive.
            PendingIntent p = PendingIntent.getActivity(getBaseContext(), sRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            //显示通知栏
            showNotification(getBaseContext(), MAX_COUNT, p, pushBean.alert);
        } else {
            LogUtil.e("push message format error");
        }
        //埋点
        if(SPUtils.isPushRecordState()){//判断是否开启渠道上报
            // Saves the raw payload string, whether or not it parsed.
            PushModel.savePushRecord(msg);
        }
    }

    private void showNotification(Context context, int notificationId, PendingIntent intent, String alert) {
        NotificationManagerUtil.showNotificationMax(context, notificationId, intent, R.mipmap.ic_launcher, R.mipmap.ic_launcher, SystemUtil.getAppName(), alert, R.raw.atcdefault);
    }
}
