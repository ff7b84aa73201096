/*
 * A single callback covers every stage; key tells the caller which of its downloads the call is
 * about.
 */
package com.calbedor.advertsdk.common.download;

/**
 * Told how the download of a file goes: status 145 downloading, 146 done (localFilePath is the
 * file), 147 failed.
 */
public interface DownloadListener {
    void onDownloadProgress(String key, String localFilePath, int status);
}
