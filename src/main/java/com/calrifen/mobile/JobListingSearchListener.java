/*
 * Search button handler that passes the search text field itself, not its text, to the activity's
 * searchJobs method.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.EditText;

final class JobListingSearchListener implements View.OnClickListener{
    private JobListing activity = null;
    private EditText textField = null;

    JobListingSearchListener(JobListing activity, EditText textField){
        this.activity  = activity;
        this.textField = textField;
    }

    @Override
    public void onClick(View v) {
        //Search job
        activity.searchJobs(textField);
    }
}
