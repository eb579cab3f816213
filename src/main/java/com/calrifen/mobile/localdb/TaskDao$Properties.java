package com.calrifen.mobile.localdb;

import java.util.Date;

/**
 * Properties of entity Task.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class TaskDao$Properties {
		/**
		 * Ordinals 0-6 and column names must match TaskDao.createTable. findTasksByJobId refers to
		 * jobId by name.
		 */
		public final static a.a.a.f id = new a.a.a.f(0, Long.class, "id", true, "_id");
		public final static a.a.a.f taskName = new a.a.a.f(1, String.class, "taskName", false, "TASK_NAME");
		public final static a.a.a.f taskType = new a.a.a.f(2, int.class, "taskType", false, "TASK_TYPE");
		public final static a.a.a.f taskProgress = new a.a.a.f(3, int.class, "taskProgress", false, "TASK_PROGRESS");
		public final static a.a.a.f taskDelegateTo = new a.a.a.f(4, String.class, "taskDelegateTo", false, "TASK_DELEGATE_TO");
		public final static a.a.a.f taskDueDate = new a.a.a.f(5, Date.class,"taskDueDate", false, "TASK_DUE_DATE");
		public final static a.a.a.f jobId = new a.a.a.f(6, long.class, "jobId", false,"JOB_ID");
	};
