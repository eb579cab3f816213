/*
 * Loads a job's tasks and the sorted friend list in the background into fields of the listing.
 * Then, on the UI thread, it fills the task list or shows the no-record label, and builds the
 * delegate adapter.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.calrifen.mobile.adapter.TaskListAdapter;
import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;

import java.util.List;

final class TaskListLoadTask extends AsyncTask {

    final TaskListing listing;

    @Override
    protected final Object doInBackground(Object[] ids) {
        long jobId = ((Long[]) ids)[0];
        // Both lists are written straight into listing fields from the worker thread;
        // buildDelegateAdapter runs later in onPostExecute, after delegates is set.
        listing.tasks = TaskManager.listForJob(jobId);
        listing.delegates = FriendManager.listSorted();
        return listing.tasks;
    }

    @Override
    protected final void onPostExecute(Object object) {
        List<Task> tasks = (List<Task>) object;
        if (tasks.size() > 0) {
            listing.taskListView.setAdapter(new TaskListAdapter(
                    listing, tasks, listing.taskId));

        } else {
            listing.noRecordLabel.setVisibility(View.VISIBLE);
        }

        listing.buildDelegateAdapter();

        listing.hideLoading();

    }

    TaskListLoadTask(TaskListing taskListing) {
        this.listing = taskListing;
    }

    @Override
    protected final void onPreExecute() {
        listing.showLoading();
    }
}
