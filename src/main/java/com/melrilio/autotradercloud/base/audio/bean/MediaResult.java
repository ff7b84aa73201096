/*
 * The answer of AudioModel.getPlayUrl, nested as lists of media infos that each hold their copies'
 * play addresses.
 */
package com.melrilio.autotradercloud.base.audio.bean;

import java.util.List;

/**
 * The play addresses of a media file: its infos, each with the copies (formats) it can be
 * played in.
 */
public class MediaResult {
    public List<MediaInfo> mediainfos;

    public static class MediaInfo {
        public String mid;
        public List<MediaCopy> copies;
    }

    public static class MediaCopy {
        public String playurl;
    }
}
