/*
 * ImageLoader passes one of these to its BitmapDisplayer along with each image.
 */
package com.calbedor.advertsdk.common.universalimageloader.core.assist;

/**
 * Where a displayed image came from.
 */
public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
