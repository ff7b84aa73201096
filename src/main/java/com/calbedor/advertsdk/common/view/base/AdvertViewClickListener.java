/*
 * Single-method callback that receives the clicked view and the ad's landing url as a string.
 */
package com.calbedor.advertsdk.common.view.base;

import android.view.View;

/**
 * The app opens the landing url of a clicked ad (AdvertSDKConfig.sAdvertViewClickListener).
 */
public interface AdvertViewClickListener {
    void onClick(View v, String land);
}
