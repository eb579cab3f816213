/*
 * Deletes a job with its tasks in the background. The job is reloaded by id, each task's alarm is
 * cancelled and the task deleted, then the job's own alarm is cancelled and the job deleted. The
 * listing shows loading first; afterwards JobListing is started and loading is hidden.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.JobAlarmReciever;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

import java.util.List;

final class JobDeleteTask extends AsyncTask {
    final TaskListing listing;

    JobDeleteTask(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Job job = ((Job[]) params)[0];
        int i = 0;
        // Reloads the job from storage instead of using the passed instance, so the tasks come
        // from the stored record.
        Job sourceJob = JobManager.findById(job.getId());

        sourceJob.resetTasks();
        List<Task> tasks = sourceJob.getTasks();
        // Cancel the alarm and delete every task of the job before the job itself
        for (; i < tasks.size(); ++i) {
            Task task = (Task) tasks.get(i);
            TaskAlarmReciever
                    .cancelAlarm(listing.getApplicationContext(), task);
            TaskManager.deleteTask(task.getId());
        }

        JobAlarmReciever.cancelAlarm(listing.getApplicationContext(),
                sourceJob);

        JobManager.deleteById((sourceJob.getId()));

        // The result is not read: onPostExecute navigates the same way whatever is returned.
        return 1;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Intent intent = new Intent(this.listing, JobListing.class);
        listing.startActivity(intent);
        listing.hideLoading();
    }
}
