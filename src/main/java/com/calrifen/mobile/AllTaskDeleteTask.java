/*
 * Runs one task's deletion on a worker thread between showLoading and hideLoading on the listing,
 * then starts a fresh TaskAllListing. Only the first task passed to execute is used; any further
 * ones are ignored.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

/**
 * Deletes the given task.
 */
final class AllTaskDeleteTask extends AsyncTask<Task, Void, Object> {

	private final TaskAllListing listing;

	AllTaskDeleteTask(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	protected final void onPreExecute() {
		listing.showLoading();
	}

	@Override
	protected final Object doInBackground(Task... tasks) {
		Task task = tasks[0];
		// The alarm is cancelled before the row is deleted, so no alarm is left behind for a
		// removed task.
		TaskAlarmReciever.cancelAlarm(listing.getApplicationContext(), task);
		TaskManager.deleteTask(task.getId());
		// The value is not read; onPostExecute refreshes the screen whatever is returned.
		return 1;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Restarting the listing reloads it without the deleted task.
		Intent intent = new Intent(listing, TaskAllListing.class);
		listing.startActivity(intent);
		listing.hideLoading();
	}

}
