/*
 * Delegates to onBackPressed, so whatever the activity does for the Back key, including any
 * override, also happens on this button.
 */
package com.calrifen.mobile;

import android.view.View;

/**
 * Back button of the all-tasks listing: returns to the job listing as the Back key does.
 */
final class OpenJobListingListener implements View.OnClickListener {

	private final TaskAllListing listing;

	OpenJobListingListener(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.onBackPressed();
	}

}
