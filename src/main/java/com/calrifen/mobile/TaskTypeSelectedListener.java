/*
 * Shows the delegate section of the task dialog only when the second entry of taskTypeArray is the
 * selected type.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

final class TaskTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	
	private final TaskAllListing listing;
	
	TaskTypeSelectedListener(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// Index 1 of the array is the type that shows the delegate section; any other selection
		// hides it.
		String delegateTypeLabel = listing.resources.getStringArray(R.array.taskTypeArray)[1];
		String selectedType = listing.taskTypeSpinner.getSelectedItem().toString();
		LinearLayout delegateLayout = (LinearLayout) listing.taskDialog.findViewById(R.id.delegateLayout);
		
		if (selectedType.equals(delegateTypeLabel)) {
			delegateLayout.setVisibility(View.VISIBLE);
		} else {
			delegateLayout.setVisibility(View.GONE);
			// Resetting the spinner to its first entry stops a hidden delegate choice from staying
			// selected.
			listing.delegateToSpinner.setSelection(0);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {
		;
	}

}
