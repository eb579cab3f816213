/*
 * Looks up a delegate's contact record by name in the background. When one is found, it opens the
 * listing's contact dialog with the task name, progress and due date read from the listing's
 * inputs. The loading indicator is shown before the lookup and hidden afterwards, whether or not a
 * contact was found.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.localdb.Friend;

import java.util.List;

final class ContactLoadTask extends AsyncTask {
    final TaskListing listing;

    ContactLoadTask(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }

    @Override
    protected final Object doInBackground(Object[] delegates) {
        // The caller passes a String[] whose first element is the delegate name; any other array
        // type fails this cast.
        String delegateName = ((String[]) delegates)[0];
        List<Friend> friends = FriendManager.findByName(delegateName);
        // Takes the first match, so when several contacts share the name the others are ignored.
        // None matches when the friend was removed after the list loaded.
        Friend friend = friends.isEmpty() ? null : (Friend) friends.get(0);
        return friend;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Friend friend = (Friend) object;
        if (friend != null) {
            String taskName = listing.taskNameInput.getText().toString();
            String progress = listing.progressSpinner.getSelectedItem()
                    .toString();
            String dueDate = listing.dueDateInput.getText().toString();

            listing.showContactDialog(friend, taskName, progress, dueDate);

        }
        listing.hideLoading();

    }
}
