/*
 * Plain holder with public, mutable fields and no checks; the constructor accepts any of them as
 * null.
 */
package com.calbedor.ahanalytics.adanalytics;

/**
 * One ad upload: a stored file (path) or a real-time log (content).
 */
public class ADPostLogBean {
    public String type;
    public String path;
    public String content;

    public ADPostLogBean(String type, String path, String content) {
        this.type = type;
        this.path = path;
        this.content = content;
    }
}
