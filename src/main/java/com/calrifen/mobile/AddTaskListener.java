/*
 * Opens the task dialog for a new, empty Task when clicked, passing it to
 * TaskListing.showTaskDialog with false as the second argument.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

final class AddTaskListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	AddTaskListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		Task task = new Task();
		listing.showTaskDialog(task, false);
	}

}
