package com.calbedor.ahanalytics.bean;

/**
 * One log to be appended to the files of its type.
 */
public class WriteLogBean {
    public String type;
    public String content;

    public WriteLogBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
