package com.calrifen.mobile.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

public class JobDao extends a.a.a.a_2 {

	public static final String TABLENAME = "JOB";

	private DaoSession daoSession;

	public JobDao(a.a.a.b.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// JOB_NAME is UNIQUE. Progress is REAL, and the due date is an INTEGER of epoch
		// milliseconds, NULL when unset.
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
	public final Object a(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	/** @inheritdoc */
	@Override
	public final Object a(Object o) {
		Job entity = (Job) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Object a(Object o, long rowId) {
		((Job) o).setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected final void a(SQLiteStatement stmt, Object o) {
		Job entity = (Job) o;
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Bind indices are 1-based and run one ahead of the cursor indices in b(Cursor). Name is
		// always bound, and bindString throws on a null name.
		stmt.bindString(2, entity.getName());
		stmt.bindLong(3, entity.getPriority());
		stmt.bindDouble(4, entity.getProgress());
 
		Date dueDate = entity.getDueDate();
		if (dueDate != null) {
			// Stored as milliseconds since the epoch, so new Date(1000) is stored as 1000.
			stmt.bindLong(5, dueDate.getTime());
		}
	}

	@Override
	public final Object b(Cursor cursor) {
		// Only the due date is null-checked, because every other column is NOT NULL.
		Job entity = new Job(
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.getString(1), // name
				cursor.getInt(2), // priority
				cursor.getFloat(3), // progress
				cursor.isNull(4) ? null : new Date(cursor.getLong(4)) // dueDate
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected final void b(Object o) {
		Job entity = (Job) o;
		super.b(entity);
		// Attaching the session lets a loaded Job resolve getTasks().
		entity.setSession(daoSession);
	}

}
