/*
 * Confirms deletion of a job: it closes the listing's confirm and job dialogs, then hands the job
 * to a JobDeleteTask that deletes it off the UI thread.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Job;

final class ConfirmDeleteJobClickListener implements View.OnClickListener {
    final TaskListing listing;

    ConfirmDeleteJobClickListener(TaskListing taskListing, Job job) {
        this.listing = taskListing;
        this.job = job;
    }

    @Override
    public final void onClick(View v) {
        listing.confirmDialog.dismiss();
        listing.jobDialog.dismiss();
        new JobDeleteTask(listing).execute(new Job[] { job });

    }

    private Job job;
}
