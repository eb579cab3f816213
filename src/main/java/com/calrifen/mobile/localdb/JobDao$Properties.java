package com.calrifen.mobile.localdb;

import java.util.Date;

/**
 * Properties of entity Job.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class JobDao$Properties {
		/**
		 * Ordinals and column names must match JobDao.createTable. Priority and progress use
		 * primitive types because their columns are NOT NULL.
		 */
		public final static a.a.a.f id = new a.a.a.f(0, Long.class, "id", true, "_id");
		public final static a.a.a.f jobName = new a.a.a.f(1, String.class, "jobName", false, "JOB_NAME");
		public final static a.a.a.f jobPriority = new a.a.a.f(2, int.class, "jobPriority", false, "JOB_PRIORITY");
		public final static a.a.a.f jobProgress = new a.a.a.f(3, float.class, "jobProgress", false, "JOB_PROGRESS");
		public final static a.a.a.f jobDueDate = new a.a.a.f(4, Date.class, "jobDueDate",	false, "JOB_DUE_DATE");
	};
