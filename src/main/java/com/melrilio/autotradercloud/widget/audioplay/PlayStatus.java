/*
 * Integer status codes 0 to 6 that AudioPlayerView reports to a PlayStatusListener; the IntDef
 * limits annotated ints to these values.
 */
package com.melrilio.autotradercloud.widget.audioplay;

import android.support.annotation.IntDef;

@IntDef({
        PlayStatus._DEFAULT,
        PlayStatus._LOADING,
        PlayStatus._PLAYING,
        PlayStatus._PAUSE,
        PlayStatus._FINISH,
        PlayStatus._FAILED,
        PlayStatus._CLOSE
})
public @interface PlayStatus {
    int _DEFAULT = 0;
    int _LOADING = 1;
    int _PLAYING = 2;
    int _PAUSE = 3;
    int _FINISH = 4;
    int _FAILED = 5;
    int _CLOSE = 6;
}
