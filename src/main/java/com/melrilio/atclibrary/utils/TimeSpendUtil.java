/*
 * Logs elapsed milliseconds since start through LogUtil, so nothing appears when LogUtil is
 * disabled. The start time and step counter are static and shared by all callers; before start is
 * called the start time is 0, so elapsed values equal the current epoch time.
 */
package com.melrilio.atclibrary.utils;

/**
 * 时间消耗统计器
 */

public class TimeSpendUtil {

    private static long starTime;//起始时间
    private static int stepCount;//当前计时的步数
    private static String TAG = "TimeSpendUtil";

    /**
     * 开始计时
     */
    public static void start() {
        starTime = System.currentTimeMillis();
        stepCount = 0;
        LogUtil.d(TAG, "start");
    }

    public static void step() {
        step("");
    }

    /**
     * 计时步数
     *
     * @param msg 计时信息
     */
    public static void step(String msg) {
        long timeSpend = System.currentTimeMillis() - starTime;
        stepCount++;
        LogUtil.d(TAG, (msg + " step " + stepCount + " spend : " + timeSpend + "ms"));
    }


    /**
     * 计时结束
     */
    public static void end() {
        long timeSpend = System.currentTimeMillis() - starTime;
        LogUtil.d(TAG, ("endTime spend : " + timeSpend + "ms"));
    }


}
