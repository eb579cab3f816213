/*
 * Creates the three entity tables when SQLiteOpenHelper creates the database for the first time.
 * Subclasses must supply onUpgrade, which runs when the stored version is below 1000.
 */
package com.calrifen.mobile.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context, String name) {
		super(context, name, null, 1000);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("greenDAO", "Creating tables for schema version 1000");
		JobDao.createTable(db);
		TaskDao.createTable(db);
		FriendDao.createTable(db);
	}
}
