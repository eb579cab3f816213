/*
 * Opens the listing of all tasks on top of the job listing, which stays in the back stack.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class JobListingTasksListener implements View.OnClickListener{
    private JobListing activity = null;

    JobListingTasksListener(JobListing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent taskALLListingIntent = new Intent(activity,TaskAllListing.class);
        activity.startActivity(taskALLListingIntent);
    }
}
