/*
 * Keeps the current user's permission table up to date. fullQuantityUpdate rebuilds the table in a
 * temporary database file and copies that file over the main one. isAuthorityguid checks whether a
 * permission guid is present. getInstance holds a single instance and rebuilds it when
 * UserPermissionsDbHelp returns a different helper, so a change of user directory gives a fresh
 * instance bound to the new database.
 */
package com.melrilio.autotradercloud.user.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrilio.atclibrary.db.BaseDB;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.user.bean.UserPermissionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户权限数据库
 */

public class UserPermissionsDb extends BaseDB {

    private String TAG = "UserPermissionsDb";

    private static UserPermissionsDb mUserPermissionsDb;
    private UserPermissionsDbHelp mUserPermissionsDbHelp;

    private UserPermissionsDb() {
        super(UserPermissionsDbHelp.getInstance(ContextProvider.getContext()));
        mUserPermissionsDbHelp = (UserPermissionsDbHelp) mSQLiteOpenHelper;
    }

    public synchronized static UserPermissionsDb getInstance() {
        // This compares by identity. The helper's own getInstance replaces its instance when the
        // user directory changes, and that mismatch causes a rebuild here.
        if (mUserPermissionsDb == null || mUserPermissionsDb.mUserPermissionsDbHelp != UserPermissionsDbHelp.getInstance(ContextProvider.getContext())) {
            mUserPermissionsDb = new UserPermissionsDb();
        }
        return mUserPermissionsDb;
    }

    /**
     * 全量更新权限表
     * 生成临时db
     * 更新外部db
     */
    public void fullQuantityUpdate(List<UserPermissionsBean> permissionsBeanList) {
        if (permissionsBeanList == null) {
            return;
        }
        SQLiteDatabase db = mUserPermissionsDbHelp.getTempDb();
        if (db == null) {
            return;
        }
        // Null entries are skipped while rows are built, before the table is touched.
        List<ContentValues> contentValuesList = new ArrayList<>();
        for (int i = 0; i < permissionsBeanList.size(); i++) {
            UserPermissionsBean bean = permissionsBeanList.get(i);
            if (bean != null) {
                ContentValues values = new ContentValues();
                values.put(UserPermissionsTable.C_AUTHORITYID, bean.getAuthorityid());
                values.put(UserPermissionsTable.C_AUTHORITYCODE, bean.getAuthoritycode());
                values.put(UserPermissionsTable.C_AUTHORITYNAME, bean.getAuthorityname());
                values.put(UserPermissionsTable.C_PARENTCODE, bean.getParentcode());
                values.put(UserPermissionsTable.C_AUTHORITYGUID, bean.getAuthorityguid());
                contentValuesList.add(values);
            }
        }

        db.execSQL(UserPermissionsTable.CREATE_memberauth_TABLE_SQL);
        // All inserts share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back.
        db.beginTransaction();
        try {
            for (ContentValues values : contentValuesList) {
                db.insert(UserPermissionsTable.TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
        }
        //将temp db复制到正式db并删除temp
        FileUtil.copyFile(UserPermissionsDbHelp.getDbFileTemp(), UserPermissionsDbHelp.getDbFile());
        FileUtil.delete(UserPermissionsDbHelp.getDbFileTemp());
        LogUtil.d(TAG, "用户权限数据同步完成");
    }

    public boolean isAuthorityguid(String authorityguid) {
        // 单引号转义，防止拼接SQL被注入
        String escapedGuid = String.valueOf(authorityguid).replace("'", "''");
        Cursor cursor = rawQuery("SELECT * FROM " + UserPermissionsTable.TABLE_NAME + " WHERE " + UserPermissionsTable.C_AUTHORITYGUID + " = '" + escapedGuid + "'");
        if (cursor != null) {
            // moveToLast succeeds when at least one row matches, so any number of matches returns
            // true. The cursor is closed on both paths.
            if (cursor.moveToLast()) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public <T> List<T> getResultFromCursor(Cursor cursor) {
        return super.getResultFromCursor(cursor);
    }

}
