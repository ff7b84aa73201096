/*
 * An immutable value object: all three fields are final and set only by the constructor, which
 * stores its arguments without checks, null included.
 */
package com.calbedor.net.core;

/**
 * A file sent in a multipart post: its path, the name the server sees and its mime type.
 */
public class FilePart {

    private final String filePath;
    private final String fileName;
    private final String mimetype;

    public FilePart(String filePath, String fileName, String mimetype) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.mimetype = mimetype;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimetype() {
        return mimetype;
    }
}
