package com.calrifen.mobile;

import android.view.View;

/**
 * Opens the edit dialog of the listing's current job.
 */
final class RefreshClickListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	RefreshClickListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.showEditJobDialog(listing.job);
	}

}
