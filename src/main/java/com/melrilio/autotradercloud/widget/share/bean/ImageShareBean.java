/*
 * Plain holder for a bitmap with title and content text to share; saving to the phone is offered
 * by default.
 */
package com.melrilio.autotradercloud.widget.share.bean;

import android.graphics.Bitmap;

public class ImageShareBean {
    public Bitmap bitmap;
    public String title;
    public String content;
    public boolean showSaveToPhone = true;
}
