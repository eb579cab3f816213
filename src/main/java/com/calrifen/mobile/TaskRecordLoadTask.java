package com.calrifen.mobile;

import android.os.AsyncTask;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.localdb.Friend;

import java.util.List;

/**
 * Finds a friend by name and opens the contact dialog.
 */
final class TaskRecordLoadTask extends AsyncTask<String, Void, Object> {

	private final TaskAllListing listing;

	TaskRecordLoadTask(TaskAllListing listing) {
		this.listing = listing;
	}

	@Override
	protected final void onPreExecute() {
		listing.showLoading();
	}

	@Override
	protected final Object doInBackground(String... entryName) {
		// Only the first friend with that name is used, or none when it was removed after the list loaded.
		List friends = FriendManager.findByName(entryName[0]);
		return friends.isEmpty() ? null : friends.get(0);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Friend friend = (Friend) result;
		if (friend != null) {
			// Keep the values already entered in the task dialog
			String name = listing.taskNameInput.getText().toString();
			String status = listing.progressSpinner.getSelectedItem().toString();
			String dueDate = listing.dueDateInput.getText().toString();
			
			// The dialog gets back the task name, status and due date that were already typed in.
			listing.showContactDialog(friend, name, status, dueDate);
		}
		listing.hideLoading();
	}

}
