/*
 * Keeps one database handle and one DAO configuration for each of the three entity DAOs, and
 * builds DaoSession objects that share them.
 */
package com.calrifen.mobile.localdb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {

	public DaoMaster(SQLiteDatabase db) {
		// Schema version 1000 must equal the version DatabaseOpenHelper passes to
		// SQLiteOpenHelper.
		super(db, 1000);
		registerDaoClass(JobDao.class);
		registerDaoClass(TaskDao.class);
		registerDaoClass(FriendDao.class);
	}

	public final DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session,
				daoConfigMap);
	}

	public final DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
	
	 
}
