/*
 * The click's role is fixed by moveCopy at construction. Delete mode only opens a confirmation.
 * Move/copy mode reads the listing's spinners and inputs, builds a Task, and hands it to
 * showMoveToDialog only after the name and due date checks pass.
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
 * Delete button of the task dialog: asks to delete the task, or in move/copy mode (Move) checks the
 * form and opens the job picker.
 */
final class AllTaskDeleteListener implements View.OnClickListener {
	
	/**
	 * The screen that owns the dialog's widgets, date format and dialogs; every read and call in
	 * onClick goes through it.
	 */
	private final TaskAllListing listing;
	
	private final boolean moveCopy;
	
	private final Task task;
	
	AllTaskDeleteListener(TaskAllListing listing, boolean moveCopy, Task task) {
		this.listing = listing;
		this.moveCopy = moveCopy;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		// When moveCopy is false, the button acts as delete behind a confirmation.
		if (!moveCopy) {
			listing.hideKeyboard();
			String confirmMessage = listing.getString(R.string.lblConfirmDelete);
			// Nothing is deleted here; the task is handed to DeleteTaskConfirmListener, which the
			// confirmation dialog receives.
			listing.showConfirmDialog(confirmMessage, new DeleteTaskConfirmListener(listing, task));	
		} else {
			try {
				// Spinner labels are read as the displayed text and turned back into stored values
				// below by taskTypeFromLabel and statusFromLabel.
				String selectedType = listing.taskTypeSpinner.getSelectedItem().toString();
				String selectedStatus = listing.progressSpinner.getSelectedItem().toString();
				String selectedDelegate = listing.delegateToSpinner.getSelectedItem().toString();
				
				// A blank name stops the save, turns the hint red and puts focus on the field.
				if (!(StringUtils.hasText(listing.taskNameInput.getText().toString(), false))) {
					listing.taskNameInput.setHintTextColor(listing.resources.getColor(R.color.red));
					listing.taskNameInput.requestFocus();
					listing.hideKeyboard();
					return;
				}			
				
				// A fresh Task keeps the id and job id of the edited one, so the move updates that
				// record.
				Task newTask = new Task();
				newTask.setId(task.getId());
				newTask.setJobId(task.getJobId());
				newTask.setName(listing.taskNameInput.getText().toString());
				newTask.setType(listing.taskTypeFromLabel(selectedType));
				newTask.setProgress(listing.statusFromLabel(selectedStatus));
				newTask.setDelegateTo(selectedDelegate);
				
				// if the status is completed don't allow due date check
				if (newTask.getProgress() < 100) {
					// Progress below 100 counts as unfinished: a task at 99 gets the past-date
					// check, while one at 100 goes to the else branch.
					String dueDateStr = listing.dueDateInput.getText().toString();
					if (StringUtils.hasText(dueDateStr, false)) {
						// Unreadable text throws ParseException, which jumps to the catch before
						// showMoveToDialog is reached.
						Date dueDate = listing.dateTimeFormat.parse(dueDateStr);
						Date currentDate = (new GregorianCalendar()).getTime();
						// Compared to the millisecond, so any due time before now is rejected. The
						// field is cleared and nothing is saved.
						if (dueDate.getTime() < currentDate.getTime()) {
							String message = listing.getString(R.string.lblInvalidPastDate);
							listing.showAlertDialog(message);
							// After clearing, the next click takes the empty-date path and saves
							// no due date unless the user enters a new one.
							listing.dueDateInput.setText("");
						} else {
							newTask.setDueDate(dueDate);
							listing.showMoveToDialog(newTask);
						}
					} else {
						// An empty due date is saved as null.
						newTask.setDueDate(null);
						listing.showMoveToDialog(newTask);						
					}
				} else {
					// Completed tasks may keep a past due date.
					String dueDateStr = listing.dueDateInput.getText().toString();
					if (StringUtils.hasText(dueDateStr, false)) {
						Date dueDate = listing.dateTimeFormat.parse(dueDateStr);
						newTask.setDueDate(dueDate);
					} else {
						newTask.setDueDate(null);
					}
					// Unless parsing throws, this branch always opens the job picker.
					listing.showMoveToDialog(newTask);					
				}
			} catch (ParseException e) {
				// On a parse failure the error is only logged. Nothing is saved and the user sees
				// no message.
				Logger.log("[TaskAllListing]", e.getMessage());
			}	
		}
	}

}
