/*
 * Fills the listing's shared contacts list on a background thread by querying the contacts
 * provider twice, then hands that same list to a ContactAdapter on the UI thread. onPreExecute and
 * onPostExecute bracket the work with the listing's loading indicator. The listing's adapter, list
 * view and filter box are only touched after the load, and the search watcher is given this task,
 * whose listing field is package-visible.
 */
package com.calrifen.mobile;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;

import com.calrifen.mobile.adapter.ContactAdapter;
import com.calrifen.mobile.adapter.ContactItem;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * Loads device contacts off the UI thread into listing.contacts, then binds them to the list and
 * search box on the UI thread.
 */
final class ContactListLoadTask extends AsyncTask {
    /**
     * Package-visible, so SearchTextWatcher, built with this task, can get to the listing.
     */
    final ContactListing listing;

    ContactListLoadTask(final ContactListing listing) {
        this.listing = listing;
    }

    /**
     * Two passes: one item per phone row, then one per valid email row, both appended to
     * listing.contacts. A contact with two numbers and one email yields three items, each holding
     * only a phone or only an email.
     */
    private List loadContacts() {
        // Declared outside the try so the finally block can close it.
        Cursor phoneCursor = null;
        try {
            // The projection names the three columns read below by their raw names: contact_id,
            // display_name and data1.
            final String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            // A placeholder bound to the argument "1" in the query, which keeps the value out of
            // the SQL text.
            final String   selection  = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=?";

            // Only contacts flagged HAS_PHONE_NUMBER=1, sorted by display name ignoring case, so
            // "adam" sorts before "Bob".
            phoneCursor = this.listing.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, new String[]{"1"}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
            if (phoneCursor.getCount() > 0) {
                while (phoneCursor.moveToNext()) {
                    // "data1" is the column behind both Phone.NUMBER and Email.DATA, so the same
                    // name works in both passes.
                    final String id    = phoneCursor.getString(phoneCursor.getColumnIndex("contact_id"));
                    final String name  = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
                    final String phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    // Rows missing a name or a number are skipped.
                    if (StringUtils.hasText(name, true) && StringUtils.hasText(phone, true)) {
                        // Phone items get no email set.
                        final ContactItem item = new ContactItem();
                        item.setId(id);
                        item.setName(name);
                        item.setPhone(phone);

                        this.listing.contacts.add(item);
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure, including a null cursor, is logged and ends only this pass; items
            // already added stay and the email pass still runs.
            Logger.logException("[ContactListing]GetContactListAsyncTask Phone Number ", e);
        } finally {
            // Closed in finally so the cursor is released even when the loop throws.
            if (phoneCursor != null && !phoneCursor.isClosed()) {
                phoneCursor.close();
            }
        }

        // A separate cursor and try block keep an email failure from affecting the phone items
        // already collected.
        Cursor emailCursor = null;
        try {
            // Email.DISPLAY_NAME is "data4", the address's own label; the contact's name is Contacts.DISPLAY_NAME.
            final String[] projection = new String[] {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID};
            // No selection is given, so every email row is read, including rows of contacts that
            // have no phone number.
            emailCursor = this.listing.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
            if (emailCursor.getCount() > 0) {
                while (emailCursor.moveToNext()) {
                    final String id    = emailCursor.getString(emailCursor.getColumnIndex("contact_id"));
                    final String name  = emailCursor.getString(emailCursor.getColumnIndex("display_name"));
                    final String email = emailCursor.getString(emailCursor.getColumnIndex("data1"));
                    // Email rows also need a name and must pass isValidEmail before they are
                    // added.
                    if (StringUtils.hasText(name, true) && StringUtils.hasText(email, true) && ContactListing.isValidEmail(email)) {
                        // Email items get no phone set, mirroring the phone pass.
                        final ContactItem item = new ContactItem();
                        item.setId(id);
                        item.setName(name);
                        item.setEmail(email);

                        this.listing.contacts.add(item);
                    }
                }
            }
        } catch (final Exception e) {
            Logger.logException("[ContactListing]GetContactListAsyncTask Email ", e);
        } finally {
            if (emailCursor != null && !emailCursor.isClosed()) {
                emailCursor.close();
            }
        }
        // Both passes together are shown sorted by name; the sort is stable, so phones stay first.
        Collections.sort(this.listing.contacts, (a, b) -> ((ContactItem) a).getName().compareToIgnoreCase(((ContactItem) b).getName()));
        // Returns the listing's own list, so the adapter and the listing share one instance.
        return this.listing.contacts;
    }

    @Override
    protected final Object doInBackground(final Object[] objects) {
        // Runs on a worker thread and touches only the content resolver and the listing's contacts
        // list.
        return this.loadContacts();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // Runs on the UI thread. With no contacts, the adapter and search watcher are never
        // attached and the no-record label is shown instead.
        final List contacts = (List) o;
        // An item from either pass counts, so a device with only emails still gets the list.
        if (contacts.size() > 0) {
            this.listing.contactAdapter = new ContactAdapter(this.listing, contacts);
            this.listing.listView.setAdapter(this.listing.contactAdapter);

            // The watcher is added only after contactAdapter exists, which SearchTextWatcher
            // relies on.
            this.listing.filterEditText.addTextChangedListener(new SearchTextWatcher(this));
        } else {
            // Only the label changes; the list view is left without an adapter.
            this.listing.findViewById(R.id.lblContactNoRecord).setVisibility(View.VISIBLE);
        }
        // The loading indicator is hidden on both branches.
        this.listing.hideLoading();
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        this.listing.showLoading();
    }
}
