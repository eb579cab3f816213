/*
 * Asks for confirmation before a job is deleted. It hides the keyboard and shows a confirm dialog
 * whose ConfirmDeleteJobClickListener carries this listing and this job.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Job;

final class DeleteEntryListener implements View.OnClickListener {

	private final TaskListing listing;
	
	private final Job entry;
	
	DeleteEntryListener(TaskListing listing, Job entry) {
		this.listing = listing;
		this.entry = entry;
	}

	@Override
	public final void onClick(View view) {
		this.listing.hideKeyboard();
		String confirmMessage = this.listing.getString(R.string.lblConfirmDelete);
		this.listing.showConfirmDialog(confirmMessage, new ConfirmDeleteJobClickListener(listing, entry));
	}

}
