/*
 * Supplies the statistics database in one of two ways: as an SQLiteOpenHelper whose onCreate
 * builds pvtable, or as a file copied from a bundled raw resource into the app's databases folder
 * by copyDB and opened directly by getDataBase. A single helper is built lazily from PvCore's
 * application context, and the opened file database is cached in a static field for reuse.
 * getDataBase returns null until a file exists at that path, which copyDB provides.
 */
package com.calbedor.statistics.pv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calbedor.statistics.R;
import com.calbedor.statistics.pv.PvConfig;
import com.calbedor.statistics.pv.PvCore;
import com.calbedor.statistics.pv.utils.ApkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    private static final String DB_FILE_NAME = "ahome_statistics.db";  //包含扩展名
    private static final int DB_VERSION = 1;

    /**
     * Cached file database from getDataBase; it stays null after a failed open, so the next call
     * tries to open it again.
     */
    private static SQLiteDatabase mDB;

    public static StatisticsDbHelper getInstance() {
        return StatisticsDbHelperInstance.mStatisticsDbHelper;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * using whatever application context PvCore returns at that moment.
     */
    private static class StatisticsDbHelperInstance {
        private final static StatisticsDbHelper mStatisticsDbHelper = new StatisticsDbHelper(PvCore.getApplicationContext());
    }

    public StatisticsDbHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    private String getDataBasePath(Context context) {
        return "/data/data/" + ApkUtil.getPackageName(context) + "/databases/";
    }

    public SQLiteDatabase getDataBase(Context context) {
        if (mDB != null) {
            return mDB;
        }

        try {
            // OPEN_READWRITE is given without CREATE_IF_NECESSARY, so a missing file raises
            // SQLiteException, which is swallowed and leaves mDB null.
            mDB = SQLiteDatabase.openDatabase(getDataBasePath(context) + DB_FILE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        return mDB;
    }

    public boolean copyDB(Context context) {
        String strDatabasePath = getDataBasePath(context);
        String strDbFullName = strDatabasePath + DB_FILE_NAME;

        File dir = new File(strDatabasePath);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, not missing parents.
            dir.mkdir();
        }

        File file = new File(strDbFullName);
        if (file.exists()) {
            // An existing database file is removed first so the resource copy fully replaces it.
            file.delete();
        }

        InputStream inStream = null;
        FileOutputStream fileOutputStream = null;
        boolean bResult = false;
        try {
            fileOutputStream = new FileOutputStream(strDbFullName);
            inStream = context.getResources().openRawResource(R.raw.ahome_statistics);

            byte[] buffer = new byte[1048576];//1M
            int count;
            // Copies in 1 MiB chunks until read reports no more data; bResult becomes true only if
            // the whole loop finishes without an IOException.
            while ((count = inStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
                fileOutputStream.flush();
            }
            bResult = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("pvdb", "oncreate");
        // pvtable is created here only when the flag is set; in the other mode PvTable reads it
        // from the copied file.
        if (PvConfig.IsIrrigationDataModel)
            createPvTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createPvTable(SQLiteDatabase db) {
        db.execSQL(
                "create table IF NOT EXISTS pvtable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "serverId int not null,"
                        + "className varchar(100) not null default '',"
                        + "expression varchar(100) not null default '',"
                        + "url varchar(200) not null default '', "
                        + "eventId varchar(50) not null default '', "
                        + "pageName varchar(100) not null default '',"
                        + "isDel int not null" + ");");
    }
}
