/*
 * Formats a duration in seconds as mm:ss, or h:mm:ss once it reaches an hour, so 125 gives 02:05
 * and 3725 gives 1:02:05.
 */
package com.melrilio.atcvideokit.choose;

import java.util.Locale;

/**
 * 视频列表的显示格式
 */
public class Utils {

    /**
     * 秒数显示为 mm:ss（一小时以上为 h:mm:ss）
     */
    public static String formattedTime(long seconds) {
        // Negative input is shown as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
