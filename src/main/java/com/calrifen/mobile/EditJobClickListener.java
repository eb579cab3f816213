/*
 * Reads listing.job at click time rather than at construction, so the dialog opens for whatever
 * job the listing holds when tapped.
 */
package com.calrifen.mobile;

import android.view.View;

/**
 * Opens the edit dialog of the listing's current job.
 */
final class EditJobClickListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	EditJobClickListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.showEditJobDialog(listing.job);
	}

}
