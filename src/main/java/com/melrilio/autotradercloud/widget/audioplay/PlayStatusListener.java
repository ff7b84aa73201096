/*
 * Receives each PlayStatus code that the audio player view reports.
 */
package com.melrilio.autotradercloud.widget.audioplay;

public interface PlayStatusListener {
    void statusChange(@PlayStatus int status);
}
