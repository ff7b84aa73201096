/*
 * Plain holder for one local video's path, name, thumbnail path and duration in ms, filled through
 * its setters with no validation or logic.
 */
package com.melrilio.atcvideokit.choose;

/**
 * 本地视频文件信息，duration 单位毫秒
 */
public class AHVideoFileInfo {

    private String filePath;
    private String fileName;
    private String thumbPath;
    private long duration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
