/*
 * Static settings for the page-view module: the rule-list endpoint, the fixed app id, platform and
 * version sent with each sync, and the IsIrrigationDataModel switch that makes PvCore skip its
 * local database. The debug flag lives on a singleton that is created lazily.
 */
package com.calbedor.statistics.pv;

public class PvConfig {
    public static String mDefaultPackageName = "com.cubic.autohome";

    public static String URL = "http://public.app.example/common/pv/pvList";
    public static String Default_TimeStamp = "1501050650979";
    public static final String APP_ID = "1";
    public static final String PLATFORM = "2";
    public static final String APP_VERSION = "8.3.0";

    public static boolean IsIrrigationDataModel = false;

    public static PvConfig getInstance() {
        return PvConfigInstance.mPvConfig;
    }

    /**
     * 静态内部类，用于存PvConfig的一个实例
     */
    private static class PvConfigInstance {
        /**
         * Built on the first getInstance call, and class initialization runs it only once.
         */
        private static final PvConfig mPvConfig = new PvConfig();
    }

    /**
     * 标识是否是模试环境
     */
    private boolean isDebug = false;

    public boolean getIsDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
}
