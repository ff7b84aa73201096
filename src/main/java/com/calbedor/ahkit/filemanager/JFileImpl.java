/*
 * Concrete AHFile writer that stores strings or byte arrays in a category folder. Each save
 * overload rejects a null type with NullPointerException, resolves the folder through getDir and
 * passes the work to a writeFile overload. writeFile replaces any existing content and returns the
 * absolute path. The named overloads turn that path into a boolean; the unnamed ones return the
 * path itself and build the file name from the type and the current millis.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

public class JFileImpl extends AHFile {


    public JFileImpl(Context c){
        super(c);

    }


    /**
     * 保存字节到指定类型目录下的指定文件
     *
     * @param name     文件名
     * @param content  内容
     * @param fileType 文件类型
     * @return true 保存成功
     */
    public boolean save(String name, byte[] content, AHDir.FileType fileType) throws Exception {

        if (fileType == null) {
            throw new NullPointerException("save fileType is Null");
        }

        // writeFile either returns a non-empty path or throws, so this is true after any completed
        // write, and errors reach the caller as exceptions.
        return !TextUtils.isEmpty(writeFile(name, content, getDir(fileType)));
    }

    /**
     * 保存字节，文件名为 getType + 时间戳
     *
     * @param content  内容
     * @param fileType 文件类型
     * @return 文件绝对路径
     */
    public String save(byte[] content, AHDir.FileType fileType) throws Exception {

        if (fileType == null) {
            throw new NullPointerException("save fileType is Null");
        }

        // The name is the type, an underscore and the current millis. Two saves of the same type
        // in the same millisecond get the same name, and the second overwrites the first.
        return writeFile(fileType.getType() + "_" + System.currentTimeMillis(), content, getDir(fileType));
    }

    /**
     * 保存文本到指定类型目录下的指定文件
     *
     * @param name     文件名
     * @param content  内容
     * @param fileType 文件类型
     * @return true 保存成功
     */
    public boolean save(String name, String content, AHDir.FileType fileType) throws Exception {

        if (fileType == null) {
            throw new NullPointerException("save fileType is Null");
        }

        return !TextUtils.isEmpty(writeFile(name, content, getDir(fileType)));
    }

    /**
     * 保存文本，文件名为 getType + 时间戳
     *
     * @param content  内容
     * @param fileType 文件类型
     * @return 文件绝对路径
     */
    public String save(String content, AHDir.FileType fileType) throws Exception {

        if (fileType == null) {
            throw new NullPointerException("save fileType is Null");
        }
        return writeFile(fileType.getType() + "_" + System.currentTimeMillis(), content, getDir(fileType));
    }


    /**
     * 存储文件
     *
     * @param filePath
     * @throws Exception
     */
    private String writeFile(String name, String content, String filePath) throws Exception {


        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("writeFile filePath is Null");
        }

        BufferedWriter buffWriter = null;
        try {
            File file = new File(filePath, name);
            // mkfile creates the parent folders and an empty file; FileWriter would create the
            // file itself but not the missing folders.
            mkfile(file);

            // Append is false, so existing content is replaced; FileWriter encodes with the
            // platform default charset.
            buffWriter = new BufferedWriter(new FileWriter(file, false));
            buffWriter.write(content);
            buffWriter.flush();

            println("writeFile", "success:" + file.getAbsolutePath());
            return file.getAbsolutePath();
        } finally {

            if (buffWriter != null) {
                // Closing in finally releases the file even when write throws; a failure in close
                // itself propagates.
                buffWriter.close();
            }
        }
    }


    private String writeFile(String name, byte[] content, String filePath) throws Exception {


        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("writeFile filePath is Null");
        }

        BufferedOutputStream buffOutput = null;
        try {

            // Only the folder is ensured here; FileOutputStream creates or truncates the file
            // itself.
            mkdir(filePath);
            File file = new File(filePath, name);
            buffOutput = new BufferedOutputStream(new FileOutputStream(file));
            buffOutput.write(content);

            println("writeFile", "success:" + file.getAbsolutePath());
            return file.getAbsolutePath();
        } finally {

            if (buffOutput != null) {
                // close also flushes the buffered bytes, so no explicit flush is needed before it.
                buffOutput.close();
            }
        }
    }
}
