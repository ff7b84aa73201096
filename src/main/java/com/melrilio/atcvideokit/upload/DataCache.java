/*
 * Maps only the MEDIA_MOUNTED state to 1, so read-only mounts also report 0.
 */
package com.melrilio.atcvideokit.upload;

import android.os.Environment;

/**
 * 设备状态
 */
public class DataCache {

    /**
     * @return 1 有 SD 卡（外部存储已挂载），0 没有
     */
    public static int getIsHaveSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }
}
