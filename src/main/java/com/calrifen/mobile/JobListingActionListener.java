/*
 * Opens the new-job dialog through JobListing's static helper, passing the activity this listener
 * was built with.
 */
package com.calrifen.mobile;

import android.view.View;

final class JobListingActionListener implements View.OnClickListener{
    private JobListing activity = null;

    JobListingActionListener(JobListing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JobListing.showJobDialog(activity);
    }
}
