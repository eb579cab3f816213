/*
 * Saves a task in the background, adding it when it has no id and updating it otherwise, and then
 * refreshes its alarm. On success the TaskListing screen is started again with the job fetched by
 * id. On failure the form is reset and a record-existed alert is shown.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.JobManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

final class TaskSaveTask extends AsyncTask {
    final TaskListing listing;

    public TaskSaveTask(TaskListing taskListing, Task task,
            boolean isDeleteRelated, long currentJobId) {
        listing = taskListing;
        deleteRelated = false;
        this.task = task;
        this.jobId = currentJobId;
        deleteRelated = isDeleteRelated;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }

    @Override
    protected final Object doInBackground(Object[] tasks) {

        boolean result = false;

        // A task without id is new, otherwise it is updated
        if (task.getId() == null) {
            result = TaskManager.addTask(task);
        } else {
            result = TaskManager.updateTask(task);

            // Only the update path reaches this check, so a newly added task never triggers
            // updateJobProgress, whatever deleteRelated holds.
            if (result && deleteRelated) {
                TaskManager.updateJobProgress(jobId);
            }
        }

        if (result) {
            // The alarm is cancelled, then scheduled again only while progress is under 100. For
            // example, a task saved at 100 ends with its alarm cancelled and none scheduled.
            TaskAlarmReciever.cancelAlarm(listing
                    .getApplicationContext(), task);

            int progress = task.getProgress();

            if (progress < 100) {
                TaskAlarmReciever.scheduleAlarm(listing
                        .getApplicationContext(), task);
            }

        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object object) {
        Boolean success = (Boolean) object;
        if (success.booleanValue()) {
            Intent intent = new Intent(listing, TaskListing.class);

            // The job is fetched by id rather than reusing listing.job, and the result is passed
            // as the job extra.
            Job job = JobManager.findById((listing.job.getId()));
            intent.putExtra("job", job);

            listing.startActivity(intent);
        } else {
            listing.hideKeyboard();
            listing.resetForm();

            String msgRecordExisted = listing
                    .getString(R.string.lblRecordExisted);
            listing.showAlertDialog(msgRecordExisted);

        }

        listing.hideLoading();

    }

    private Task task;

    private long jobId;

    private boolean deleteRelated;
}
