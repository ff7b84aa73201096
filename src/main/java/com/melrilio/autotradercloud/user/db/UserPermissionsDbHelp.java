/*
 * Opens the per-user permission database. getDbFile and getDbFileTemp build the main and temporary
 * file paths from the user directory given by UserModel. getInstance keeps one helper bound to the
 * directory of the main file. getTempDb opens the temporary file that full rebuilds write into.
 */
package com.melrilio.autotradercloud.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrilio.atclibrary.db.AssetsDatabaseManager;
import com.melrilio.atclibrary.db.DBContext;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.File;

/**
 * 用户权限数据库
 */

public class UserPermissionsDbHelp extends SQLiteOpenHelper {

    public static String DB_NAME = "memberauth_v1.9.50.db";
    //外置数据库文件key
    private static String MemberAuthDbName = "memberauth";
    private static int DB_VERSION = 1;
    private static UserPermissionsDbHelp mUserPermissionsDbHelp;
    private static String mDbDir;

    public UserPermissionsDbHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public synchronized static UserPermissionsDbHelp getInstance(Context context) {
        File file = UserPermissionsDbHelp.getDbFile();
        // A helper built for another directory is closed and dropped, so switching from one user's
        // db folder to another's rebuilds the helper. When there is no user directory, the current
        // helper is kept.
        if (mUserPermissionsDbHelp != null && file != null && !file.getParent().equals(mDbDir)) {
            mUserPermissionsDbHelp.close();
            mUserPermissionsDbHelp = null;
        }
        if (mUserPermissionsDbHelp == null) {
            // With no helper and no user directory, this returns null.
            if (file != null) {
                DBContext dbContext = new DBContext(context, file.getParent());
                mUserPermissionsDbHelp = new UserPermissionsDbHelp(dbContext);
                // Records the directory the new helper was built for, which the comparison above
                // checks.
                mDbDir = file.getParent();
            }
        }
        return mUserPermissionsDbHelp;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserPermissionsTable.CREATE_memberauth_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static File getDbFile() {
        File file = UserModel.getUserFile();
        if (file != null) {
            String path = file.getPath() + "/db/";
            return new File(path, DB_NAME);
        }
        return null;
    }

    public static File getDbFileTemp() {
        File file = UserModel.getUserFile();
        if (file != null) {
            // The temp file has the same name as the main file but sits in a tmp subfolder beside
            // it, so copying it over replaces the main file.
            String path = file.getPath() + "/db/tmp/";
            return new File(path, DB_NAME);
        }
        return null;
    }

    public SQLiteDatabase getTempDb() {
        File file = getDbFileTemp();
        if (file != null) {
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (Exception e) {
                return null;
            }
            return sqLiteDatabase;
        }
        return null;

    }

    protected static SQLiteDatabase openMemberAuthDb(Context context) {
        if (context == null || AssetsDatabaseManager.getInstance(context.getApplicationContext()) == null) {
            return null;
        }
        return AssetsDatabaseManager.getInstance(context.getApplicationContext()).getDatabase(MemberAuthDbName);
    }

}
