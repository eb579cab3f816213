/*
 * The job is saved and its alarm adjusted on a worker thread. onPostExecute then either reopens
 * TaskListing with the job read back from the database, or keeps the user on the form with an
 * alert. The Boolean from updateJob is the only value passed between the two steps, and loading is
 * shown for the whole run.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.receiver.JobAlarmReciever;

/**
 * Updates a job, reschedules its alarm and reopens the task listing; a failed update clears the
 * form and reports an existing record.
 */
final class JobUpdateTask extends AsyncTask {
    /**
     * Package-visible screen whose job field supplies the id that is reloaded after a successful
     * save.
     */
    final TaskListing listing;

    JobUpdateTask(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }

    @Override
    protected final Object doInBackground(Object[] jobs) {
        // The cast requires the params array itself to be a Job[]; only its first element is used.
        Job job = ((Job[]) jobs)[0];
        boolean result = JobManager.updateJob(job);

        if (result) {
            // Cancelled before any new schedule, so a job that has reached 100 is left with no
            // alarm.
            JobAlarmReciever.cancelAlarm(
                    listing.getApplicationContext(), job);

            // Only unfinished jobs get a new alarm
            float progress = job.getProgress();
            // Progress of 100 or more counts as finished; for example, 99.5 still gets an alarm.
            if (progress < 100) {
                JobAlarmReciever.scheduleAlarm(listing
                        .getApplicationContext(), job);
            }

        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Boolean success = (Boolean) object;
        if (success.booleanValue()) {
            Intent intent = new Intent(listing, TaskListing.class);

            // The job is read back by id instead of reusing the edited object, so the next screen
            // gets what was stored.
            Job job = JobManager.findById((listing.job.getId()));
            // The stored job is put under the key "job".
            intent.putExtra("job", job);

            listing.startActivity(intent);

        } else {
            // A false result from updateJob is reported to the user as an existing record.
            listing.hideKeyboard();
            listing.resetForm();

            String msgRecordExisted = listing
                    .getString(R.string.lblRecordExisted);
            listing.showAlertDialog(msgRecordExisted);
        }

        // Hidden on both outcomes.
        listing.hideLoading();
    }
}
