/*
 * Base class for saving files into the AHDir category folders, with shared helpers that create
 * folders and files, delete trees recursively and log. Callers get a concrete writer from
 * newInstance, which returns JFileImpl; that subclass implements the four abstract save overloads
 * and resolves target folders through getDir, which delegates to the AHDir instance. clearAll and
 * clear remove whole folders through rmDirOrFile, and printListFiles dumps the folder tree to the
 * debug log.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public abstract class AHFile {

    public static String tag = "AHFile";


    protected Context mContext;

    public AHFile(Context context) {
        this.mContext = context;
        this.tag = getClass().getSimpleName();
    }


    /**
     * AHFile实例
     */
    public static AHFile newInstance(Context context) {

        return new JFileImpl(context);
    }


    /**
     * 获取指定类型的目录
     */
    public String getDir(AHDir.FileType fileType) {

        /**文件保存路径*/
        return AHDir.getInstance(mContext).getDir(fileType);
    }


    /**
     * 保存文本到指定类型目录下的指定文件
     *
     * @param name     文件名
     * @param content  内容
     * @param fileType 文件类型
     * @return true 保存成功
     */
    public abstract boolean save(String name, String content, AHDir.FileType fileType) throws Exception;

    /**
     * 保存字节到指定类型目录下的指定文件
     *
     * @param name     文件名
     * @param content  内容
     * @param fileType 文件类型
     * @return true 保存成功
     */
    public abstract boolean save(String name, byte[] content, AHDir.FileType fileType) throws Exception;

    /**
     * 保存文本，文件名为 类型 + 时间戳
     *
     * @param content  内容
     * @param fileType 文件类型
     * @return 文件绝对路径
     */
    public abstract String save(String content, AHDir.FileType fileType) throws Exception;

    /**
     * 保存字节，文件名为 类型 + 时间戳
     *
     * @param content  内容
     * @param fileType 文件类型
     * @return 文件绝对路径
     */
    public abstract String save(byte[] content, AHDir.FileType fileType) throws Exception;


    /**
     * 清除文件夹所有
     */
    public void clearAll() {

        // A null type resolves to the files root, so this removes the root folder and every
        // category in it; the next getDir call recreates the folder.
        rmDirOrFile(getDir(null));
    }

    /**
     * 清除指定类型的子文件夹
     */
    public void clear(AHDir.FileType fileType) {
        // Null is ignored here instead of falling through to the root, so clear(null) never wipes
        // everything.
        if (fileType == null) {
            return;
        }

        rmDirOrFile(getDir(fileType));
    }

    /**
     * 生成文件夹
     *
     * @param dir
     * @return true success fail
     */
    protected boolean mkdir(String dir) {

        return mkdir(new File(dir));
    }

    protected boolean mkdir(File dir) {

        // An existing directory counts as success; otherwise mkdirs creates any missing parents
        // and returns false if it could not.
        if (dir.exists() && dir.isDirectory()) {
            return true;
        } else {
            return dir.mkdirs();
        }
    }

    /**
     * 生成文件
     *
     * @param file
     * @return true success fail
     */
    protected boolean mkfile(String file) {

        return mkfile(new File(file));
    }

    protected boolean mkfile(File file) {

        // Parents are created first so that createNewFile does not fail on a missing folder; the
        // result of mkdir is not checked.
        mkdir(file.getParent());
        if (file.exists() && file.isFile()) {
            return true;
        } else {
            try {
                // Returns false if the file could not be created, including the IOException path
                // below, which logs through println.
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                println("mkfile", e);
            }
        }
        return false;
    }

    /**
     * 删除 文件夹或者文件
     *
     * @param path 路径
     * @return 路径为空时返回 false
     */
    protected static boolean rmDirOrFile(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File root = new File(path);
        // A missing path returns true with nothing deleted. So does a path whose listFiles is
        // null, such as a plain file or a folder that cannot be listed.
        if (!root.exists() || root.listFiles() == null) {
            return true;
        }

        File[] files = root.listFiles();
        for (File f : files) {
            if (f == null) {
                continue;
            }

            // Subfolders are emptied recursively first because File.delete only removes empty
            // directories; the exists check below then deletes the child.
            if (f.isDirectory()) {
                rmDirOrFile(f.getAbsolutePath());
            }
            if (f.exists()) {
                f.delete();
            }
        }

        // Deletes the now empty root. The results of all delete calls are ignored, so true only
        // means the path was non-empty.
        root.delete();
        return true;
    }


    protected void println(String method, String msg) {
        println(this.tag, method, msg);
    }

    protected void println(String method, Throwable e) {
        println(this.tag, method, e);
    }

    private void println(String tag, String method, String msg) {

        // Messages are logged at debug level as "[method]msg" under the current tag.
        Log.d(tag, "[" + method + "]" + msg);
    }

    private void println(String tag, String method, Throwable e) {

        Log.d(tag, "[" + method + "]", e);
    }

    /**
     * 列表 AHFile目录
     */
    public void printListFiles() {

        String root = AHDir.getInstance(mContext).getDirRoot();

        println("print", "rootDir:" + root);

        String filesDir = mContext.getFilesDir().getAbsolutePath();
        println("print", "FilesDir:" + filesDir);

        String cacheDir = mContext.getCacheDir().getAbsolutePath();
        println("print", "CacheDir:" + cacheDir);


        println("print", "==rootDir_start==========================");
        printFilesList(root);
        println("print", "==end====================================");

        println("print", "==dir_start==========================");
        // The second listing walks the parent of the files root, so it also shows folders that sit
        // beside files.
        printFilesList(new File(root).getParent());
        println("print", "==end====================================");
    }

    private void printFilesList(String root) {

        File rootFile = new File(root);
        if (!rootFile.exists() || rootFile.listFiles() == null) {
            return;
        }

        for (File f : rootFile.listFiles()) {
            if (f == null) {
                continue;
            }

            if (f.isDirectory()) {
                // The method label marks folders with "+", and the walk then descends into them;
                // plain files are marked with "*".
                println("+", root + "/" + f.getName());
                printFilesList(f.getAbsolutePath());
            } else {
                println("*", root + ":" + f.getName());
            }
        }


    }
}
