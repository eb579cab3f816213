/*
 * Deletes one task in the background after cancelling its alarm, then restarts TaskListing for the
 * same job. The loading indicator is shown before the work and hidden after the new screen is
 * requested.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

final class TaskDeleteTask extends AsyncTask {
    final TaskListing listing;

    TaskDeleteTask(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Task task = ((Task[]) params)[0];
        TaskAlarmReciever.cancelAlarm(
                listing.getApplicationContext(), task);
        TaskManager.deleteTask((task.getId()));
        return 1;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Intent intent = new Intent(listing, TaskListing.class);

        // The job is reloaded by id on the UI thread, so the restarted listing gets the stored
        // state after the deletion.
        Job job = JobManager.findById((listing.job.getId()));
        intent.putExtra("job", job);

        listing.startActivity(intent);
        listing.hideLoading();
    }
}
