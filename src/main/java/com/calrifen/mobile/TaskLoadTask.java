/*
 * Loads every task and the sorted delegate list off the UI thread into the listing. It then fills
 * the task list view or shows the no-record label. The delegate adapter is built and loading is
 * hidden in both cases.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.calrifen.mobile.adapter.TaskListAdapter;
import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;

import java.util.List;

final class TaskLoadTask extends AsyncTask {

	final TaskAllListing listing;

	TaskLoadTask(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	protected final void onPreExecute() {
		listing.showLoading();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Both lists are written onto the listing from the background thread; only the task list
		// is returned to onPostExecute.
		listing.tasks = TaskManager.listAll();
		listing.delegates = FriendManager.listSorted();
		return listing.tasks;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<Task> tasks = (List<Task>) result;
		if (tasks.size() > 0) {
			listing.helper = new TaskListAdapter(listing, tasks, 0L);
			listing.taskListView.setAdapter(listing.helper);
			// The watcher is attached only when tasks exist, and only after helper is set, because
			// it filters through helper.
			listing.filterInput.addTextChangedListener(new TaskFilterWatcher(TaskLoadTask.this));
		} else {
			listing.findViewById(R.id.lblTaskNoRecord).setVisibility(View.VISIBLE);
		}
		listing.buildDelegateAdapter();
		listing.hideLoading();
	}

}
