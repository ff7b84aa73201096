/*
 * Keeps the brand, series and spec SQLite database under the app's root data path. On open, the
 * database is first filled from the bundled raw resource, or refilled when the app version code is
 * newer than the database version saved in SpDataProvider. A separate temporary database can be
 * created with an empty schema, filled elsewhere, and then renamed over the real file by
 * tempDBReplaceFormalDB. Calls share one db handle, and each open closes the handle held before
 * it.
 */
package com.melrilio.ucselectcar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.ucselectcar.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CarDBManager {

    /**
     * Size in bytes of the copy buffer used when streaming the raw database resource to disk.
     */
    private final int BUFFER_SIZE = 400000;

    private static final String PACKAGE_NAME = "com.melrilio.autotradercloud";
    private static final String DB_CARS = "cars.db";
    private static final String DB_CACHE = "cache.db";
    private static final String TEMP_CAR_DB_NAME = "cars_temp.db";

    /**
     * This default is used only until an instance exists, because the constructor replaces it with
     * FilePathUtil's root data path.
     */
    private static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

    private final Context context;
    private SQLiteDatabase db = null;

    private static CarDBManager mDatabaseManager = null;

    public CarDBManager(Context context) {
        this.context = context;
        DB_PATH = FilePathUtil.getRootDataPath();
    }

    /**
     * Lazily creates one shared instance from the application context. A null context before the
     * first creation returns null.
     */
    public static synchronized CarDBManager getInstance(Context context) {
        if (mDatabaseManager == null && context != null) {
            mDatabaseManager = new CarDBManager(context.getApplicationContext());
        }
        return mDatabaseManager;
    }

    public SQLiteDatabase openDatabase() {
        return this.openDatabaseEx(DB_PATH + "/" + DB_CARS);
    }

    /**
     * Deletes any cache.db first. It then makes sure the database file exists and is current, and
     * opens it.
     */
    private SQLiteDatabase openDatabaseEx(String dbfile) {
        File cacheDB = new File(DB_PATH + "/" + DB_CACHE);
        if (cacheDB.exists()) {
            cacheDB.delete();
        }
        File dbPre = new File(dbfile);

        try {
            // First run: the file is missing, so the bundled copy is written out without checking
            // the version.
            if (!dbPre.exists()) {
                copyDb(dbfile);
            } else {
                // The integer version code is turned into a float so it can be compared with the
                // float stored in preferences. For example, code 42 becomes 42.0, and a stored 0
                // (never saved) is lower, so the copy runs.
                String versionName = SystemUtil.getAppVersionCode(context) + "";
                float version = Float.valueOf(versionName);
                // 数据库可用版本信息对比，如果本地数据库版本小于当前应用版本则同步数据到文件
                if (SpDataProvider.getCarDbVersion() < version) {
                    // 确认要升级（更新）的时候才将raw目录下的数据库重新复制到文件中
                    if (dbPre.exists()) {
                        dbPre.delete();
                        dbPre.createNewFile();
                        copyDb(dbfile);
                    }
                    // 存储新的变更版本
                    SpDataProvider.saveCarDbVersion(version);
                }
            }

            // Releases the previous handle before reassigning db, so only one open connection is
            // held by this manager.
            closeDb();

            db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return db;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 关闭数据库，避免内存泄漏
     */
    public void closeDb() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * 这个是重新下载车系表用 创建下载用的临时库
     */
    public SQLiteDatabase openTempDatabaseEx() {
        File tempDB = new File(DB_PATH + "/" + TEMP_CAR_DB_NAME);

        try {
            if (tempDB.exists()) {
                tempDB.delete();
            }
            tempDB.createNewFile();
            db = SQLiteDatabase.openOrCreateDatabase(tempDB, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS CarBrand (\n"
                    + "  BrandId integer PRIMARY KEY not null,\n"
                    + "  Name text not null,\n"
                    + "  FirstLetter text not null,\n"
                    + "  LogoUrl text not null\n" + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS CarSeries (\n"
                    + "  SeriesId integer PRIMARY KEY not null,\n"
                    + "  Name text not null,\n"
                    + "  FatherId integer not null,\n"
                    + "  FactoryId integer not null,\n"
                    + "  FactoryName text not null,\n"
                    + "  Orderby integer not null\n" + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS CarSpec (\n" + "  SpecId integer PRIMARY KEY not null,\n"
                    + "  Name text not null,\n" + "  Year integer not null,\n" + "  FatherId integer not null\n" + ");");
            return db;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用下载的临时车市场数据库替换当前车市场数据库
     *
     * @return true成功false失败
     */
    public boolean tempDBReplaceFormalDB() {
        File tempDB = new File(DB_PATH + "/" + TEMP_CAR_DB_NAME);
        if (!tempDB.exists()) {
            return false;
        }
        File realDB = new File(DB_PATH + "/" + DB_CARS);
        if (realDB.exists()) {
            if (realDB.delete()) {
                if (tempDB.renameTo(realDB)) {
                    return true;
                }
            }
        } else {
            if (tempDB.renameTo(realDB)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Streams the raw cars resource into dbfile, overwriting it. An IOException from read or write
     * propagates before the streams are closed.
     */
    private void copyDb(String dbfile) throws IOException {
        InputStream myInput;
        myInput = context.getResources().openRawResource(R.raw.cars);
        OutputStream myOutput = new FileOutputStream(dbfile);
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.close();
        myInput.close();
    }


}
