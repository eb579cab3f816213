package com.calrifen.mobile.localdb;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class DaoSession extends c_2 {

	private final a.a.a.b.a_2 jobDaoConfig;
	private final a.a.a.b.a_2 taskDaoConfig;
	private final a.a.a.b.a_2 friendDaoConfig;
	private final JobDao jobDao;
	private final TaskDao taskDao;
	private final FriendDao friendDao;

	public DaoSession(SQLiteDatabase db, a.a.a.a.d type,
			Map daoConfigMap) {
		super(db);
		// A DAO class not registered in DaoMaster yields null here, and the following call throws
		// a NullPointerException.
		jobDaoConfig = ((a.a.a.b.a_2) daoConfigMap.get(JobDao.class)).a();
		jobDaoConfig.a(type);

		taskDaoConfig = ((a.a.a.b.a_2) daoConfigMap.get(TaskDao.class)).a();
		taskDaoConfig.a(type);

		friendDaoConfig = ((a.a.a.b.a_2) daoConfigMap.get(FriendDao.class)).a();
		friendDaoConfig.a(type);

		// Each DAO receives this session so the Job and Task entities it loads can be attached to
		// it.
		jobDao = new JobDao(jobDaoConfig, this);
		taskDao = new TaskDao(taskDaoConfig, this);
		friendDao = new FriendDao(friendDaoConfig, this);

		a(Job.class, jobDao);
		a(Task.class, taskDao);
		a(Friend.class, friendDao);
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
