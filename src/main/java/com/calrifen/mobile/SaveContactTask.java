/*
 * Saves one Friend off the main thread and then updates the contact listing. onPreExecute shows
 * the loading indicator, doInBackground passes the first array element to FriendManager.addFriend,
 * and onPostExecute reacts to the result.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.database.FriendManager;

final class SaveContactTask extends AsyncTask {
    final ContactListing listing;

    SaveContactTask(final ContactListing listing) {
        this.listing = listing;
    }

    @Override
    protected final Object doInBackground(final Object[] objects) {
        return FriendManager.addFriend(((Friend[]) objects)[0]);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // The result is unboxed as a boolean. True opens the friend listing; false clears the
        // form, reloads contacts and shows the record-existed message.
        if ((boolean) o) {
            final Intent intent = new Intent(this.listing, FriendListing.class);
            this.listing.startActivity(intent);
        } else {
            this.listing.resetForm();
            this.listing.reloadContacts();
            this.listing.showAlertDialog(this.listing.getString(R.string.lblRecordExisted));
        }
        // Loading is hidden on both branches, so the indicator never stays visible after the task
        // ends.
        this.listing.hideLoading();
    }

    @Override
    protected final void onPreExecute() {
        this.listing.showLoading();
    }
}
