package com.calbedor.ahanalytics.bean;

/**
 * One upload: a stored log file (path) or a real-time log (content).
 */
public class PostLogBean {
    public String type;
    public String path;
    public String content;

    public PostLogBean(String type, String path, String content) {
        this.type = type;
        this.path = path;
        this.content = content;
    }
}
