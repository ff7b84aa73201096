/*
 * Copies a SQLite database bundled in assets into the directory from FilePathUtil.getRootDataPath,
 * opens it, and caches the open handle by name. The copy happens when the file is missing or the
 * version stored in SharedPreferences for that name is below DATABASE_VERSION. The stored version
 * is recorded only after a successful copy. closeDatabase and closeAllDatabase release the cached
 * handles.
 */
package com.melrilio.atclibrary.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melrilio.atclibrary.file.FilePathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDatabaseManager {
    private static final int DATABASE_VERSION = 2;
    private static final String KEY_DB_VERSION = "database_version";
    /**
     * The singleton keeps the context from the first getInstance call, and later contexts are
     * ignored.
     */
    private static AssetsDatabaseManager mInstance;
    private static String tag = "AssetsDatabase";
    /**
     * Open handles are keyed by asset name, which is also the file name under the data directory.
     */
    private Map<String, SQLiteDatabase> databases;
    private Context context = null;

    /**
     * @param context
     */
    private AssetsDatabaseManager(Context context) {
        databases = new HashMap<String, SQLiteDatabase>();
        this.context = context;
    }

    public static AssetsDatabaseManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
        return mInstance;
    }

    /**
     * 读取数据文件
     *
     * @param databaseName
     * @return
     */
    public SQLiteDatabase getDatabase(String databaseName) {
        // A cached handle is returned as is, so all callers share one SQLiteDatabase per name.
        if (databases.get(databaseName) != null) {
            Log.i(tag, String.format("Return a database copy of %s", databaseName));
            return databases.get(databaseName);
        }
        if (context == null) {
            return null;
        }
        Log.i(tag, String.format("Create database %s", databaseName));
        String databaseFilepath = getDatabaseFilepath();
        String databaseFile = getDatabaseFile(databaseName);

        File databaseFileDir = new File(databaseFile);

        // 访问SharedPreferences，读出版本号
        SharedPreferences settings = context.getSharedPreferences(AssetsDatabaseManager.class.toString(), 0);
        // A version number is stored per database name, falling back to the shared one.
        String versionKey = KEY_DB_VERSION + "_" + databaseName;
        // On first run neither key exists, so 0 < 2 and the asset is copied. After that the
        // per-name key is 2 and the existing file is opened. A shared key of 1 left from earlier
        // still causes a recopy, and raising DATABASE_VERSION recopies each database on its next
        // open.
        int oldVersion = settings.getInt(versionKey, settings.getInt(KEY_DB_VERSION, 0));
        boolean isNeedUpdate = oldVersion < DATABASE_VERSION;

        // 版本没有更新并且数据库文件已经存在
        if (!isNeedUpdate && databaseFileDir.exists()) {
            // NO_LOCALIZED_COLLATORS skips localized collator setup, so a prebuilt file without
            // Android's locale metadata table still opens. No other flag is given, so the database
            // opens read-write.
            SQLiteDatabase result = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (result != null) {
                databases.put(databaseName, result);
            }
            return result;
        }
        // 创建database目录
        File databaseFilepathDir = new File(databaseFilepath);
        // On failure nothing is cached or recorded, so the next call tries again.
        if (!databaseFilepathDir.exists() && !databaseFilepathDir.mkdirs()) {
            Log.i(tag, "Create \"" + databaseFilepath + "\" fail!");
            return null;
        }
        // 复制asset目录下数据库文件到数据目录下
        if (copyAssetsToFilesystem(databaseName, databaseFile)) {
            // 更新版本号
            settings.edit().putInt(versionKey, DATABASE_VERSION).commit();
        } else {
            // No version is recorded here, so the copy is attempted again on the next call.
            Log.i(tag, String.format("Copy %s to %s fail!", databaseName, databaseFile));
            return null;
        }
        SQLiteDatabase result = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        if (result != null) {
            databases.put(databaseName, result);
        }
        return result;
    }

    /**
     * 获取数据库文件存放目录
     *
     * @return
     */
    private String getDatabaseFilepath() {
        return FilePathUtil.getRootDataPath();
    }

    private String getDatabaseFile(String databaseName) {
        return getDatabaseFilepath() + "/" + databaseName;
    }

    /**
     * Copy asset目录下资源文件到本地
     *
     * @param assetsSrc
     * @param des
     * @return
     */
    private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
        Log.i(tag, "Copy " + assetsSrc + " to " + des);
        AssetManager am = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = am.open(assetsSrc);
            // FileOutputStream truncates an existing file, so an older copy is fully replaced.
            fos = new FileOutputStream(des);
            byte[] buffer = new byte[1024];
            int count = 0;
            while (true) {
                count = is.read(buffer);
                // read returns -1 at the end of the stream, which ends the loop.
                if (count <= 0) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
            is.close();
            fos.close();
            is = null;
            // Nulling after the explicit closes stops finally from closing them again. After an
            // exception, finally closes whichever stream was opened.
            fos = null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, reports false.
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 关闭数据库
     *
     * @param dbfile
     * @return
     */
    public boolean closeDatabase(String dbfile) {
        // The key is the name passed to getDatabase, not a path. False means no handle was open
        // under that name.
        if (databases.get(dbfile) != null) {
            databases.get(dbfile).close();
            databases.remove(dbfile);
            return true;
        }
        return false;
    }

    /**
     * 所有关闭数据库
     */
    public static void closeAllDatabase() {
        Log.i(tag, "closeAllDatabase");
        if (mInstance != null) {
            for (SQLiteDatabase database : mInstance.databases.values()) {
                if (database != null) {
                    database.close();
                }
            }
            // The singleton survives, so a later getDatabase opens the file from disk again.
            mInstance.databases.clear();
        }
    }
}
