/*
 * Three-stage listener; every stage hands over the task descriptor rather than separate values.
 */
package com.calbedor.advertsdk.common.web.download;

/**
 * Progress of an apk download: begun, progressed, ended (status in the task).
 */
public interface IDLDCallback {
    void onBegin(DLDTaskDesc task);

    void onProgress(DLDTaskDesc task);

    void onEnd(DLDTaskDesc task);
}
