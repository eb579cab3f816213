/*
 * Leaves the job listing for Landing, clearing any activities above an existing Landing, and
 * closes the job listing.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class JobListingHomeListener implements View.OnClickListener{
    private JobListing activity = null;

    JobListingHomeListener(JobListing activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //Start home page
        Intent homeIntent = new Intent(activity, Landing.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}
