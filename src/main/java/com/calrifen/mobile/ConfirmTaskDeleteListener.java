/*
 * Confirms deletion of a task: it closes the listing's confirm and task dialogs, then passes the
 * task to a TaskDeleteTask, which cancels its alarm and deletes it in the background.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;

final class ConfirmTaskDeleteListener implements View.OnClickListener {
    final TaskListing listing;

    ConfirmTaskDeleteListener(TaskListing taskListing, Task task) {
        this.listing = taskListing;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        listing.confirmDialog.dismiss();
        listing.taskDialog.dismiss();
        (new TaskDeleteTask(listing)).execute(new Task[] { task });

    }

    private Task task;
}
