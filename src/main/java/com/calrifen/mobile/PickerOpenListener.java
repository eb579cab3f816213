/*
 * Opens the listing's date-time picker for its due date field when clicked.
 */
package com.calrifen.mobile;

import android.view.View;

final class PickerOpenListener implements View.OnClickListener {

	private final TaskAllListing listing;

	PickerOpenListener(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.showDateTimePicker(listing.dueDateInput);
	}

}
