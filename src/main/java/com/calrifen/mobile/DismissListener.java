/*
 * Closes the listing's job dialog when clicked, discarding whatever was typed in it.
 */
package com.calrifen.mobile;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	DismissListener(TaskListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		listing.jobDialog.dismiss();
	}

}
