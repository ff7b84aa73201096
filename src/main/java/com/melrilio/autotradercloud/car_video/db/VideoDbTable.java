/*
 * Names the draft table and its columns and holds the CREATE statement built from them. _id
 * autoincrements, car and video details are kept as text, and IF NOT EXISTS lets the statement run
 * against a file that already has the table.
 */
package com.melrilio.autotradercloud.car_video.db;

public interface VideoDbTable {
    String TABLE_NAME = "t_draft_vedio";

    String C_ID = "_id";
    String C_INFOID = "infoid";
    String C_DRAFT_TIME = "draft_time";
    String C_TYPE = "record_type";
    String C_CAR_INFO = "car_info";
    String C_VIDEO_INFO = "video_info";
    String C_VIDEOID = "videoid";
    String C_CARNAME = "carname";
    String C_VIDEOTITLE = "videotitle";

    String CREATE_VIDEO_DRAFT_TABLE_SQL = "create table IF NOT EXISTS " + TABLE_NAME + " (" + C_ID + " integer primary key autoincrement," +
            C_INFOID + " integer," +
            C_DRAFT_TIME + " integer," +
            C_TYPE + " integer," +
            C_CAR_INFO + " text," +
            C_VIDEO_INFO + " text," +
            C_VIDEOID + " integer," +
            C_CARNAME + " text," +
            C_VIDEOTITLE + " text" +
            ")";
}
