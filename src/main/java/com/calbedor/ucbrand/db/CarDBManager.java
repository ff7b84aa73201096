/*
 * Binds the bundled-database manager to the file cars.db and the raw resource R.raw.cars, and
 * keeps one lazily built shared instance.
 */
package com.calbedor.ucbrand.db;

import android.content.Context;

import com.calbedor.ucbrand.R;

public class CarDBManager extends UsedDBManager
{
    private static final String DB_NAME = "cars.db";
    private static CarDBManager mDatabaseManager = null;

    public CarDBManager(Context context)
    {
        super(context, DB_NAME, R.raw.cars);
    }

    /**
     * Synchronized so concurrent first calls build only one manager; contexts passed on later
     * calls are ignored.
     */
    public static synchronized CarDBManager getInstance(Context context)
    {
        if (mDatabaseManager == null)
        {
            mDatabaseManager = new CarDBManager(context);
        }
        return mDatabaseManager;
    }
}
