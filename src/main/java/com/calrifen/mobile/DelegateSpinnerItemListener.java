/*
 * Enables the given text view only while the delegate spinner holds a real delegate, and disables
 * it when the all-delegates label is selected.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DelegateSpinnerItemListener implements
        AdapterView.OnItemSelectedListener {
    final TaskListing listing;

    DelegateSpinnerItemListener(TaskListing taskListing,
            TextView textView) {
        this.listing = taskListing;
        this.textView = textView;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
            int position, long id) {

        // Reads listing.delegateToSpinner rather than the parent argument, so the result follows
        // that spinner whichever spinner fires the event.
        String delegateFrom = listing.delegateToSpinner.getSelectedItem()
                .toString();
        if (delegateFrom.equals(listing.allDelegateLabel)) {
            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
        }
    }

    final TextView textView;
}
