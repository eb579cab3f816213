/*
 * Only the first Job passed to execute is used, and its deletes run in a fixed order on a worker
 * thread. Loading is shown before the work starts. A new JobListing is started from the UI thread
 * once every delete has returned, and loading is then hidden.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.receiver.JobAlarmReciever;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

import java.util.List;

/**
 * Deletes the given job: it cancels and removes each task, then the job's alarm and row, and
 * reopens the listing.
 */
final class JobListingDeleteTask extends AsyncTask<Job,Object,Object> {

    private JobListing activity = null;

    JobListingDeleteTask(JobListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Job[] jobs) {
        // resetTasks() runs before getTasks(), so the loop works on the list returned after the
        // reset.
        Job record = jobs[0];
        record.resetTasks();
        // An empty list skips the loop, so a job without tasks loses only its alarm and its row.
        List<Task> tasks = record.getTasks();

        // Each task's alarm is cancelled while the task object is at hand, before its row is
        // deleted.
        for(int index = 0; index < tasks.size(); index++){
            Task task =  tasks.get(index);
            //Cancel the list of notification
            TaskAlarmReciever.cancelAlarm(activity.getApplicationContext(), task);

            //Delete task
            TaskManager.deleteTask(task.getId());
        }

        //Cancel the job alarm and delete the job
        JobAlarmReciever.cancelAlarm(activity.getApplicationContext(), record);
        JobManager.deleteById(record.getId());
        // The value is ignored; onPostExecute refreshes unconditionally.
        return 1;
    }

    @Override
    protected void onPostExecute(Object result) {
        //Refresh the job listing
        Intent listingIntent = new Intent(activity,JobListing.class);
        activity.startActivity(listingIntent);

        activity.hideLoading();
    }
}
