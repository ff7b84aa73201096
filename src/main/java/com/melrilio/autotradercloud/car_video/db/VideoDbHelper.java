/*
 * Opens the SQLite database that holds video drafts, with one helper kept per user directory.
 * getInstance compares the current user path with the last one it saw; when the path has changed,
 * it closes the old helper and opens a new one through DBContext rooted at that path. onCreate
 * builds the draft table with all its columns. onUpgrade walks from the old version one step at a
 * time, so a version-1 file gains the three columns added in version 2.
 */
package com.melrilio.autotradercloud.car_video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrilio.atclibrary.db.DBContext;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.File;

public class VideoDbHelper extends SQLiteOpenHelper {
    private static VideoDbHelper sInstance;

    private static final String DB_NAME = "CarVideo.db";
    private static final int DB_VERSION = 2;
    private static final String INSERT_DATA = "insert into USER select *,'' from _temp_user";

    /**
     * PATH and FILE are fixed at class load from the user directory at that moment. currentPath
     * and getDbFile instead read the directory on every call, so the two can differ after a user
     * switch.
     */
    public static final String PATH = UserModel.getUserFile().getAbsolutePath() + "/db";
    public static final String FILE = PATH + "/" + DB_NAME;

    private static String sPath;

    private static String currentPath() {
        return UserModel.getUserFile().getAbsolutePath() + "/db";
    }

    /**
     * Synchronized so that two threads cannot both see a changed path and each close and replace
     * the shared instance.
     */
    public static synchronized VideoDbHelper getInstance(Context context) {
        String path = currentPath();
        if (sInstance == null || !path.equals(sPath)) {
            if (sInstance != null) {
                // The previous user's helper is closed before the reference is replaced, so its
                // connection is not left open.
                sInstance.close();
            }
            sPath = path;
            // DBContext is given the current user's db path so the file is created there rather
            // than in the default location.
            sInstance = new VideoDbHelper(new DBContext(context, path));
        }
        return sInstance;
    }

    private VideoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The create statement already includes the version-2 columns, so a fresh database at
        // version 2 never runs an upgrade step.
        sqLiteDatabase.execSQL(VideoDbTable.CREATE_VIDEO_DRAFT_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        int i = oldVersion;
        // Example: for oldVersion 1 and newVersion 2, the loop runs once with i = 1, calls
        // upgradeToVersion2, and stops when i becomes 2.
        while (i < newVersion) {
            switch (i) {
                case 1:
                    upgradeToVersion2(sqLiteDatabase);
                    break;
                default:
                    break;
            }
            i++;
        }
    }

    /**
     * 获取数据库文件
     */
    public static File getDbFile() {
        return new File(currentPath() + "/" + DB_NAME);
    }


    /**
     * v2新增字段
     */
    private void upgradeToVersion2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + VideoDbTable.TABLE_NAME + " ADD COLUMN " + VideoDbTable.C_VIDEOID + " INTEGER");
        db.execSQL("ALTER TABLE " + VideoDbTable.TABLE_NAME + " ADD COLUMN " + VideoDbTable.C_CARNAME + " TEXT");
        db.execSQL("ALTER TABLE " + VideoDbTable.TABLE_NAME + " ADD COLUMN " + VideoDbTable.C_VIDEOTITLE + " TEXT");
    }
}
