/*
 * Turns the task dialog of TaskAllListing into a Task and starts its save through TaskUpdateTask.
 * It checks the name and the due date, then builds a new Task that keeps the original job id. With
 * moveCopy set, the id is cleared so the save adds a new task. The dialog closes only once the
 * save has started; a failed check leaves it open for correction.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Task;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Save button of the task dialog (Copy in move/copy mode): saves the task in its own job.
 */
final class TaskSaveClickListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private final Task task;
	
	/**
	 * When set, the id is dropped so a copy is added.
	 */
	private final boolean moveCopy;
	
	TaskSaveClickListener(TaskAllListing listing, Task task, boolean moveCopy) {
		this.listing = listing;
		this.task = task;
		this.moveCopy = moveCopy;
	}

	@Override
	public final void onClick(View view) {
		try {
			String selectedType = listing.taskTypeSpinner.getSelectedItem().toString();
			String selectedStatus = listing.progressSpinner.getSelectedItem().toString();
			String selectedDelegate = listing.delegateToSpinner.getSelectedItem().toString();
			
			// hasText is called with trim false, so a name made only of spaces passes this check.
			if (!(StringUtils.hasText(listing.taskNameInput.getText().toString(), false))) {
				listing.taskNameInput.setHintTextColor(listing.resources.getColor(R.color.red));
				listing.taskNameInput.requestFocus();
				listing.hideKeyboard();
				return;
			}
			
			Task newTask = new Task();
			newTask.setId(moveCopy ? null : task.getId());
			// The job always comes from the original task, so a copy lands in the same job.
			newTask.setJobId(task.getJobId());
			newTask.setName(listing.taskNameInput.getText().toString());
			newTask.setType(listing.taskTypeFromLabel(selectedType));
			newTask.setProgress(listing.statusFromLabel(selectedStatus));
			newTask.setDelegateTo(selectedDelegate);
			
			String dueDateStr = listing.dueDateInput.getText().toString();
			// When the field is empty, no due date is set on the new Task.
			if (StringUtils.hasText(dueDateStr, false)) {
				Date dueDate = listing.dateTimeFormat.parse(dueDateStr);
				// Only an unfinished task is refused a past due date; the field is cleared and
				// the dialog stays open.
				if (newTask.getProgress() < 100 && dueDate.getTime() < (new GregorianCalendar()).getTime().getTime()) {
					listing.showAlertDialog(listing.getString(R.string.lblInvalidPastDate));
					listing.dueDateInput.setText("");
					return;
				}
				newTask.setDueDate(dueDate);
			}
			
			new TaskUpdateTask(listing, newTask, false, 0L).execute();
			// The dialog is dismissed right after the save is started.
			listing.taskDialog.dismiss();
		} catch (ParseException e) {
			// On a parse failure the error is only logged and the dialog stays open.
			Logger.log("[TaskAllListing]", e.getMessage());
		}
	}

}
