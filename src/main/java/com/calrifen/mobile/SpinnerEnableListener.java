/*
 * Enables the status view only while the delegate spinner holds something other than the
 * all-delegates label.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SpinnerEnableListener implements AdapterView.OnItemSelectedListener {

	private final TaskAllListing listing;

	private final TextView statusView;

	SpinnerEnableListener(TaskAllListing listing, TextView statusView) {
		this.listing = listing;
		this.statusView = statusView;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// This reads the spinner's current selection rather than the position argument, so the
		// result depends only on delegateToSpinner.
		String selectedDelegate = listing.delegateToSpinner.getSelectedItem().toString();
		if (selectedDelegate.equals(listing.allDelegateLabel)) {
			statusView.setEnabled(false);
		} else {
			statusView.setEnabled(true);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {
		;
	}
}
