/*
 * Gives each session its own clone of every DAO configuration, so each session has its own
 * identity scope (entity cache). It then creates one DAO per entity and registers that DAO under
 * its entity class. The map from DaoMaster must hold entries for JobDao, TaskDao and FriendDao, or
 * the cast-and-clone step throws a NullPointerException.
 */
package com.calrifen.mobile.localdb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public final class DaoSession extends AbstractDaoSession {

	private final DaoConfig jobDaoConfig;
	private final DaoConfig taskDaoConfig;
	private final DaoConfig friendDaoConfig;
	private final JobDao jobDao;
	private final TaskDao taskDao;
	private final FriendDao friendDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map daoConfigMap) {
		super(db);
		jobDaoConfig = ((DaoConfig) daoConfigMap.get(JobDao.class)).clone();
		jobDaoConfig.initIdentityScope(type);

		taskDaoConfig = ((DaoConfig) daoConfigMap.get(TaskDao.class)).clone();
		taskDaoConfig.initIdentityScope(type);

		friendDaoConfig = ((DaoConfig) daoConfigMap.get(FriendDao.class)).clone();
		friendDaoConfig.initIdentityScope(type);

		// The DAOs are built only after their configs have identity scopes. registerDao then lets
		// the session's generic methods find each DAO by entity class.
		jobDao = new JobDao(jobDaoConfig, this);
		taskDao = new TaskDao(taskDaoConfig, this);
		friendDao = new FriendDao(friendDaoConfig, this);

		registerDao(Job.class, jobDao);
		registerDao(Task.class, taskDao);
		registerDao(Friend.class, friendDao);
	}

	public final JobDao getJobDao() {
		return jobDao;
	}

	public final TaskDao getTaskDao() {
		return taskDao;
	}

	public final FriendDao getFriendDao() {
		return friendDao;
	}

}
