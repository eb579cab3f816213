/*
 * Forwards a tap on a contact row to the adapter's activity, which is cast to ContactListing and
 * asked to confirm adding that contact; the adapter must therefore be built with a ContactListing.
 */
package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.ContactListing;

final class ContactClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    private ContactItem  contact;

    ContactClickListener(final ContactAdapter adapter, final ContactItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(final View v) {
        ((ContactListing) this.adapter.activity).showAddConfirm(this.contact);
    }
}
