/*
 * Moves a task to another job. The job name picked in the spinner is matched against the listing's
 * jobs; on a match, the task's job id is changed and saved by a TaskSaveTask given the old job id.
 * The picker dialog and the task dialog are closed either way.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.component.CustomSpinner;

import java.util.Iterator;

final class TransferTaskClickListener implements View.OnClickListener {
    final TaskListing listing;

    TransferTaskClickListener(TaskListing taskListing, Task task,
            CustomSpinner customSpinner, Dialog dialog) {
        this.listing = taskListing;
        this.task = task;
        this.spinner = customSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        long currentJobId = task.getJobId();

        long newJobId = 0;

        String newJobName = String.valueOf(spinner.getSelectedItem());

        // Look up the id of the job picked in the spinner
        for (Iterator iterator = listing.allJobs.iterator(); iterator
                .hasNext();) {

            Job job = (Job) iterator.next();

            if (newJobName.equals(job.getName())) {
                newJobId = job.getId();
                break;
            }

        }

        // newJobId stays 0 when no name matches, and then the task is left unchanged and nothing
        // is saved.
        if (newJobId != 0) {
            task.setJobId(newJobId);

            new TaskSaveTask(listing, task, true, currentJobId).execute();
        }

        dialog.dismiss();
        listing.taskDialog.dismiss();
    }

    final Task task;

    final CustomSpinner spinner;

    final Dialog dialog;
}
