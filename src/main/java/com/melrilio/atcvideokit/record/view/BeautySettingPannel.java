/*
 * Only a container for beauty settings. Every field relies on Java defaults until assigned: all
 * levels are 0, and the filter bitmap and both path strings are null.
 */
package com.melrilio.atcvideokit.record.view;

import android.graphics.Bitmap;

/**
 * 美颜设置
 */
public class BeautySettingPannel {

    /**
     * 美颜参数，默认全部关闭
     */
    public static class BeautyParams {
        public int mBeautyStyle;
        public int mBeautyLevel;
        public int mWhiteLevel;
        public int mRuddyLevel;
        public int mFaceSlimLevel;
        public int mBigEyeLevel;
        public Bitmap mFilterBmp;
        public String mGreenFile;
        public String mMotionTmplPath;
        public int mFaceShortLevel;
        public int mFaceVLevel;
        public int mChinSlimLevel;
        public int mNoseScaleLevel;
    }
}
