/*
 * Saves PV log text to files in a fixed directory on external storage. write2File first makes sure
 * that directory exists and that the target file exists, then overwrites the file with the given
 * string. Errors are printed rather than thrown, so callers get no signal when a write fails.
 */
package com.calbedor.statistics.pv.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 文件
 */
public class FileUtil {
	private static final String PvLogPath = Environment.getExternalStorageDirectory().getPath() + "/autohomePvLog/";// PV 日志存放目录

	public static final String PvLogFilePath_Begin = PvLogPath + "/pvlog_begin.txt";
	public static final String PvLogFilePath_End = PvLogPath + "/pvlog_end.txt";

	private static String mkdirs(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static void write2File(String filePath, String str) {

		mkdirs(PvLogPath);
		createFile(filePath);

		BufferedWriter output = null;
		try {
			// Opened with append set to false, so each call replaces the file's whole content with
			// a single bracketed line ending in CRLF.
			output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, false)));
			output.write("[" + str + "]" + "\r\n");// 换行
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isFileExists(String path) {
		try {
			File file = new File(path);
			if (file.exists() == false) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	// 创建本地文件，返回成功与否
	public static boolean createFile(String fullName) {
		boolean result = false;
		File f = new File(fullName);
		if (!f.exists()) {
			try {
				f.createNewFile();
				result = true;
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

}
