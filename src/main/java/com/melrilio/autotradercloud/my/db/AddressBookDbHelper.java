/*
 * Singleton SQLiteOpenHelper that opens the address-book database in a temp subfolder of the
 * user's db directory, where sync writes land. Readers are pointed at the main file through
 * getDbFile, and the sync code overwrites that file with the temp copy.
 */
package com.melrilio.autotradercloud.my.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrilio.atclibrary.db.DBContext;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.File;

public class AddressBookDbHelper extends SQLiteOpenHelper {

    /**
     * Resolved once, from the user folder at the time the class is loaded.
     */
    public static final String PATH = UserModel.getUserFile().getAbsolutePath() + "/db";

    public static final String FILE = PATH + "/AddressBook.db";

    public static final String TEMP_PATH = PATH + "/tmp";

    public static final String TEMP_FILE = TEMP_PATH + "/AddressBook.db";

    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "AddressBook.db";

    private static AddressBookDbHelper sInstance;

    /**
     * The context is only used on the first call. Later calls, including getInstance(null) from
     * the sync code, return the existing helper.
     */
    public static synchronized AddressBookDbHelper getInstance(Context context) {
        if (sInstance == null) {
            // 数据库建在临时目录下，同步完成后再覆盖正式库
            sInstance = new AddressBookDbHelper(new DBContext(context, TEMP_PATH));
        }
        return sInstance;
    }

    public static File getDbFile() {
        return new File(FILE);
    }

    private AddressBookDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates both tables whenever the helper opens a file that has none, such as after the
        // temp file has been deleted.
        db.execSQL(AddressBookDBConstants.DEPARTMENT_DB_CREATE);
        db.execSQL(AddressBookDBConstants.EMPLOYEE_DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //版本升级时的操作
    }
}
