/*
 * Handles the delegate button. If the spinner still shows the all-delegates label, the user is
 * asked to pick a delegate; otherwise the selected name goes to a ContactLoadTask, which finds the
 * contact and opens the contact dialog.
 */
package com.calrifen.mobile;

import android.view.View;

final class DelegateSelectClickListener implements View.OnClickListener {
    final TaskListing listing;

    DelegateSelectClickListener(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    public final void onClick(View v) {

        String delegateFrom = listing.delegateToSpinner.getSelectedItem()
                .toString();
        if (delegateFrom.equals(listing.allDelegateLabel)) {
            String msgSelectDelegate = listing
                    .getString(R.string.selectDelegateTo);
            listing.showAlertDialog(msgSelectDelegate);
        } else {
            new ContactLoadTask(listing).execute(new String[] { delegateFrom });
        }

    }
}
