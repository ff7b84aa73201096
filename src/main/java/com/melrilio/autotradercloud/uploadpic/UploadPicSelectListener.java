/*
 * Callback pair for the two choices of the photo source.
 */
package com.melrilio.autotradercloud.uploadpic;

public interface UploadPicSelectListener {
    void onCamera();
    void onAlbum();

}
