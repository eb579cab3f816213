/*
 * Inserts a new job on a background thread and, if the insert succeeds and the job is not
 * finished, schedules its alarm. Afterwards the listing screen is started again to show the job,
 * or, if the insert failed, the form is reset and a record-existed message appears.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.receiver.JobAlarmReciever;

final class JobInsertTask extends AsyncTask<Job,Object,Object> {

    private JobListing activity = null;

    JobInsertTask(JobListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Job[] jobs) {
        Job record = jobs[0];
        boolean result   = JobManager.addJob(record);

        // Example: a job saved at progress 0 passes 0 < 100 and gets an alarm; a job at 100, or a
        // failed insert, gets none.
        if (result && record.getProgress() < 100f) {
            //Start the alarm process
            JobAlarmReciever.scheduleAlarm(activity.getApplicationContext(), record);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if ((boolean)result) {
            //refresh the listView
            Intent listingIntent = new Intent(activity,JobListing.class);
            activity.startActivity(listingIntent);
        } else {
            //Clean up the form and show record existed message
            activity.hideKeyboard();
            activity.resetJobForm();
            String existedMessage = activity.getString(R.string.lblRecordExisted);
            activity.showAlertDialog(existedMessage);
        }

        activity.hideLoading();
    }
}
