/*
 * Closes the listing's task dialog when clicked, so nothing typed in it is saved.
 */
package com.calrifen.mobile;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	CancelClickListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.taskDialog.dismiss();
	}

}
