package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

/**
 * Deletes nothing; it closes the confirmation and reopens the task dialog with true.
 */
final class ConfirmDeleteTaskClickListener implements View.OnClickListener {
    final TaskListing listing;

    ConfirmDeleteTaskClickListener(TaskListing taskListing, Task task) {
        this.listing = taskListing;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        listing.confirmDialog.dismiss();
        listing.showTaskDialog(task, true);
    }

    private Task task;
}
