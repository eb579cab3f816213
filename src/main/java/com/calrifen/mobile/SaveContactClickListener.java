/*
 * Handles confirmation of adding a picked contact by closing the confirm dialog, copying the
 * contact's fields into a new Friend and handing that Friend to a background save task.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.adapter.ContactItem;
import com.calrifen.mobile.localdb.Friend;

final class SaveContactClickListener implements View.OnClickListener {
    final ContactListing listing;
    private ContactItem  contact;

    SaveContactClickListener(final ContactListing listing, final ContactItem contact) {
        this.listing = listing;
        this.contact = contact;
    }

    @Override
    public final void onClick(final View v) {
        this.listing.confirmDialog.dismiss();
        // Only name, phone and email are copied; the contact's id is not carried over.
        final Friend friend = new Friend();
        friend.setName(this.contact.getName());
        friend.setPhone(this.contact.getPhone());
        friend.setEmail(this.contact.getEmail());

        new SaveContactTask(this.listing).execute(new Friend[]{friend});
    }
}
