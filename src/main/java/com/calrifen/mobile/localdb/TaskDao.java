/*
 * Maps Task objects to rows of the TASK table and serves the lookup from a Job to its tasks:
 * Job.getTasks calls findTasksByJobId, which runs one cached, parameterised query on JOB_ID.
 * attachEntity gives each attached Task the session. TASK_NAME has no UNIQUE constraint, unlike
 * the name columns of JOB and FRIEND, so tasks may share a name. JOB_ID is a plain NOT NULL column
 * with no foreign-key clause.
 */
package com.calrifen.mobile.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Date;
import java.util.List;

public class TaskDao extends AbstractDao<Task, Long> {

	public static final String TABLENAME = "TASK";

	/**
	 * Properties of entity Task.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0-6 and column names must match TaskDao.createTable. findTasksByJobId refers to
		 * JobId by name.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property TaskName = new Property(1, String.class, "taskName", false, "TASK_NAME");
		public final static Property TaskType = new Property(2, int.class, "taskType", false, "TASK_TYPE");
		public final static Property TaskProgress = new Property(3, int.class, "taskProgress", false, "TASK_PROGRESS");
		public final static Property TaskDelegateTo = new Property(4, String.class, "taskDelegateTo", false, "TASK_DELEGATE_TO");
		public final static Property TaskDueDate = new Property(5, Date.class,"taskDueDate", false, "TASK_DUE_DATE");
		public final static Property JobId = new Property(6, long.class, "jobId", false,"JOB_ID");
	}

	/**
	 * Kept so that attachEntity can give each Task this session.
	 */
	private DaoSession daoSession;

	public TaskDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

    /** Internal query to resolve the "tasks" to-many relationship of Job. */
    private Query<Task> taskQuery;

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// The column order must match bind indices 1 to 7 and cursor offsets 0 to 6. JOB_ID comes
		// last, so it uses bind index 7 and offset + 6.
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
		
		// IF EXISTS lets DevOpenHelper drop the table even when it was never created.
		db.execSQL("DROP TABLE IF EXISTS " + "\"TASK\"");
	}

	/** @inheritdoc */
	@Override
	public final Long readKey(Cursor cursor, int offset) {
		// A NULL _id gives null instead of getLong's 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public final Long getKey(Task o) {
		Task entity = (Task) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(Task o, long rowId) {
		((Task) o).setId(rowId);
		// The row id becomes the Task's _id because the column is an INTEGER PRIMARY KEY.
		return rowId;
	}

    /** Internal query to resolve the "tasks" to-many relationship of Job. */
    public final List findTasksByJobId(long jobId) {
        // The query is built once per DAO. The lock stops two threads from both building it, and
        // later calls skip the builder entirely.
        synchronized (this) {
            if (taskQuery == null) {
                QueryBuilder<Task> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; each call supplies the real job id
                // below.
                queryBuilder.where(Properties.JobId.eq(null), new WhereCondition[0]);
                taskQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by the calling thread, so setting its parameter
        // cannot disturb a concurrent call on another thread.
        Query<Task> query = taskQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(jobId));
        // Runs the query, so findTasksByJobId(3) lists every task stored with JOB_ID 3, and the
        // list is empty if none match.
        return query.list();
    }

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, Task o) {
		Task entity = (Task) o;
		// Clearing the bindings first makes a skipped id, delegateTo or due date bind NULL instead
		// of a value left from an earlier row.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// TASK_NAME is NOT NULL, and bindString throws on a null name before any SQL runs.
		stmt.bindString(2, entity.getName());
		stmt.bindLong(3, entity.getType());
		stmt.bindLong(4, entity.getProgress());
 
		String delegateTo = entity.getDelegateTo();
		if (delegateTo != null) {
			stmt.bindString(5, delegateTo);
		}
 
		Date dueDate = entity.getDueDate();
		if (dueDate != null) {
			// The due date is stored as epoch milliseconds; readEntity rebuilds it with new Date
			// at offset + 5.
			stmt.bindLong(6, dueDate.getTime());
		}
		// jobId is a primitive, so index 7 is always bound, and a Task whose jobId was never set
		// stores 0.
		stmt.bindLong(7, entity.getJobId());
	}

	@Override
	public final Task readEntity(Cursor cursor, int offset) {
		// Index offset + 6 is JOB_ID, read as a primitive long because the column is NOT NULL.
		Task entity = new Task(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // name
				cursor.getInt(offset + 2), // type
				cursor.getInt(offset + 3), // progress
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // delegateTo
				cursor.isNull(offset + 5) ? null : new Date(cursor
						.getLong(offset + 5)), // dueDate
				cursor.getLong(offset + 6) // jobId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected final void attachEntity(Task o) {
		Task entity = (Task) o;
		super.attachEntity(entity);
		// setSession also sets the Task's taskDao from the same session.
		entity.setSession(daoSession);
	}

	/** @inheritdoc */
	@Override
	public final void readEntity(Cursor cursor, Task entity, int offset) {
		// Refreshes an existing Task in place. Only column-backed fields change, so job and
		// cachedJobId are left as they were.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.getString(offset + 1));
		entity.setType(cursor.getInt(offset + 2));
		entity.setProgress(cursor.getInt(offset + 3));
		entity.setDelegateTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDueDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
		entity.setJobId(cursor.getLong(offset + 6));
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
