/*
 * Click handler for a close button in a TaskAllListing dialog. Tapping it dismisses the given
 * dialog and changes no task data.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the dialog it was given.
 */
final class TaskAllDismissListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private final Dialog dialog;
	
	TaskAllDismissListener(TaskAllListing listing, Dialog dialog) {
		this.listing = listing;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
