/*
 * Keeps a working copy of a database bundled as a raw resource in the app's database directory and
 * opens it. The app version code under which the copy was made is stored in shared preferences;
 * when the app's version code grows, openDatabase replaces the copy with the bundled file,
 * discarding any rows written into it. Subclasses supply the file name and the resource.
 */
package com.calbedor.ucbrand.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.RawRes;

import com.calbedor.ahkit.filemanager.AHDir;
import com.calbedor.ahkit.utils.AHAppInfoUtil;
import com.calbedor.ahkit.utils.AHFileUtil;

import java.io.File;

public abstract class UsedDBManager
{
    private Context mContext;
    private String mDBPath = null;
    private SQLiteDatabase db = null;
    private SharedPreferences mPreferences = null;
    /**
     * Key is dbname plus .ver, so several managers share one preferences file named after this
     * class without clashing.
     */
    private String PrefsKey_DBVer = "";
    @RawRes
    private int mRawResId;

    public UsedDBManager(Context context, String dbname, @RawRes int rawResId)
    {
        // Only the application context is kept, which outlives any activity passed in.
        mContext = context.getApplicationContext();
        mRawResId = rawResId;
        PrefsKey_DBVer = dbname + ".ver";
        mDBPath = AHDir.getInstance(context).getDataBase() + "/" + dbname;
        if (context == null)
        {
            throw new NullPointerException("UsedDBManager Context is null");
        }
        mPreferences = context.getSharedPreferences(UsedDBManager.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public SQLiteDatabase openDatabase()
    {
        try
        {
            File file = new File(mDBPath);
            if (file.exists())
            {
                // Replace the bundled copy when the app version is newer than the stored one
                int appVersionCode = AHAppInfoUtil.getAppVersionCode(mContext);
                int existDBVer = mPreferences.getInt(PrefsKey_DBVer, 0);
                // For example a stored 0, meaning never recorded, against a version code of 5
                // causes replacement.
                if (existDBVer < appVersionCode)
                {
                    if (file.exists())
                    {
                        file.delete();
                        file.createNewFile();
                        AHFileUtil.copyRaw(mContext, mDBPath, mRawResId);
                    }
                    mPreferences.edit().putInt(PrefsKey_DBVer, appVersionCode).commit();
                }
            }
            else
            {
                // The first copy stores the version too, so the next open keeps the rows written
                // into this copy.
                AHFileUtil.copyRaw(mContext, mDBPath, mRawResId);
                mPreferences.edit().putInt(PrefsKey_DBVer, AHAppInfoUtil.getAppVersionCode(mContext)).commit();
            }
            // Any handle left from an earlier call is closed before the file is reopened; on any
            // failure the exception is printed and null returned.
            closeDb();
            db = SQLiteDatabase.openOrCreateDatabase(mDBPath, null);
            return db;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void closeDb()
    {
        if (db != null)
        {
            db.close();
        }
    }
}
