/*
 * A click opens the listing's date-time picker, targeting the due-date input field.
 */
package com.calrifen.mobile;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final TaskListing listing;

    SubmitClickListener(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    public final void onClick(View v) {
        listing.showDateTimePicker(listing.dueDateInput);
    }
}
