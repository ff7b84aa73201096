/*
 * Same callback shape, with the fetched url placed between the cache key and the local path.
 */
package com.calbedor.advertsdk.common.download;

/**
 * Like DownloadListener, for the download managers, which also need the url that was fetched.
 */
public interface InternalDownloadListener {
    void onDownloadProgress(String cacheKey, String url, String localFilePath, int status);
}
