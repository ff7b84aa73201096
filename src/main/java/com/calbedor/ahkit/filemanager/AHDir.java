/*
 * Resolves per-category folders under the app's internal files directory, returns their absolute
 * paths as strings and creates any missing folders on the way. A process-wide instance holds the
 * application context. FileType values name the subfolder, and every getDirXxx helper goes through
 * getDir, which builds the path and then ensures the folder exists.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class AHDir {

    private Context mContext;

    private static AHDir mAHDir;

    public AHDir(Context context) {
        // Keeps the application context, so the shared instance does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * AHDir实例
     */
    public static AHDir getInstance(Context context) {

        // Only the first call creates the instance; later calls return it and ignore the context
        // they pass.
        if (mAHDir == null) {
            mAHDir = new AHDir(context);
        }
        return mAHDir;
    }

    /**
     * 文件类型，对应 files 目录下的子文件夹名
     */
    public static class FileType {
        private String type;

        public static FileType image() {
            return new FileType("image");
        }

        public static FileType text() {
            return new FileType("text");
        }

        public static FileType download() {
            return new FileType("download");
        }

        public static FileType database() {
            return new FileType("database");
        }

        public static FileType other() {
            return new FileType("other");
        }

        /**
         * The type string is used as the subfolder name as it stands; a null or empty type makes
         * getDir return the root.
         */
        public FileType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /****** DIR 文件夹 ********/


    /**
     * files/database
     */
    public String getDataBase() {

        return getDir(FileType.database());
    }

    /**
     * files/image
     */
    public String getDirImages() {
        return getDir(FileType.image());
    }

    /**
     * files/download
     */
    public String getDirDownload() {
        return getDir(FileType.download());
    }

    /**
     * files/text
     */
    public String getDirText() {
        return getDir(FileType.text());
    }

    /**
     * files/other
     */
    public String getDirOther() {
        return getDir(FileType.other());
    }

    /**
     * files
     */
    public String getDirRoot() {

        // A null type skips the subfolder step in getDir, which gives the files directory itself.
        return getDir(null);
    }

    /**
     * 获取目录，fileType 为空时返回根目录
     *
     * @param fileType 文件类型
     * @return 目录绝对路径
     */
    public String getDir(FileType fileType) {

        String dir = null;
        // dir stays null when there is no context or files directory, and null is then returned
        // untouched.
        if (mContext != null && mContext.getFilesDir() != null) {
            dir = mContext.getFilesDir().getAbsolutePath();
        }
        if (!TextUtils.isEmpty(dir) && fileType != null && !TextUtils.isEmpty(fileType.getType())) {
            // For example, image gives "<filesDir>/image".
            dir += File.separator + fileType.getType();
        }
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists() || !file.isDirectory()) {
                // The path is returned whether or not mkdirs succeeds; on success it is replaced
                // by the equivalent absolute path.
                if (file.mkdirs()) {//如果文件夹不存在，创建文件夹
                    dir = file.getAbsolutePath();
                }
            }
        }
        return dir;
    }
}
