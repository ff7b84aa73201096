/*
 * Reads video entries from the external media store. getInstance builds one shared instance on
 * first use and keeps only the application context and its ContentResolver. getAllVideo walks
 * every video row. It drops unreadable or empty files and non-positive durations, looks up each
 * stored thumbnail by video id, and keeps only names ending in ".mp4" whose path lies outside
 * VideoUploadUtils' record path. getList is a static scan with no filters that maps every video
 * path to its thumbnail path.
 */
package com.melrilio.atcvideokit.choose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melrilio.atcvideokit.upload.VideoUploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频编辑管理
 */
public class AHVideoEditerMgr {
    private static final String TAG = "AHVideoEditerMgr";


    private final ContentResolver mContentResolver;
    private final Context mContext;

    private static AHVideoEditerMgr sInstance = null;

    /**
     * The first caller's context decides the instance; contexts passed later are ignored.
     */
    public static AHVideoEditerMgr getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AHVideoEditerMgr(context);
        }
        return sInstance;
    }

    private AHVideoEditerMgr(Context context)
   {
       this.mContext = context.getApplicationContext();
       mContentResolver = context.getApplicationContext().getContentResolver();
   }

    public ArrayList<AHVideoFileInfo> getAllVideo() {
        ArrayList<AHVideoFileInfo> list = new ArrayList<AHVideoFileInfo>();
        String[] columns = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.RESOLUTION,
                MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC
        };
        // No selection and no sort order, so all rows come back in the provider's default order.
        Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        if (cursor == null) {
            return list;
        }
        // An empty cursor gives an empty list, and the cursor is still closed below.
        if (cursor.moveToFirst()) {
            do {
                AHVideoFileInfo fileInfo = new AHVideoFileInfo();
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
                File f = new File(fileInfo.getFilePath());
                boolean b_valid = f.canRead();
                long fileLen = f.length();
                if (!b_valid || fileLen == 0) {
                    // continue in a do-while jumps to the while condition, so the cursor still
                    // advances to the next row.
                    continue;
                }
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));

                // Because of this filter, every returned entry has a positive duration in
                // milliseconds.
                if (duration <= 0) {
                    continue;//过滤异常的视频文件
                }
                fileInfo.setDuration(duration);

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                String[] thum = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                // One extra thumbnail query is made per video row, matched on the numeric id.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id;
                Cursor thumcursor = mContext.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thum, selection, null, null);
                String thumbPath = null;
                // A thumbnail cursor that is non-null but empty yields no thumbnail path.
                if (thumcursor != null && thumcursor.moveToFirst()) {
                    thumbPath = thumcursor.getString(thumcursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                if (thumcursor != null) {
                    thumcursor.close();
                }
                fileInfo.setThumbPath(thumbPath);

                // The suffix check is case-sensitive, so "CLIP.MP4" is left out. A null display
                // name is also left out.
                boolean isMp4 = fileInfo.getFileName() != null && fileInfo.getFileName().endsWith(".mp4");
                boolean outsideRecordPath = !fileInfo.getFilePath().startsWith(VideoUploadUtils.getVideoRecordPath());
                if (isMp4 && outsideRecordPath) {
                    list.add(fileInfo);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Maps each video path to its thumbnail path, with "" when there is none. Any exception
     * returns whatever was collected so far. Cursors are closed when the scan completes.
     */
    public static HashMap<String, String> getList(Context context){
        HashMap<String, String> thumbPathByVideo = new HashMap<String, String>();
        try {
            String[] thum = { MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID };

            String[] proj = new String[] { MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,  MediaStore.Video.Media.DURATION };

            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
            // A null or empty cursor leaves the map empty.
            if(cursor !=null && cursor.moveToFirst()) {
                do {
                    int _id =cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + _id;

                    Cursor  thumbCursor  = context.getContentResolver().query( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI  , thum,
                            selection, null, null);
                    String  thumbPath ="";
                    if(thumbCursor.moveToFirst())
                    {
                        thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                    // A repeated path overwrites the earlier entry's thumbnail.
                    thumbPathByVideo.put(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)), thumbPath);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return thumbPathByVideo;
    }
}
