/*
 * Holds the id, name, email and phone of one contact, which the contact adapter and filter read
 * through getters. The id has a setter but no getter.
 */
package com.calrifen.mobile.adapter;

public final class ContactItem {
    private String id;
    private String name;
    private String email;
    private String phone;

    public final String getName() {
        return this.name;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setPhone(final String name) {
        this.phone = name;
    }

    public final void setEmail(final String name) {
        this.email = name;
    }
}
