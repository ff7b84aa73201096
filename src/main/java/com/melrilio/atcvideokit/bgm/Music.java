/*
 * Serializable data holder for one background music track, filled from the parsed list response
 * and shown by MusicPlayView through the adapter. It has only plain fields with getters and
 * setters and no checks, so any value may be null or zero.
 */
package com.melrilio.atcvideokit.bgm;

import java.io.Serializable;

public class Music implements Serializable {
    private String musicname;
    private String typename;
    private int duration;
    private String smallimg;
    private  String bigimg;
    private String musicurl;
    /**
     * As a long, this holds sizes past the int range of about 2 GB.
     */
    private long size;

    /**
     * Fixed, so that serialized instances still read back after compatible changes to the fields.
     */
    private final static long serialVersionUID = 1L;

    /**
     * 音乐名称
     */
    public String getMusicname() {
        return musicname;
    }

    /**
     * 音乐名称
     */
    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }


    /**
     * 音乐类型
     */
    public String getTypename() {
        return typename;
    }
    /**
     * 音乐类型
     */
    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * 时长（单位为“秒”）
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 时长（单位为“秒”）
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 缩略图
     */
    public String getSmallimg() {
        return smallimg;
    }

    /**
     * 缩略图
     */
    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    /**
     * 原图
     */
    public String getBigimg() {
        return bigimg;
    }

    /**
     * 原图
     */
    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    /**
     * 音乐地址
     */
    public String getMusicurl() {
        return musicurl;
    }

    /**
     * 音乐地址
     */
    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    /**
     * 音乐文件大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 音乐文件大小
     */
    public void setSize(long size) {
        this.size = size;
    }

}
