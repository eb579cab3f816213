/*
 * Maps Job objects to rows of the JOB table. Unlike FriendDao, it hands each attached Job the
 * owning DaoSession so that Job.getTasks can query TaskDao. Due dates are stored as epoch
 * milliseconds in an INTEGER column. Priority and progress are NOT NULL numeric columns, so they
 * never read back as null.
 */
package com.calrifen.mobile.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class JobDao extends AbstractDao<Job, Long> {

	public static final String TABLENAME = "JOB";

	/**
	 * Properties of entity Job.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property JobName = new Property(1, String.class, "jobName", false, "JOB_NAME");
		public final static Property JobPriority = new Property(2, int.class, "jobPriority", false, "JOB_PRIORITY");
		public final static Property JobProgress = new Property(3, float.class, "jobProgress", false, "JOB_PROGRESS");
		public final static Property JobDueDate = new Property(4, Date.class, "jobDueDate",	false, "JOB_DUE_DATE");
	}

	/**
	 * Kept so that attachEntity can give each Job this session.
	 */
	private DaoSession daoSession;

	public JobDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// JOB_NAME is UNIQUE, so inserting a second job with the same name fails. JOB_DUE_DATE has
		// no NOT NULL constraint, which lets a job have no due date.
		db.execSQL("CREATE TABLE " + constraints + "\"JOB\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"JOB_NAME\" TEXT NOT NULL UNIQUE ," + // 1: name
				"\"JOB_PRIORITY\" INTEGER NOT NULL ," + // 2: priority
				"\"JOB_PROGRESS\" REAL NOT NULL ," + // 3: progress
				"\"JOB_DUE_DATE\" INTEGER);");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db) {
		
		db.execSQL("DROP TABLE IF EXISTS " + "\"JOB\"");
	}

	/** @inheritdoc */
	@Override
	public final Long readKey(Cursor cursor, int offset) {
		// A NULL _id gives null instead of getLong's 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public final Long getKey(Job o) {
		Job entity = (Job) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(Job o, long rowId) {
		((Job) o).setId(rowId);
		// The returned row id is also the new _id because the column is an INTEGER PRIMARY KEY.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, Job o) {
		Job entity = (Job) o;
		// Clearing the bindings first makes a skipped id or due date bind NULL instead of a value
		// left from an earlier row.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Bind indices are 1-based and run one ahead of the column numbers (offset + n) in
		// readEntity(Cursor, int). Name is always bound, and bindString throws on a null name.
		stmt.bindString(2, entity.getName());
		stmt.bindLong(3, entity.getPriority());
		// The float is widened exactly to double for the REAL column, and getFloat in readEntity
		// narrows it back, so a value such as 0.1f returns unchanged.
		stmt.bindDouble(4, entity.getProgress());
 
		Date dueDate = entity.getDueDate();
		if (dueDate != null) {
			// A null due date leaves index 5 cleared, which stores NULL. Otherwise a Date of 1000
			// ms is stored as 1000 and rebuilt with new Date(1000).
			stmt.bindLong(5, dueDate.getTime());
		}
	}

	@Override
	public final Job readEntity(Cursor cursor, int offset) {
		// getInt and getFloat would return 0 for a NULL value, but the NOT NULL columns keep that
		// case from arising.
		Job entity = new Job(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // name
				cursor.getInt(offset + 2), // priority
				cursor.getFloat(offset + 3), // progress
				cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // dueDate
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected final void attachEntity(Job o) {
		Job entity = (Job) o;
		super.attachEntity(entity);
		// setSession gives the Job the session that Job.getTasks needs. A Job that never gets it
		// throws DaoException from getTasks while its task list is still null.
		entity.setSession(daoSession);
	}

	/** @inheritdoc */
	@Override
	public final void readEntity(Cursor cursor, Job entity, int offset) {
		// Overwrites only the column-backed fields, so the Job's session and any task list already
		// loaded stay as they are.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.getString(offset + 1));
		entity.setPriority(cursor.getInt(offset + 2));
		entity.setProgress(cursor.getFloat(offset + 3));
		entity.setDueDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
