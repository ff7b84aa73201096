/*
 * Computes CRC32 checksums of a byte range, a whole array or a whole file using
 * java.util.zip.CRC32.
 */
package com.melrilio.atcvideokit.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Crc32计算工具类
 */
public final class Crc32 {

    /**
     * 获取给定字节数组指定区间的 CRC32 值
     *
     * @param bytes  原始字节数组
     * @param offset 指定区间的起始位置
     * @param length 指定区间的长度
     * @return 返回指定区间内的字节数组 CRC32 值
     */
    public static long bytes(byte[] bytes, int offset, int length) {

        CRC32 crc32 = new CRC32();
        crc32.update(bytes, offset, length);
        return crc32.getValue();
    }

    public static long bytes(byte[] bytes) {
        // A null array throws NullPointerException when its length is read.
        return bytes(bytes, 0, bytes.length);
    }

    public static long file(File file) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        // Reads the file in 65536-byte chunks, so a large file is never loaded into memory all at
        // once.
        byte[] bs = new byte[1 << 16];
        int read;
        CRC32 crc32 = new java.util.zip.CRC32();
        try {
            while ((read = fin.read(bs)) != -1) {
                crc32.update(bs, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            fin.close();
        }
        return crc32.getValue();
    }
}
