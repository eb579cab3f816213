/*
 * Saves a task for TaskAllListing in the background, adding it or updating it depending on whether
 * it has an id, and refreshes its alarm. It then restarts TaskAllListing or reports the failure.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.TaskManager;
import com.calrifen.mobile.localdb.Task;
import com.calrifen.mobile.receiver.TaskAlarmReciever;

final class TaskUpdateTask extends AsyncTask {

	private final TaskAllListing listing;

	private Task task;

	/**
	 * This value is passed to TaskManager.updateJobProgress; DelegateChooseListener supplies the
	 * task's previous job id here.
	 */
	private long taskId;

	private boolean deleteOld = false;

	public TaskUpdateTask(TaskAllListing listing, Task task, boolean deleteOld, long taskId) {
		this.listing = listing;
		this.task = task;
		this.taskId = taskId;
		this.deleteOld = deleteOld;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean isSuccess = true;
		if (task.getId() == null) {
			isSuccess = TaskManager.addTask(task);
		} else {
			isSuccess = TaskManager.updateTask(task);
			// This runs only after a successful update with deleteOld set, never for a newly added
			// task.
			if (isSuccess && this.deleteOld) {
				TaskManager.updateJobProgress(this.taskId);
			}
		}

		if (isSuccess) {
			// The alarm is cancelled first and rescheduled only while progress is under 100.
			TaskAlarmReciever.cancelAlarm(listing.getApplicationContext(), task);
			if (task.getProgress() < 100) {
				TaskAlarmReciever.scheduleAlarm(listing.getApplicationContext(), task);
			}
		}
		
		return isSuccess;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean isValid = ((Boolean) result).booleanValue();
		if (isValid) {
			// On success TaskAllListing is started anew instead of the list being refreshed in
			// place.
			Intent intent = new Intent(listing, TaskAllListing.class);
			listing.startActivity(intent);
		} else {
			// saving failed because the record already exists
			listing.hideKeyboard();
			listing.resetState();
			String message = listing.getString(R.string.lblRecordExisted);
			listing.showAlertDialog(message);
		}
		listing.hideLoading();
	}

	@Override
	protected final void onPreExecute() {
		listing.showLoading();
	}

}
