/*
 * Save button of the new-job dialog. It reads the job name, the priority label chosen in the
 * spinner and an optional due date, builds a new Job at progress 0, passes it to JobInsertTask and
 * then closes the dialog.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calrifen.mobile.localdb.Job;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.ParseException;

final class JobDialogSaveListener implements View.OnClickListener{

    private JobListing activity     = null;
    private Dialog dialog           = null;
    private CustomSpinner spinner   = null;
    private EditText dateText       = null;

    JobDialogSaveListener(JobListing activity,Dialog dialog, CustomSpinner spinner, EditText dateText){
        this.activity   = activity;
        this.dialog     = dialog;
        this.spinner    = spinner;
        this.dateText   = dateText;
    }

    @Override
    public void onClick(View v) {
        try{
            //Validate Job Name
            EditText jobName    = dialog.findViewById(R.id.jobName);
            // The priority text is the spinner's selected item, mapped to a value by priorityFromLabel.
            String priority     = spinner.getSelectedItem().toString();
            String name         = jobName.getText().toString();

            // An empty or invalid name turns the hint red and returns, so the dialog stays open.
            if (!StringUtils.isValid(name, false)) {
                //Show error
                jobName.setHintTextColor(activity.context.getColor(R.color.red));
                jobName.requestFocus();
                activity.hideKeyboard();
                return;
            }

            Job newJob = new Job();
            newJob.setName(name);
            newJob.setPriority(activity.priorityFromLabel(priority));
            // New jobs start at progress 0, below the 100 limit that JobInsertTask checks, so each
            // job that is inserted gets an alarm.
            newJob.setProgress(0f);

            //Validate due date
            String strDueDate		= this.dateText.getText().toString();

            // The due date is optional: an empty field leaves it unset, and any other text is
            // parsed with the activity's date format.
            if(StringUtils.isValid(strDueDate,false)){
                newJob.setDueDate(activity.dateFormat.parse(strDueDate));
            }

            //Save job
            new JobInsertTask(activity).execute(newJob);
            dialog.dismiss();
        }catch(ParseException e){
            // Text that does not match the date format ends up here: the exception is logged,
            // nothing is saved and the dialog stays open.
            Logger.logException("[JobListing]showJobDialog",e);
        }
    }
}
