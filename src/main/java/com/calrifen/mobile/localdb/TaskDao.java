package com.calrifen.mobile.localdb;

import a.a.a.c.i;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

public class TaskDao extends a.a.a.a_2 {

	public static final String TABLENAME = "TASK";

	private DaoSession daoSession;

	public TaskDao(a.a.a.b.a_2 config,
			DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

    /** Internal query to resolve the "tasks" to-many relationship of Job. */
    private a.a.a.c.e taskQuery;

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// Task names need not be unique. JOB_ID holds the owning job's id. The schema declares no
		// foreign key, so a task is linked to its job only by value.
		db.execSQL("CREATE TABLE " + constraints + "\"TASK\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"TASK_NAME\" TEXT NOT NULL ," + // 1: name
				"\"TASK_TYPE\" INTEGER NOT NULL ," + // 2: type
				"\"TASK_PROGRESS\" INTEGER NOT NULL ," + // 3: progress
				"\"TASK_DELEGATE_TO\" TEXT," + // 4: delegateTo
				"\"TASK_DUE_DATE\" INTEGER," + // 5: dueDate
				"\"JOB_ID\" INTEGER NOT NULL );");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db) {
		
		db.execSQL("DROP TABLE IF EXISTS " + "\"TASK\"");
	}

	/** @inheritdoc */
	@Override
	public final Object a(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	/** @inheritdoc */
	@Override
	public final Object a(Object o) {
		Task entity = (Task) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Object a(Object o, long rowId) {
		((Task) o).setId(rowId);
		return rowId;
	}

    /** Internal query to resolve the "tasks" to-many relationship of Job. */
    public final List findTasksByJobId(long jobId) {
        // The query is built once under the DAO lock, and later callers reuse it.
        synchronized (this) {
            if (taskQuery == null) {
                a.a.a.c.g queryBuilder = a.a.a.c.g.a(this);
                queryBuilder.a(TaskDao$Properties.jobId.a(null), new i[0]);
                taskQuery = queryBuilder.a();
            }
        }
        a.a.a.c.e query = taskQuery.b();
        query.c(0, Long.valueOf(jobId));
        return query.c();
    }

	/** @inheritdoc */
	@Override
	protected final void a(SQLiteStatement stmt, Object o) {
		Task entity = (Task) o;
		// Clearing leaves delegateTo and dueDate NULL when they are skipped below.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getName());
		stmt.bindLong(3, entity.getType());
		stmt.bindLong(4, entity.getProgress());
 
		String delegateTo = entity.getDelegateTo();
		if (delegateTo != null) {
			stmt.bindString(5, delegateTo);
		}
 
		Date dueDate = entity.getDueDate();
		if (dueDate != null) {
			stmt.bindLong(6, dueDate.getTime());
		}
		// JOB_ID is always bound. A Task made with the no-arg constructor and no job set is stored
		// with JOB_ID 0.
		stmt.bindLong(7, entity.getJobId());
	}

	@Override
	public final Object b(Cursor cursor) {
		// Index 6 is JOB_ID, read as a primitive long because the column is NOT NULL.
		Task entity = new Task(
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.getString(1), // name
				cursor.getInt(2), // type
				cursor.getInt(3), // progress
				cursor.isNull(4) ? null : cursor.getString(4), // delegateTo
				cursor.isNull(5) ? null : new Date(cursor
						.getLong(5)), // dueDate
				cursor.getLong(6) // jobId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected final void b(Object o) {
		Task entity = (Task) o;
		super.b(entity);
		// Attaching the session lets relation lookups on this Task go through the same DaoSession.
		entity.setSession(daoSession);
	}

}
