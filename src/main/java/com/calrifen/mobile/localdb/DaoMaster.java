package com.calrifen.mobile.localdb;

import android.database.sqlite.SQLiteDatabase;

public final class DaoMaster extends a.a.a.b_2 {

	/**
	 * Every DAO class is registered here, because DaoSession looks up a config for all three.
	 */
	public DaoMaster(SQLiteDatabase db) {
		super(db);
		a(JobDao.class);
		a(TaskDao.class);
		a(FriendDao.class);
	}

	public final DaoSession newSession() {
		return new DaoSession(a_3, a.a.a.a.d.Session,
				c);
	}
	
	 
}
