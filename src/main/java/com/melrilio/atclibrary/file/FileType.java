/*
 * String constants naming file-category subfolders. getFilePath and getUserFilePath append one as
 * the last path segment, for example <root>/image.
 */
package com.melrilio.atclibrary.file;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件类型
 */
@Retention(RetentionPolicy.CLASS)
public @interface FileType {

    public static final String OTHER = "other";  // 其他
    public static final String DATABASE = "database"; // 数据库文件
    public static final String IMAGE = "image"; // 图片
    public static final String TEXT = "text";  // 文本(非数据库)、文件信息
    public static final String DOWNLOAD = "download";  // 下载文件
    public static final String MEDIA = "media";  // 音频、视频文件

}
