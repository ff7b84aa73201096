/*
 * Loads every jpeg and png image, and gif on request, from external storage through the content
 * resolver and groups them into PhotoDirectory objects. getPhotoDirs runs queryDirs on a new
 * thread and posts the result back through a main-looper Handler, so the callback may touch views.
 * queryDirs walks the cursor once, newest row first, and adds each photo both to its bucket's
 * directory and to a leading directory that holds everything.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.calbedor.usedcar.photo.pick.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images of the media store, grouped by folder. The first directory holds all photos;
 * gif files are included only when the bundle has SHOW_GIF true.
 */
public class MediaStoreHelper {

    public static final int INDEX_ALL_PHOTOS = 0;

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> dirs);
    }

    /**
     * Queries on a worker thread and answers on the main thread.
     */
    public static void getPhotoDirs(final Activity activity, Bundle args, final PhotosResultCallback callback) {
        final boolean showGif = args != null && args.getBoolean("SHOW_GIF", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoDirectory> dirs = queryDirs(activity, showGif);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResultCallback(dirs);
                        }
                    }
                });
            }
        }).start();
    }

    static List<PhotoDirectory> queryDirs(Activity activity, boolean showGif) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        // The selection has one MIME_TYPE placeholder per argument: without gifs two placeholders
        // and two arguments, with gifs three and three; the two counts must stay matched for the
        // query to bind.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"}
                : new String[]{"image/jpeg", "image/png"};

        PhotoDirectory all = new PhotoDirectory();
        all.setId("ALL");
        all.setName("所有图片");
        // LinkedHashMap keeps buckets in the order they first appear, which with the DATE_ADDED
        // DESC sort means folders ordered by their newest photo.
        Map<String, PhotoDirectory> byBucket = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                // A null bucket id is a valid key here, so such photos still form one directory.
                PhotoDirectory dir = byBucket.get(bucketId);
                if (dir == null) {
                    dir = new PhotoDirectory();
                    dir.setId(bucketId);
                    dir.setName(cursor.getString(3));
                    // The first row seen for a bucket is its newest photo, so it becomes the cover
                    // and its date becomes the folder's date.
                    dir.setCoverPath(path);
                    dir.setDateAdded(cursor.getLong(4));
                    byBucket.put(bucketId, dir);
                }
                dir.addPhoto(id, path);
                all.addPhoto(id, path);
            }
        } catch (Exception e) {
            // On any failure the rows read so far are kept and the method still returns, so the
            // caller may get only the all-photos directory, possibly empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The all-photos directory takes its newest photo as cover; when nothing matched it keeps
        // a null cover but still comes first, so INDEX_ALL_PHOTOS always points at it.
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoDirectory> dirs = new ArrayList<>();
        dirs.add(all);
        dirs.addAll(byBucket.values());
        return dirs;
    }
}
