/*
 * Serializable holder for one FRIEND row. id stays null until FriendDao inserts the row and writes
 * back the row id. name must be non-null because the column is NOT NULL UNIQUE and bindString
 * rejects null; email and phone may be null.
 */
package com.calrifen.mobile.localdb;

import java.io.Serializable;

/**
 * Entity mapped to table "FRIEND".
 */
public class Friend implements Serializable {

    private Long id;
    private String name;
    private String email;
    private String phone;

    public Friend() {
    }

    /**
     * The argument order matches the order in which FriendDao.readEntity reads the columns.
     */
    public Friend(Long id, String name, String email, String phone) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

}
