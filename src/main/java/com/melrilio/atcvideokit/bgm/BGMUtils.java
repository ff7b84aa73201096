/*
 * Static helpers for the music list. Two of them turn a duration into a clock string, one tells
 * whether a music URL points to local storage, and one maps a MusicPlayState code to a fixed-width
 * label. None keeps state, and each formatter builds a new Formatter on every call.
 */
package com.melrilio.atcvideokit.bgm;

import android.net.Uri;
import android.text.TextUtils;

import com.melrilio.atcvideokit.bgm.play.MusicPlayState;

import java.util.Formatter;
import java.util.Locale;

public class BGMUtils {

    /**
     * 转换
     * @param time ms
     */
    public static String formatMsecTime(long time){
        // A value at or below zero, or of a full day or more, gives "00:00". Example: 3,725,000 ms
        // is 3725 s, which is 1 hour, 2 minutes and 5 seconds, giving 1:02:05; 65,000 ms gives
        // 01:05.
        if(time<=0||time>=1000*60*60*24){
            return "00:00";
        }
        long totalSeconds=time/1000;
        long seconds =totalSeconds%60;
        long minutes =(totalSeconds/60)%60;
        long hours =totalSeconds/3600;
        StringBuilder stringBuilder =new StringBuilder();
        Formatter mFormatter =new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 描述：格式化秒数.
     *
     * @param durationMs the seconds
     * @return String 字符串
     */
    public static String formatSecondTime(long durationMs) {
        // Same rules as formatMsecTime, but the argument is taken as whole seconds: 3725 gives
        // 1:02:05, and 86400 or more gives 00:00.
        if (durationMs <= 0 || durationMs >= 24*60*60) {
            return "00:00";
        }
        long seconds = durationMs % 60;
        long minutes = (durationMs / 60) % 60;
        long hours = durationMs / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes,
                    seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * A URL with no scheme, such as a plain file path, counts as local, as do the file, content
     * and android.resource schemes. http and https do not count, and the scheme match is
     * case-sensitive.
     */
    public static boolean isLocalMusicResource(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return false;
        }
        Uri uri = Uri.parse(sourceUrl);
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || scheme.equals("file") || scheme.equals("content") || scheme.equals("android.resource");
    }

    /**
     * 转换播放状态
     */
    public static final String convertPlayState(int playerState) {
        // Each label is padded to nine characters so that states line up in output; an unknown
        // code returns an empty string.
        String state = "";
        switch (playerState) {
            case MusicPlayState.STATE_IDLE:
                state = "     idle";
                break;
            case MusicPlayState.STATE_ERROR:
                state = "    error";
                break;
            case MusicPlayState.STATE_PREPARING:
                state = "preparing";
                break;
            case MusicPlayState.STATE_PREPARED:
                state = " prepared";
                break;
            case MusicPlayState.STATE_PLAYING:
                state = "  playing";
                break;
            case MusicPlayState.STATE_PAUSED:
                state = "    pause";
                break;
            case MusicPlayState.STATE_PLAYBACK_COMPLETED:
                state = "completed";
                break;
            default:
                break;
        }
        return state;
    }
}
