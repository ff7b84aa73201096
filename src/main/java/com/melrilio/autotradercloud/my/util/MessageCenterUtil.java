/*
 * Derives message-center display state from the server's category list. It sums the unread counts
 * of top-level categories for the home tab's red dot, and it builds the top-level list for the
 * message tab with an online-service entry appended. It also formats send times and decides
 * whether to show the enable-notifications tip, based on the system notification setting and the
 * stored tip close time.
 */
package com.melrilio.autotradercloud.my.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.MainView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.view.MessageCenterView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageCenterUtil {

    /**
     * 获取未读数量
     */
    public static int getUnReadMsgCount(Context context, List<MessageTypeBean> data, boolean isDot) {
        // Only catelevel 1 entries are summed, e.g. counts 3 and 2 give 5; null data or a null
        // entry adds nothing.
        int unReadCount = 0;
        if (data != null) {
            for (MessageTypeBean bean : data) {
                if (bean != null && bean.catelevel == 1) {
                    unReadCount += bean.noreadcount;
                }
            }
        }
        if (isDot) {
            unReadCount += getUnReadMessage(context);
        }
        return unReadCount;
    }

    /**
     * 设置首页消息tab上的小红点是否展示
     */
    public static void setIsShowRedDot(Context context, List<MessageTypeBean> data, MainView mainView, boolean isDot) {
        if (context==null || mainView==null) {
            return;
        }
        // 消息中心未读数
        int msgCount = MessageCenterUtil.getUnReadMsgCount(context, data, isDot);
        if (mainView != null) {
            // Any positive unread count shows the dot; zero or a negative sum hides it.
            if (msgCount > 0) {
                mainView.setShowRedDot(1);
            } else {
                mainView.setHideRedDot(1);
            }
        }
    }

    /**
     * 设置消息中心tab展示内容
     */
    public static void setShowMsgList(Context context, List<MessageTypeBean> data, MessageCenterView messageView) {
        if (context==null || data == null || messageView == null) {
            return;
        }
        // 消息中心列表
        List<MessageTypeBean> showMsgTypes = new ArrayList<>();
        for (MessageTypeBean bean : data) {
            if (bean != null && bean.catelevel == 1) {
                showMsgTypes.add(bean);
            }
        }
        int unReadMessage = MessageCenterUtil.getUnReadMessage(context);
        // The online-service row is built locally rather than taken from server data. It is always
        // appended after the server categories and carries the customer-service unread count.
        MessageTypeBean onLineService = new MessageTypeBean(-1, 1, "在线客服", R.drawable.icon_online_service, 1, unReadMessage);
        showMsgTypes.add(onLineService);


        messageView.setDataList(showMsgTypes);
    }

    /**
     * 格式化时间
     */
    public static String formatDateTime(String sendTime) {
        try {
            SimpleDateFormat fullSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Input shorter than the 19 characters of "yyyy-MM-dd HH:mm:ss" returns an empty
            // string before any parsing.
            if (sendTime == null || "".equals(sendTime) || sendTime.length() < 19) {
                return "";
            }
            Date date = null;
            try {
                date = fullSdf.parse(sendTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing the full string with the day pattern reads only its leading date. Both sides
            // of the subtraction are therefore local midnights, and their difference is a whole
            // number of days.
            Date fistDate = daySdf.parse(sendTime);
            String nowTime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());

            long ms = daySdf.parse(nowTime).getTime() - fistDate.getTime();
            // Zero days means today and one means yesterday. Older messages, and future times that
            // give a negative count, fall through to the full timestamp. Any parse failure ends in
            // the outer catch and returns an empty string.
            int days = (int) ((ms / 1000 / 60 / 60 / 24));
            if (days == 0) {
                return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINESE).format(date);
            } else if (days == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINESE).format(date);
            }
            // 精确到秒
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 检查当前系统通知权限，是否开启
     */
    private static boolean isNotificationEnabled(Context context) {

        if (context == null) {
            return false;
        }

        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 获取是否展示消息中心开通推送提示栏 上次关闭时间超过7天
     */
    public static boolean isShowTip(Context context) {
        // The tip shows only while notifications are off and the tip was either never closed
        // (stored time 0) or closed more than 7 whole days ago. For example, 7.9 days truncates to
        // 7 and keeps the tip hidden, while 8 days shows it.
        return !isNotificationEnabled(context) && (SPUtils.getMessageCenterTipCloseTime() == 0 ||
                (int) ((System.currentTimeMillis() - SPUtils.getMessageCenterTipCloseTime()) / (24 * 60 * 60 * 1000L)) > 7);
    }

    /**
     * 获取客服未读消息数，目前固定返回0
     */
    public static int getUnReadMessage(Context context) {
        UserModel.getUserInfo();
        return 0;
    }

    /**
     * 计算距今已过去的秒数并格式化
     */
    public static String formatDistanceTime(String sendTime) {
        if (!ATCEmptyUtil.isEmpty(sendTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            try {
                // Elapsed milliseconds are divided by 1000f, so 90000 ms passes 90.0 to
                // moneyFormat. A send time in the future gives a negative value, and a parse
                // failure returns an empty string.
                return StringFormatUtils.moneyFormat((System.currentTimeMillis() - sdf.parse(sendTime).getTime()) / 1000f);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
