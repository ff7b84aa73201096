/*
 * Defines and migrates the app's local SQLite schema of four tables: collect, user, saleperson and
 * contrast. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version
 * is below DB_VERSION; onUpgrade adds columns and then reruns onCreate so absent tables are added.
 * tabbleIsExist and addColumnIfMissing inspect the schema so migration steps can skip tables or
 * columns that are absent or already present.
 */
package com.calbedor.ucbrand.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    private final static String DB_FILE_NAME = "ahome_club.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices holding an older file.
     */
    private static final int DB_VERSION = 9;
    public final static String USER_TABLE = "user";
    public final static String SALEPERSON_TABLE = "saleperson";
    public static final int DB_VERSION_3_0 = 6;
    public static final int DB_VERSION_3_1 = 7;

    public static final int DB_VERSION_3_3=8;

    public static final int DB_VERSION_3_4=9;

    public DbOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name as a bound parameter; a null
     * name, a zero count or any exception gives false, and a null database is replaced by a
     * readable one from this helper.
     */
    public boolean tabbleIsExist(SQLiteDatabase database, String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            if (database == null) {
                database = this.getReadableDatabase();
            }
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = database.rawQuery(sql, new String[]{tableName.trim()});
            // The count query always yields one row; a count of zero leaves result false.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every statement uses IF NOT EXISTS, so onUpgrade can rerun this method and only missing
        // tables get created; a freshly created table already has all columns the upgrade steps
        // add.
        sqLiteDatabase
                .execSQL("create table IF NOT EXISTS collect  (_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                        "infoid varchar(50) not null , \n" + "name varchar(100) , \n" + "price varchar(50) , \n" +
                        "image varchar(200) , \n" + "mileage varchar(50) , \n" + "registrationdate varchar(50) , \n" +
                        "source varchar(20) , \n" + "publishDate varchar(50) , \n" + "seriesid varchar(50) , \n" +
                        "leveid varchar(50), \n" + "isnewcar varchar(20), \n" + "expandedrepair varchar(20) \n" + ");");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user(" + "userId INTEGER PRIMARY KEY, " + "userKey VARCHAR(200)," + "userName VARCHAR(200)," + "carSaleing INTEGER,"
                + "carSaled INTEGER," + "carChecking INTEGER," + "carNotPassed INTEGER," + "carInvalid INTEGER," + "carDoing INTEGER)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS saleperson(" 
    		+ "salesId INTEGER PRIMARY KEY, "
    		+ "salesName VARCHAR(100),"
    		+ "salesPhone VARCHAR(10)," 
    		+ "salesQQ VARCHAR(10)," 
    		+ "salesImageUrl VARCHAR(100),"
    		+ "salesType VARCHAR(60))");
        
        sqLiteDatabase.execSQL("create table IF NOT EXISTS contrast (_id  INTEGER PRIMARY KEY AUTOINCREMENT,\n" + "infoid varchar(50) not null , \n" + "name varchar(100) , \n"
                + "price varchar(50) , \n" + "image varchar(200) , \n" + "mileage varchar(50) , \n" + "registrationdate varchar(50) , \n" + "source varchar(20) , \n"
                + "publishDate varchar(50) , \n" + "seriesid varchar(50) , \n" + "leveid varchar(50) , \n" + "isIncludeTransferfee varchar(50) , \n"
                + "provinceId varchar(50) , \n" + "cityId varchar(50) , \n" + "colorId varchar(50) , \n" + "firstRegtime varchar(50) , \n"
                + "verifyTime varchar(50) , \n" + "vericalTaxTime varchar(50) , \n" + "insuranceDate varchar(50) , \n" + "drivingPermit varchar(50) , \n"
                + "registration varchar(50) , \n" + "invoice varchar(50) , \n" + "configs TEXT , \n" + "userComment TEXT ,\n"
                
                + "purposeId INTEGER , \n" + "displacement varchar(50) , \n" + "gearbox varchar(50) ,\n" + "brandName varchar(50) , \n"
                
                + "seriesName varchar(50), \n" + "isnewcar varchar(20), \n" + "expandedrepair varchar(20) \n" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // This switches on the target version, not the old one, so only one step runs per upgrade.
        // Upgrading to 9 hits default, which adds any missing columns to the existing tables.
        switch (newVersion) {
            case DB_VERSION_3_0:
                // ALTER TABLE ADD COLUMN fails when the column already exists, so these fixed
                // steps assume the table lacks each column they add.
                boolean isHave = tabbleIsExist(sqLiteDatabase, "collect");
                if (isHave) {
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN leveid varchar(50)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                break;

            case DB_VERSION_3_1:
                isHave = tabbleIsExist(sqLiteDatabase, "collect");
                if (isHave) {
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                break;

            case DB_VERSION_3_3:
                isHave = tabbleIsExist(sqLiteDatabase, "collect");
                if (isHave) {
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE collect ADD COLUMN expandedrepair varchar(20)");
                }
                isHave = tabbleIsExist(sqLiteDatabase, "contrast");
                if(isHave){
                    sqLiteDatabase.execSQL("ALTER TABLE contrast ADD COLUMN isnewcar varchar(20)");
                    sqLiteDatabase.execSQL("ALTER TABLE contrast ADD COLUMN expandedrepair varchar(20)");
                }
                break;
            default:
                // Unlike the fixed cases, each column is checked first, so this branch works
                // whichever earlier schema the file has.
                if (tabbleIsExist(sqLiteDatabase, "collect")) {
                    addColumnIfMissing(sqLiteDatabase, "collect", "leveid", "varchar(50)");
                    addColumnIfMissing(sqLiteDatabase, "collect", "isnewcar", "varchar(20)");
                    addColumnIfMissing(sqLiteDatabase, "collect", "expandedrepair", "varchar(20)");
                }
                if (tabbleIsExist(sqLiteDatabase, "contrast")) {
                    addColumnIfMissing(sqLiteDatabase, "contrast", "isnewcar", "varchar(20)");
                    addColumnIfMissing(sqLiteDatabase, "contrast", "expandedrepair", "varchar(20)");
                }
                break;
        }

        // Runs after the column steps so that tables missing from an older file, such as contrast
        // or saleperson, are created with the full current columns.
        onCreate(sqLiteDatabase);
    }

    /**
     * Reads the column names of table through an empty result: limit 0 returns no rows but the
     * cursor still lists every column, and getColumnIndex returns -1 for a name not among them,
     * which triggers the ALTER. Identifiers cannot be bound as parameters, so table, column and
     * type are concatenated into the SQL text.
     */
    private void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null);
        try {
            if (cursor.getColumnIndex(column) < 0) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
            }
        } finally {
            // Closed in finally so the cursor is released even when the ALTER throws.
            cursor.close();
        }
    }
}
