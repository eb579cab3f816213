package com.calrifen.mobile.localdb;

/**
 * Properties of entity Friend.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class FriendDao$Properties {
	/**
	 * Ordinals 0-3 and column names must match FriendDao.createTable. id is Long because it stays
	 * null until insert.
	 */
	public final static a.a.a.f id = new a.a.a.f(0, Long.class, "id", true, "_id");
	public final static a.a.a.f friendName = new a.a.a.f(1, String.class, "friendName", false, "FRIEND_NAME");
	public final static a.a.a.f friendEmail = new a.a.a.f(2, String.class, "friendEmail", false, "FRIEND_EMAIL");
	public final static a.a.a.f friendPhoneNo = new a.a.a.f(3, String.class, "friendPhoneNo", false, "FRIEND_PHONE_NO");
};
