package com.calbedor.advertsdk.common.ui;

/**
 * The app's night-mode mask over the SDK's pages, handed in through AdvertSDKConfig.sINightMask.
 */
public interface INightMask {
}
