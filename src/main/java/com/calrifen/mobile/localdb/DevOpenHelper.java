/*
 * On a schema upgrade, drops the JOB, TASK and FRIEND tables and rebuilds them through onCreate,
 * so every stored row is lost rather than migrated.
 */
package com.calrifen.mobile.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DevOpenHelper extends DatabaseOpenHelper {

	public DevOpenHelper(Context context, String name) {
		super(context, name);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to "
				+ newVersion + " by dropping all tables");
		JobDao.dropTable(db);
		TaskDao.dropTable(db);
		FriendDao.dropTable(db);
		onCreate(db);
	}
}
