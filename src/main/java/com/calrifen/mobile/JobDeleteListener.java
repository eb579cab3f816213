package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Job;

final class JobDeleteListener implements View.OnClickListener{
    private JobListing activity = null;
    private Job jobRecord = null;

    JobDeleteListener(JobListing activity, Job jobRecord){
        this.activity   = activity;
        this.jobRecord  = jobRecord;
    }

    /**
     * After the confirm dialog closes, JobListingDeleteTask removes the job, its tasks and their alarms.
     */
    @Override
    public void onClick(View v) {
        //Close confirm dialog
        activity.confirmDialog.dismiss();

        //Run background task
        new JobListingDeleteTask(activity).execute(this.jobRecord);
    }
}
