/*
 * Receives playback position and duration, in milliseconds, with the music URL.
 */
package com.melrilio.atcvideokit.bgm.play;

public interface MusicProgressChangeObserver {

    void updateProgress(int position, int duration, String musicUrl);

}
