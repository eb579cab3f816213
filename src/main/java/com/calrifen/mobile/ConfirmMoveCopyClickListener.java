/*
 * Carries the chosen task from the confirmation into showTaskDialog with true as the move/copy
 * flag. The confirmation is dismissed first, so the two dialogs are never open together.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

/**
 * Closes the move/copy confirmation and reopens the task dialog in move/copy mode.
 */
final class ConfirmMoveCopyClickListener implements View.OnClickListener {
    final TaskListing listing;

    ConfirmMoveCopyClickListener(TaskListing taskListing, Task task) {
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
