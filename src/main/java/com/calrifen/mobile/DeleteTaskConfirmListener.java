/*
 * Handles the confirm button for deleting a task. It starts an AllTaskDeleteTask on the listing
 * with the task held since construction.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

final class DeleteTaskConfirmListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private Task task;
	
	DeleteTaskConfirmListener(TaskAllListing listing, Task task) {
		this.listing = listing;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		listing.confirmDialog.dismiss();
		listing.taskDialog.dismiss();
		// Both dialogs are closed before AllTaskDeleteTask deletes the task.
		new AllTaskDeleteTask(listing).execute(task);
	}

}
