/*
 * Creates one DbOpenHelper per instance at construction and returns that same helper from a
 * synchronized getter.
 */
package com.calbedor.ucbrand.db;

import android.content.Context;

public class BaseDb {
	
	private DbOpenHelper dbHelper;
	
	public BaseDb(Context context){
		dbHelper = new DbOpenHelper(context);
	}
	
	public synchronized DbOpenHelper getDbHelper(){
		return dbHelper;
	}
}
