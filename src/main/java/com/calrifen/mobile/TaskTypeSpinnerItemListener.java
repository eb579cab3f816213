/*
 * Shows the delegate section of the task dialog only when the chosen task type equals the second
 * entry of taskTypeArray.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

final class TaskTypeSpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final TaskListing listing;

    TaskTypeSpinnerItemListener(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
            int position, long id) {
        String delegateOption = listing.resources
                .getStringArray(R.array.taskTypeArray)[1];

        // The type is read from listing.taskTypeSpinner, not from the event's position.
        String taskType = listing.taskTypeSpinner.getSelectedItem().toString();

        LinearLayout delegateLayout = (LinearLayout) listing.taskDialog
                .findViewById(R.id.delegateLayout);

        if (taskType.equals(delegateOption)) {
            delegateLayout.setVisibility(View.VISIBLE);
        } else {
            delegateLayout.setVisibility(View.GONE);
            // Hiding the section also resets the delegate spinner to position 0, so an earlier
            // delegate choice does not remain selected while the section is hidden.
            listing.delegateToSpinner.setSelection(0);
        }
    }

}
