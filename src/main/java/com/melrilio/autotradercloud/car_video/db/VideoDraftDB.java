/*
 * Stores video drafts in the draft table through BaseDB helpers, using the shared VideoDbHelper
 * for the current user. getContentValue flattens a VideoDraftBean into one row, turning its car
 * and video beans into JSON, and every insert and update goes through it. getResultFromCursor is
 * the override that rebuilds beans row by row, parsing that JSON back into CarInfoBean and
 * CarVideoBean. Queries pass the current user's db file from getDbFile.
 */
package com.melrilio.autotradercloud.car_video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrilio.atclibrary.db.BaseDB;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频草稿数据库
 */

public class VideoDraftDB extends BaseDB<VideoDraftBean> {

    public VideoDraftDB(Context context) {
        // The helper is looked up once here, so this object stays bound to the user path that was
        // current when it was constructed.
        super(VideoDbHelper.getInstance(context));
    }

    /**
     * Synchronized on this instance. A null or empty list returns without writing; otherwise each
     * draft becomes one ContentValues entry and batchInsert writes the whole list.
     */
    public synchronized void insert(List<VideoDraftBean> drafts) {
        if (ATCEmptyUtil.isEmpty(drafts)) {
            return;
        }
        List<ContentValues> contentValues = new ArrayList<>();
        for (VideoDraftBean entity : drafts) {
            contentValues.add(getContentValue(entity));
        }
        batchInsert(VideoDbTable.TABLE_NAME, contentValues);
    }

    public synchronized long insert(VideoDraftBean draft) {
        // An empty draft, as judged by ATCEmptyUtil, is not written and yields -1. Otherwise the
        // result of BaseDB insert for the single row is returned.
        if (!ATCEmptyUtil.isEmpty(draft)) {
            return insert(VideoDbTable.TABLE_NAME, getContentValue(draft));
        }
        return -1;
    }

    public List<VideoDraftBean> queryAllVideos() {
        // Reads every row, with draft_time given as the final argument for ordering.
        return query(VideoDbHelper.getDbFile(), VideoDbTable.TABLE_NAME, null, null, null,
                null, null, VideoDbTable.C_DRAFT_TIME);
    }

    public List<VideoDraftBean> queryVedioByInfoId(long infoId) {
        // infoId is turned into a string by concatenation and bound to the ? placeholder. Several
        // drafts can share one infoid, so a list is returned.
        return query(VideoDbHelper.getDbFile(), VideoDbTable.TABLE_NAME, null, VideoDbTable.C_INFOID + "=?", new String[]{infoId + ""},
                null, null, null);
    }

    public List<VideoDraftBean> queryVedioByVdId(long vdId) {
        // Matches on _id, the primary key, so the list holds at most one draft.
        return query(VideoDbHelper.getDbFile(), VideoDbTable.TABLE_NAME, null, VideoDbTable.C_ID + "=?", new String[]{vdId + ""},
                null, null, null);
    }

    public void deleteByInfoId(long infoId) {
        del(VideoDbTable.TABLE_NAME, VideoDbTable.C_INFOID + "=?", new String[]{infoId + ""});
    }

    /**
     * Takes an int id, matching vdid, which is read with getInt, while the query and update
     * methods take a long.
     */
    public void deleteByVdId(int vdId) {
        del(VideoDbTable.TABLE_NAME, VideoDbTable.C_ID + "=?", new String[]{vdId + ""});
    }


    public void updateByVdId(long vdId, VideoDraftBean draft) {
        // Rewrites every mapped column of the row whose _id is vdId, including columns whose bean
        // field is null. The row keeps its _id.
        update(VideoDbTable.TABLE_NAME, getContentValue(draft), VideoDbTable.C_ID + "=?", new String[]{vdId + ""});
    }

    /**
     * _id is never put, so inserts receive an autoincremented id and updates leave the existing id
     * alone. draft.vdid is ignored when writing.
     */
    private ContentValues getContentValue(VideoDraftBean draft) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(VideoDbTable.C_INFOID, draft.infoid);
        contentValues.put(VideoDbTable.C_DRAFT_TIME, draft.drafttime);
        contentValues.put(VideoDbTable.C_TYPE, draft.type);
        contentValues.put(VideoDbTable.C_VIDEOID, draft.videoid);
        contentValues.put(VideoDbTable.C_CARNAME, draft.carname);
        contentValues.put(VideoDbTable.C_VIDEOTITLE, draft.videotitle);
        contentValues.put(VideoDbTable.C_CAR_INFO, GsonUtil.toJson(draft.carInfoBean));
        contentValues.put(VideoDbTable.C_VIDEO_INFO, GsonUtil.toJson(draft.videoBean));
        return contentValues;
    }

    @Override
    public List<VideoDraftBean> getResultFromCursor(Cursor cursor) {
        List<VideoDraftBean> videoList = new ArrayList<>();
        // moveToNext visits each row once from before the first; an empty cursor gives an empty
        // list.
        while (cursor.moveToNext()) {
            VideoDraftBean video = new VideoDraftBean();
            video.vdid = cursor.getInt(cursor.getColumnIndex(VideoDbTable.C_ID));
            video.infoid = cursor.getLong(cursor.getColumnIndex(VideoDbTable.C_INFOID));
            video.drafttime = cursor.getLong(cursor.getColumnIndex(VideoDbTable.C_DRAFT_TIME));
            video.type = cursor.getInt(cursor.getColumnIndex(VideoDbTable.C_TYPE));
            video.videoid = cursor.getLong(cursor.getColumnIndex(VideoDbTable.C_VIDEOID));
            video.carname = cursor.getString(cursor.getColumnIndex(VideoDbTable.C_CARNAME));
            video.videotitle = cursor.getString(cursor.getColumnIndex(VideoDbTable.C_VIDEOTITLE));
            // car_info and video_info hold the JSON written by getContentValue and are parsed back
            // with GsonUtil into the bean types.
            video.carInfoBean = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex(VideoDbTable.C_CAR_INFO)), CarInfoBean.class);
            video.videoBean = GsonUtil.fromJson(cursor.getString(cursor.getColumnIndex(VideoDbTable.C_VIDEO_INFO)), CarVideoBean.class);
            videoList.add(video);
        }
        return videoList;
    }
}
