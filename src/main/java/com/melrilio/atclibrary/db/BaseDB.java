/*
 * Wraps a SQLiteOpenHelper's writable database for insert, update, delete and query calls on named
 * tables, plus a query against a separate database file. Each write runs in its own transaction:
 * begin, operation, setTransactionSuccessful, then endTransaction in finally. A thrown exception
 * therefore rolls the change back and is printed rather than passed on. Query rows are turned into
 * lists by getResultFromCursor before the cursor closes.
 */
package com.melrilio.atclibrary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the tables of one database. E names what a table class reads its rows into; the
 * rows come from {@link #getResultFromCursor}.
 */
public class BaseDB<E> extends CursorResultDB {

    protected SQLiteOpenHelper mSQLiteOpenHelper;
    private SQLiteDatabase mDatabase;

    public BaseDB(SQLiteOpenHelper sqLiteOpenHelper) {
        mSQLiteOpenHelper = sqLiteOpenHelper;
        // The database is opened once here and shared by every method, so the helper's create or
        // upgrade step runs at construction.
        mDatabase = mSQLiteOpenHelper.getWritableDatabase();
    }

    /**
     * All rows share one transaction, so a thrown exception commits none of them.
     * SQLiteDatabase.insert reports a rejected row as -1 rather than throwing, so that row is
     * skipped while the others commit.
     */
    public synchronized void batchInsert(String tableName, List<ContentValues> list) {
        try {
            mDatabase.beginTransaction();
            for (ContentValues contentValues : list) {
                mDatabase.insert(tableName, null, contentValues);
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized long insert(String tableName, ContentValues contentValues) {
        // Returns the new row id, -1 when insert rejects the row, or 0 after a thrown exception.
        long result = 0;
        try {
            mDatabase.beginTransaction();
            result = mDatabase.insert(tableName, null, contentValues);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
        return result;
    }

    public int del(String tableName, String whereClause, String[] whereArgs) {
        int result = 0;
        try {
            mDatabase.beginTransaction();
            // A null whereClause deletes every row. The result is the count of rows removed, or 0
            // after an exception.
            result = mDatabase.delete(tableName, whereClause, whereArgs);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
        return result;
    }

    public synchronized int update(String tableName, ContentValues contentValues, String where, String[] whereArgs) {
        int result = 0;
        try {
            mDatabase.beginTransaction();
            result = mDatabase.update(tableName, contentValues, where, whereArgs);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
        return result;
    }

    public <T> List<T> query(String tableName, String[] columns, String selection, String[] selectionArgs
        , String groupBy, String having, String orderBy) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
            // getResultFromCursor must read all it needs before returning, since the cursor is
            // closed in finally. An exception yields the empty list.
            list = getResultFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public Cursor rawQuery(String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            // The argument is run as a complete SQL statement. The caller owns the returned cursor
            // and must close it. Null or empty input gives null.
            return mDatabase.rawQuery(tableName, null);
        }
        return null;
    }

    public <T> List<T> query(File file, String tableName, String[] columns, String selection
        , String[] selectionArgs, String groupBy, String having, String orderBy) {
        List<T> list = new ArrayList<T>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // A missing file is created as an empty database, so the query then throws on the
            // absent table and the empty list is returned.
            database = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
            cursor = database.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
            list = getResultFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    public void delTable(String tablename) {
        // There is no try here, so an SQLException, such as for a table that does not exist,
        // reaches the caller.
        mDatabase.execSQL("drop table " + tablename);
    }
}
