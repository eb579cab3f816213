/*
 * Loads the friend record for the delegate chosen in the spinner. If the spinner still holds the
 * all-delegates label, it shows the selectDelegateTo alert instead.
 */
package com.calrifen.mobile;

import android.view.View;

final class DelegateSubmitListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	DelegateSubmitListener(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onClick(View view) {
		String name = listing.delegateToSpinner.getSelectedItem().toString();
		if (!name.equals(listing.allDelegateLabel)) {
			new TaskRecordLoadTask(listing).execute(name);
		} else {
			String message = listing.getString(R.string.selectDelegateTo);
			listing.showAlertDialog(message);
		}
	}

}
