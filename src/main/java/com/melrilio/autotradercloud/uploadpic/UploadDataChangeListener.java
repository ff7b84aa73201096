/*
 * Callback interface that reports a single integer count when upload data changes.
 */
package com.melrilio.autotradercloud.uploadpic;

public interface UploadDataChangeListener {
    void onCount(int count);
}
