/*
 * Maps Friend objects to rows of the FRIEND table for greenDAO's AbstractDao, which calls
 * bindValues to write a row and readEntity to build objects from query results. The open helpers
 * call the static createTable and dropTable before any session exists. After an insert, the new
 * row id is copied back into the entity as its key.
 */
package com.calrifen.mobile.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Column order _id, name, email, phone must match the bind indices, cursor indices and
 * FriendDao.Properties ordinals below.
 */
public class FriendDao extends AbstractDao<Friend, Long> {

	public static final String TABLENAME = "FRIEND";

	/**
	 * Properties of entity Friend.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal n is also the cursor column offset + n used by readEntity and readKey.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property FriendName = new Property(1, String.class, "friendName", false, "FRIEND_NAME");
		public final static Property FriendEmail = new Property(2, String.class, "friendEmail", false, "FRIEND_EMAIL");
		public final static Property FriendPhoneNo = new Property(3, String.class, "friendPhoneNo", false, "FRIEND_PHONE_NO");
	}

	public FriendDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder constraint = new StringBuilder("");
		
		String constraints = constraint.toString();
		// constraints is always empty, so this is a plain CREATE TABLE without IF NOT EXISTS and
		// throws if FRIEND already exists. The UNIQUE constraint on FRIEND_NAME makes a second
		// insert with the same name fail.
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
		
		// IF EXISTS lets DevOpenHelper call this even when the table was never created.
		db.execSQL("DROP TABLE IF EXISTS " + "\"FRIEND\"");
	}

	/** @inheritdoc */
	@Override
	public final Long readKey(Cursor cursor, int offset) {
		// A NULL _id gives null instead of the 0 that getLong would return.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public final Long getKey(Friend o) {
		Friend entity = (Friend) o;
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(Friend o, long rowId) {
		((Friend) o).setId(rowId);
		// rowId equals _id because SQLite makes an INTEGER PRIMARY KEY column an alias of the row
		// id.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, Friend o) {
		Friend entity = (Friend) o;
		// The compiled statement can be reused, so clearing matters: a skipped index then binds
		// NULL instead of the previous entity's value, for example a friend without an email saved
		// after one with an email.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// A null name throws here, before any SQL runs.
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
	public final Friend readEntity(Cursor cursor, int offset) {
		Friend entity = new Friend(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // name
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // phone
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public final void readEntity(Cursor cursor, Friend entity, int offset) {
		// Refreshes an existing Friend in place, using the same offsets as the constructor-based
		// readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.getString(offset + 1));
		entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	 
}
