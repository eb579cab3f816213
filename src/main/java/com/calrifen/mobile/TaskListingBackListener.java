/*
 * Handles the back control of the task list. It starts JobListing, plays a slide transition and
 * finishes the current TaskListing, so leaving the task list always returns to the job list
 * through this path.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

/**
 * Goes back to the job listing.
 */
final class TaskListingBackListener implements View.OnClickListener {

	private final TaskListing listing;

	TaskListingBackListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(listing, JobListing.class);
		// CLEAR_TOP reuses a JobListing already in the back stack and drops the activities above
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		listing.startActivity(intent);
		// Must follow startActivity to take effect for this transition.
		listing.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
		// Finished so that Back does not return to this listing.
		listing.finish();
	}

}
