/*
 * Builds a Task from the task dialog's inputs and saves it with TaskSaveTask. The dialog stays
 * open when the name is blank or an unfinished task has a past due date. The job id always comes
 * from listing.job, and the id comes from the task the dialog was opened with, unless clearId asks
 * for a new record.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

final class TaskListingCreateListener implements View.OnClickListener {
	
	private final TaskListing listing;
	
	private final Task task;
	
	private final boolean clearId;
	
	TaskListingCreateListener(TaskListing listing, Task task, boolean clearId) {
		this.listing = listing;
		this.task = task;
		this.clearId = clearId;
	}

	@Override
	public final void onClick(View view) {
		try {
			String selectedType = listing.taskTypeSpinner.getSelectedItem().toString();
			String selectedStatus = listing.progressSpinner.getSelectedItem().toString();
			String selectedDelegate = listing.delegateToSpinner.getSelectedItem().toString();
			
			// On a blank name, the hint turns red and the method returns before any Task is built.
			if (!(StringUtils.hasText(listing.taskNameInput.getText().toString(), false))) {
				listing.taskNameInput.setHintTextColor(listing.resources.getColor(R.color.red));
				listing.taskNameInput.requestFocus();
				listing.hideKeyboard();
				return;
			}			
			
			Task newTask = new Task();
			newTask.setId(task.getId());
			newTask.setJobId(listing.job.getId().longValue());
			newTask.setName(listing.taskNameInput.getText().toString());
			newTask.setType(listing.taskTypeFromLabel(selectedType));
			newTask.setProgress(listing.statusFromLabel(selectedStatus));
			newTask.setDelegateTo(selectedDelegate);
			
			// if the status is completed don't allow due date check
			if (newTask.getProgress() < 100) {
				String dueDateStr = listing.dueDateInput.getText().toString();
				if (StringUtils.hasText(dueDateStr, false)) {
					Date dueDate = listing.dateTimeFormat.parse(dueDateStr);
					Date currentDate = (new GregorianCalendar()).getTime();
					// The due date is compared with the exact current time, so one minute ago is
					// refused: the field is cleared and nothing is saved.
					if (dueDate.getTime() < currentDate.getTime()) {
						String message = listing.getString(R.string.lblInvalidPastDate);
						listing.showAlertDialog(message);
						listing.dueDateInput.setText("");
					} else {
						newTask.setDueDate(dueDate);
						if (clearId) {
							// A null id makes TaskSaveTask add a new task instead of updating the
							// existing one.
							newTask.setId(null);
						}
						// Passing false and 0L means no job progress update follows the save.
						new TaskSaveTask(listing, newTask, false, 0L).execute();
						listing.taskDialog.dismiss();
					}
				} else {
					newTask.setDueDate(null);
					if (clearId) {
						newTask.setId(null);
					}
					new TaskSaveTask(listing, newTask, false, 0L).execute();
					listing.taskDialog.dismiss();					
				}
			} else {
				// With progress at 100, a due date from last week is saved exactly as typed.
				String dueDateStr = listing.dueDateInput.getText().toString();
				if (StringUtils.hasText(dueDateStr, false)) {
					Date dueDate = listing.dateTimeFormat.parse(dueDateStr);
					newTask.setDueDate(dueDate);
				} else {
					newTask.setDueDate(null);
				}
				if (clearId) {
					newTask.setId(null);
				}
				new TaskSaveTask(listing, newTask, false, 0L).execute();
				listing.taskDialog.dismiss();
			}
		} catch (ParseException e) {
			// An unparsable due date is logged and the dialog stays open with nothing saved.
			Logger.log("[TaskListing]", e.getMessage());
		}	
	}

}
