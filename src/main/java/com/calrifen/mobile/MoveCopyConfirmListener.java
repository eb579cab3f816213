/*
 * Keeps the task chosen when the confirmation was built and passes it to showMoveCopyTaskDialog
 * once the user confirms. The confirmation is reached through the listing's confirmDialog field.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

/**
 * Opens the move/copy dialog for a task after the user confirms.
 */
final class MoveCopyConfirmListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private Task task;
	
	MoveCopyConfirmListener(TaskAllListing listing, Task task) {
		this.listing = listing;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		// The confirm dialog closes before the move/copy dialog opens.
		listing.confirmDialog.dismiss();
		listing.showMoveCopyTaskDialog(task);
	}

}
