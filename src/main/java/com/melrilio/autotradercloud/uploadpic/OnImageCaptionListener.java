/*
 * Callback interface with one argument-free onClick method for caption clicks.
 */
package com.melrilio.autotradercloud.uploadpic;

public interface OnImageCaptionListener {
    void onClick();
}
