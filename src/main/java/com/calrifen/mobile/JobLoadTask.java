/*
 * Loads the sorted jobs on a background thread and keeps them on the activity. It binds them to
 * the list through a JobAdapter that also receives the activity's jobId; an empty result shows the
 * no-record label instead.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.calrifen.mobile.adapter.JobAdapter;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.database.JobManager;

import java.util.List;

final class JobLoadTask extends AsyncTask<Object,Object,Object> {

    private JobListing activity = null;

    JobLoadTask(JobListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The list is written to the activity's jobs field on the background thread before it is
        // returned.
        activity.jobs = JobManager.listSorted();
        return activity.jobs;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<Job> jobs = (List<Job>) result;
        if (jobs.size() > 0){
            //Bind data to the list
            activity.jobListView.setAdapter(new JobAdapter(activity,jobs,activity.jobId));
        }else {
            //Show no record label
            activity.noRecordLabel.setVisibility(View.VISIBLE);
        }

        activity.hideLoading();
    }
}
