/*
 * Receives the outcome of an upload from AudioModel on the main thread, with progress reported
 * only as 1 just before success.
 */
package com.melrilio.autotradercloud.base.audio;

/**
 * The outcome of an audio upload.
 */
public interface IUploadAudioListener {
    /**
     * @param url the address of the uploaded audio
     * @param mid the media id the server gave it
     */
    void onUploadSuccess(String url, String mid);

    /**
     * nParam is the server's return code, or REQUEST_FAILED_CODE when there was no usable answer.
     */
    void onUploadFail(int nParam, String message);

    /**
     * @param progress the part sent, from 0 to 1
     */
    void onUploadIng(float progress);
}
