/*
 * Deletes, copies, reads and measures files and whole folder trees, walking each folder
 * recursively, and turns content and file uris into filesystem paths. getPath picks a route by the
 * uri's scheme and its document provider, and queryData reads the media DATA column for the
 * content cases. The stream helpers copy and close are shared by the read and copy methods; copy
 * never closes, so its callers close both streams in finally.
 */
package com.melrilio.atclibrary.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and folders of the app.
 */
public class FileUtil {

    /** deletes a file, or a folder with everything in it */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a file or an unreadable folder, which skips the loop.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder must be empty before it can be deleted; their
                // results are ignored, and a failed child shows only through the folder's own
                // delete returning false.
                delete(child);
            }
        }
        return file.delete();
    }

    /** the same as {@link #delete(File)} */
    public static boolean deleteFile(File file) {
        return delete(file);
    }

    /** the same as {@link #delete(File)} */
    public static boolean deleteFiles(File file) {
        return delete(file);
    }

    /** the bytes of the file at path; null when it can't be read */
    public static byte[] getBytes(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed even when reading fails.
            close(in);
        }
    }

    /** copies a file over dest (its folder made as needed) */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        if (dest.getParentFile() != null) {
            // The result of mkdirs is ignored; a folder that can't be made shows up as an
            // IOException when opening dest.
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing dest, so the copy replaces it rather than
            // appending.
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** copies a folder with everything in it into destPath */
    public static boolean copyDir(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isDirectory()) {
            // A plain file, or a source that doesn't exist, goes to copyFile, which returns false
            // for the missing case.
            return copyFile(src, new File(destPath));
        }
        File dest = new File(destPath);
        dest.mkdirs();
        boolean ok = true;
        File[] children = src.listFiles();
        if (children != null) {
            for (File child : children) {
                // The &= keeps copying after a failed child, and the result is false if any entry
                // anywhere failed.
                ok &= copyDir(child.getAbsolutePath(), new File(dest, child.getName()).getAbsolutePath());
            }
        }
        return ok;
    }

    /** the size in bytes of a file or of everything in a folder */
    public static double getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A double holds the sum; a folder's size is its files' lengths added recursively,
            // folders themselves counting 0.
            return file.length();
        }
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The file path behind a content or file uri (as a file chooser returns it); null when it
     * has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file uri already carries its path.
            return uri.getPath();
        }
        // Documents from the system file picker carry an id whose form depends on the provider,
        // handled per authority below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:DCIM/a.jpg" maps to the external storage root plus
                // "/DCIM/a.jpg"; ids on other volumes give null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download ids must be numeric; a non-numeric id gives null rather than a
                    // query.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                // An id such as "image:42" selects the Images table and row _id 42; any type other
                // than image or video is looked up in Audio.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryData(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content uri is asked for its DATA column directly.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row; no row, a missing column or any exception gives
     * null, and the cursor is closed in every case.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, then flushes.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * Swallows close errors so a failed close can't hide the result already computed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
