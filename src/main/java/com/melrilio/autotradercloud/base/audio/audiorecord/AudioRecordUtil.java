/*
 * Keeps a single MediaRecorder in static state. start sets it up and starts it, then schedules a
 * poll on the main looper that turns the peak amplitude into decibels every 100 ms. stop cancels
 * the poll, clears the state and releases the recorder. Because start first stops any running
 * recording, at most one recorder is ever held.
 */
package com.melrilio.autotradercloud.base.audio.audiorecord;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an .m4a (AAC) file, one recording at a time, and reports its
 * loudness every 100 ms.
 */
public class AudioRecordUtil {
    private static final int DB_INTERVAL_MS = 100;

    private static MediaRecorder sRecorder;
    private static IAudioDbListener sDbListener;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final Runnable sDbRunnable = new Runnable() {
        @Override
        public void run() {
            MediaRecorder recorder = sRecorder;
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            // This is 20·log10 of the peak amplitude since the last read. For example, 1000 gives
            // 60 dB and 32767 gives about 90.3 dB; 0 or 1 gives 0, so log10(0) is never taken.
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (sDbListener != null) {
                sDbListener.callBack(db);
            }
            // Reschedules itself; the loop ends when stop removes it or sRecorder is null.
            sHandler.postDelayed(this, DB_INTERVAL_MS);
        }
    };

    /**
     * Starts recording into the file; a recording still running is stopped first.
     */
    public static synchronized void start(File file, IAudioDbListener listener) {
        // Errors from stopping the previous recording are printed but do not block the new one.
        stopQuietly();
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; a directory that could not be made shows up as
            // a failure of prepare below.
            dir.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            return;
        }
        // The state is stored only after start succeeded.
        sRecorder = recorder;
        sDbListener = listener;
        sHandler.postDelayed(sDbRunnable, DB_INTERVAL_MS);
    }

    /**
     * Stops the recording and closes its file.
     *
     * @throws RuntimeException when nothing usable was recorded
     */
    public static synchronized void stop() {
        // The poll and the state are cleared before recorder.stop, so the utility is reset even
        // when stop throws; the finally block still releases the recorder.
        sHandler.removeCallbacks(sDbRunnable);
        sDbListener = null;
        MediaRecorder recorder = sRecorder;
        sRecorder = null;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
    }

    private static void stopQuietly() {
        try {
            stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
