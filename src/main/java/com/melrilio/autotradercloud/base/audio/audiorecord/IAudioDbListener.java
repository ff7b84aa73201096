/*
 * Called with the loudness every 100 ms on the main thread while AudioRecordUtil records.
 */
package com.melrilio.autotradercloud.base.audio.audiorecord;

/**
 * The loudness of the recording, in decibels, while it runs.
 */
public interface IAudioDbListener {
    void callBack(double db);
}
