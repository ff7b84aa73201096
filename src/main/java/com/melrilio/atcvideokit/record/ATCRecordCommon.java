/*
 * Plain holders for recording settings and results, plus the callback interface for recording
 * events. The nested types carry no logic and no defaults beyond Java's zero, false and null, so
 * any rules on ranges or units lie with the code that reads the fields.
 */
package com.melrilio.atcvideokit.record;

import android.os.Bundle;

/**
 * 录制的配置、结果和回调（与 SDK 的类型一一对应，由 AHUGCRecord 转换）
 */
public class ATCRecordCommon {

    /**
     * 推荐质量配置
     */
    public static class AHUGCSimpleConfig {
        public int videoQuality;
        public int minDuration;
        public int maxDuration;
        public boolean isFront;
        public boolean needEdit;
    }

    /**
     * 自定义质量配置
     */
    public static class AHUGCCustomConfig {
        public int videoResolution;
        public int minDuration;
        public int maxDuration;
        public int videoBitrate;
        public int videoGop;
        public int videoFps;
        public boolean isFront;
        public boolean needEdit;
    }

    /**
     * 录制结果：retCode 小于 0 为失败
     */
    public static class AHRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface AHVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(AHRecordResult result);
    }
}
