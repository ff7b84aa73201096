/*
 * Holds the content for one share as a plain mutable bean; the no-argument constructor leaves
 * every field null, to be filled through the setters.
 */
package com.melrilio.ahshare;

import android.graphics.Bitmap;

/**
 * What is shared to one platform: title, text, image url, link, or a picture.
 */
public class AHShareBean {
    private String title;
    private String content;
    private String imageurl;
    private String url;
    /**
     * Public with no getter or setter, so it is read and written directly; it is the only field
     * holding image data itself rather than a URL string.
     */
    public Bitmap bitmap;

    public AHShareBean() {
    }

    public AHShareBean(String title, String content, String imageurl, String url, Bitmap bitmap) {
        this.title = title;
        this.content = content;
        this.imageurl = imageurl;
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
