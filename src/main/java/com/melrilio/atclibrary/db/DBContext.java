/*
 * Context wrapper that redirects database files into the directory mPath, so a SQLiteOpenHelper
 * built on it keeps its database there instead of the default location.
 */
package com.melrilio.atclibrary.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.io.File;
import java.io.IOException;

public class DBContext extends ContextWrapper {

    private String mPath;

    public DBContext(Context base, String path) {
        super(base);
        this.mPath = path;
    }

    @Override
    public File getDatabasePath(String name) {
        if (!ATCEmptyUtil.isEmpty(mPath)) {
            File fileDBDir = new File(mPath);
            if (!fileDBDir.exists()) {
                fileDBDir.mkdirs();
            }

            File fileDB = new File(fileDBDir, name);
            // The directory and an empty file are created during lookup, so the returned path
            // always points to an existing file when mPath is set.
            if (!fileDB.exists()) {
                try {
                    fileDB.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return fileDB;
        } else {
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory
        , DatabaseErrorHandler errorHandler) {

        // mode, factory and errorHandler are ignored. The database is opened or created at the
        // path resolved by getDatabasePath.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
