package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

/**
 * Deletes a task after the user confirms.
 */
final class DeleteConfirmListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private Task task;
	
	DeleteConfirmListener(TaskAllListing listing, Task task) {
		this.listing = listing;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		// The confirm dialog closes before the delete starts.
		listing.confirmDialog.dismiss();
		TaskAllListing.deleteTask(listing, task);
	}

}
