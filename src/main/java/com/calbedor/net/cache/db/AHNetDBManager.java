/*
 * Static helpers that run SQL against the one NetDBOpenHelper that NetDBHelperSingleton builds
 * from the context in AHNetConfigs. Writes go through execSQL and report success as a boolean.
 * Reads open a cursor and either take the first column of the first row or pass the cursor to a
 * ReadDbListener, then close it in a finally block. Failures are caught and become a default
 * result (false, "", null or 0). All methods except isExist and tabbleIsExist are synchronized on
 * the class, so those calls run one at a time.
 */
package com.calbedor.net.cache.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.tools.ExceptionDebug;
import com.calbedor.net.tools.L;

import java.util.ArrayList;
import java.util.List;

public class AHNetDBManager {
	private static final String TAG = "AHNetDBManager";

	/**
	 * Returns true only when execSQL completes. It returns false for an empty sql outside debug
	 * mode, a null helper, or any exception, which is logged rather than thrown. selectionArgs are
	 * bound to the ? placeholders in sql.
	 */
	public static synchronized boolean executeWrite(String sql,
			String[] selectionArgs) {
		boolean isWrite = false;
		if (TextUtils.isEmpty(sql)) {
			if (ExceptionDebug.isDebug)
				throw new RuntimeException("insert sql is null");
			else
				return isWrite;
		}
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				db.execSQL(sql, selectionArgs);
				isWrite = true;
			} catch (Exception e) {
				LogUtil.e(TAG, null, e);
			}
		}
		return isWrite;
	}

	/**
	 * 执行一个字符串查询语句 。
	 */
	public static synchronized String stringForQuery(String sql) {
		if (TextUtils.isEmpty(sql)) {
			if (ExceptionDebug.isDebug)
				throw new RuntimeException("select sql is null");
			else
				return null;
		}
		// There are three outcomes: null when sql is empty outside debug mode or no helper exists,
		// "" when the query returns no rows or fails, and otherwise the first column of the first
		// row as text.
		String results = "";
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper != null) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, new String[] {});
				if (cursor.moveToNext()) {
					results = cursor.getString(0);
				}
				// The finally block checks isClosed, so it only closes the cursor when rawQuery
				// succeeded but reading threw.
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return results;
		}
		return null;
	}

	/**
	 * 执行一个查询语句
	 */
	public static synchronized void executeReadStrings(String sql,
			ReadDbListener listener) {
		if (TextUtils.isEmpty(sql)) {
			if (ExceptionDebug.isDebug)
				throw new RuntimeException("select sql is null");
			else
				return;
		}
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		List<String> results = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] {});
			// The listener gets the cursor before its first row and must read it inside this call,
			// because the cursor is closed straight after. Without a listener the query still
			// runs, but nothing is read.
			if (listener != null) {
				listener.onReadCursor(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns true when the query yields at least one row; the loop walks every row, but the first
	 * one already decides the result. Any exception gives false.
	 */
	public static boolean isExist(String sql) {
		boolean results = false;
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper != null) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, new String[] {});
				while (cursor.moveToNext()) {
					results = true;
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return results;
	}

	public static interface ReadDbListener {
		public void onReadCursor(Cursor cursor);
	}

	/**
	 * Returns the first column of the first row as an int. For example, "select count(*) from
	 * httpCache" over 3 rows gives 3. It returns 0 for no rows, no helper, or an SQLException;
	 * other exception types are not caught here.
	 */
	public static synchronized int intForQuery(String sql) {
		int result = 0;
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper != null) {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
				cursor.close();
			} catch (SQLException e) {

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * 判断TABLE是否存在
	 */
	public static boolean tabbleIsExist(String tableName) {
		boolean result = false;
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper == null) {
			return false;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		// The name is bound as a parameter after trim, so " httpCache " matches the table
		// httpCache, the count is 1 and the result is true.
		String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if ((count > 0)) {
					result = true;
				}
			}
			cursor.close();
		} catch (SQLException e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 自动创建表,通过表名来创建，注意数据表的结构不可变。
	 */
	public synchronized static void createKeyWordTableIfNotExist(
			String tableName) {
		NetDBOpenHelper helper = NetDBHelperSingleton
				.getInstance(AHNetConfigs.getInstance().getContext());
		if (helper != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// The existence check only produces debug output. Creation relies on IF NOT
				// EXISTS, so repeated calls with the same name change nothing. tableName is
				// concatenated into the SQL, so it must be a valid unquoted identifier.
				if (ExceptionDebug.isDebug) {
					boolean isExist = tabbleIsExist(tableName);
					if (isExist) {
						L.ii("KeyWord数据表" + tableName + "已存在");
					} else {
						L.ii("KeyWord数据表" + tableName + "正在创建");
					}
				}
				// The columns match NetDBOpenHelper.createKeyWordTable, but the index names below
				// differ from the keyIndex and expireIndex names used there.
				db.execSQL("create table IF NOT EXISTS " + tableName + " (\n"
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
						+ "keyword text not null,\n"
						+ "content text,\n"
						+ "writeTimeStamp datetime default current_timestamp,\n"
						+ "cacheTimeLength INTEGER,\n"
						+ "expireTimeStamp datetime default current_timestamp,\n"
						+ "param1 varchar(100),\n"
						+ "param2 varchar(100)\n" + ");");

				// SQLite index names are database-wide, so the unique keyword index is named per
				// table; the expireTimeStamp index name is fixed, so for a second table that
				// statement does nothing.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + "urlIndex_" + tableName
						+ " ON " + tableName + " (keyword);");

				db.execSQL("CREATE INDEX IF NOT EXISTS " + "expireTimeStamp"
						+ " ON " + tableName + " (expireTimeStamp);");
			} catch (Exception e) {
				// Errors, including a bad table name, are printed and swallowed, so a caller can
				// only learn whether the table exists by calling tabbleIsExist afterwards.
				e.printStackTrace();
			}
		}
	}
}
