package com.calrifen.mobile.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Column order _id, name, email, phone must match the bind indices, cursor indices and
 * FriendDao$Properties ordinals below.
 */
public class FriendDao extends a.a.a.a_2 {

	public static final String TABLENAME = "FRIEND";

	public FriendDao(a.a.a.b.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a null id
		// gets a generated value. FRIEND_NAME is UNIQUE, so a second friend with the same name
		// fails on insert.
		db.execSQL("CREATE TABLE " + constraints + "\"FRIEND\" (" +
				"\"_id\" INTEGER PRIMARY KEY ," + // 0: id
				"\"FRIEND_NAME\" TEXT NOT NULL UNIQUE ," + // 1: name
				"\"FRIEND_EMAIL\" TEXT," + // 2: email
				"\"FRIEND_PHONE_NO\" TEXT);");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db) {
		
		db.execSQL("DROP TABLE IF EXISTS " + "\"FRIEND\"");
	}

	/** @inheritdoc */
	@Override
	public final Object a(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	/** @inheritdoc */
	@Override
	public final Object a(Object o) {
		Friend entity = (Friend) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Object a(Object o, long rowId) {
		((Friend) o).setId(rowId);
		// Writes the generated rowid back so the entity now refers to its row.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected final void a(SQLiteStatement stmt, Object o) {
		Friend entity = (Friend) o;
		// Clearing first keeps a previous entity's values out of columns skipped below; parameters
		// left unbound are NULL.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getName());
 
		String email = entity.getEmail();
		if (email != null) {
			stmt.bindString(3, email);
		}
 
		String phone = entity.getPhone();
		if (phone != null) {
			stmt.bindString(4, phone);
		}
	}

	@Override
	public final Object b(Cursor cursor) {
		Friend entity = new Friend(
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.getString(1), // name
				cursor.isNull(2) ? null : cursor.getString(2), // email
				cursor.isNull(3) ? null : cursor.getString(3) // phone
		);
		return entity;
	}
	 
}
