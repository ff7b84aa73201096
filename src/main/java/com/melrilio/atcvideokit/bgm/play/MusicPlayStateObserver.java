/*
 * Receives each play state change together with its music URL.
 */
package com.melrilio.atcvideokit.bgm.play;

public interface MusicPlayStateObserver {

    void updateState(int playState, String musicUrl);

}
