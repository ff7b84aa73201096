/*
 * Opens the SQLite database "netDB" at version 1 and, when the database is first created, builds
 * the keyed cache table httpCache with a unique keyword index and an expiry index. onUpgrade is
 * empty, so raising dbVersion leaves an existing schema unchanged.
 */
package com.calbedor.net.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NetDBOpenHelper extends SQLiteOpenHelper {
	/**
	 * 数据库版本
	 */
	private static int dbVersion = 1;

	public NetDBOpenHelper(Context context) {
		// onCreate runs only when the database does not yet exist, at the first
		// getReadableDatabase or getWritableDatabase call.
		super(context, "netDB", null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createKeyWordTable(db, "httpCache");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 新建KeyWord类型的数据表
	 */
	private void createKeyWordTable(SQLiteDatabase db, String tablName) {
		db.execSQL("create table IF NOT EXISTS " + tablName + " (\n"
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
				+ "keyword text not null,\n" + "content text,\n"
				+ "writeTimeStamp datetime default current_timestamp,\n"
				+ "cacheTimeLength INTEGER,\n"
				+ "expireTimeStamp datetime default current_timestamp,\n"
				+ "param1 varchar(100),\n" + "param2 varchar(100)\n" + ");");
		// Index names embed the table name because SQLite index names share one namespace per
		// database, giving keyIndexhttpCache for example. With the unique index, a plain INSERT of
		// a duplicate keyword fails.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS keyIndex" + tablName
				+ " ON " + tablName + " (keyword);");

		db.execSQL("CREATE INDEX IF NOT EXISTS expireIndex" + tablName + " ON "
				+ tablName + " (expireTimeStamp);");

	}

	/**
	 * 新建URL类型的数据表
	 */
	private void createURLTable(SQLiteDatabase db, String tablName) {
		db.execSQL("create table IF NOT EXISTS " + tablName + " (\n"
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + "url text not null,\n"
				+ "content text,\n"
				+ "writeTimeStamp datetime default current_timestamp,\n"
				+ "cacheTimeLength INTEGER,\n"
				+ "expireTimeStamp datetime default current_timestamp,\n"
				+ "param1 varchar(100),\n" + "param2 varchar(100)\n" + ");");
		// Same layout as the keyword table, but rows are keyed and uniquely indexed by the url
		// column instead.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS urlIndex" + tablName
				+ " ON " + tablName + " (url);");

		db.execSQL("CREATE INDEX IF NOT EXISTS expireIndex" + tablName + " ON "
				+ tablName + " (expireTimeStamp);");

	}
}
