/*
 * Moves a task to the job picked by name in a spinner, then saves it through TaskUpdateTask and
 * closes both the chooser and the task dialog.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

import com.calrifen.mobile.localdb.Job;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.component.CustomSpinner;

final class DelegateChooseListener implements View.OnClickListener {
	
	private final TaskAllListing listing;
	
	private final Task task;
	
	private final CustomSpinner delegateSpinner;
	
	private final Dialog dialog;
	
	DelegateChooseListener(TaskAllListing listing, Task task, CustomSpinner delegateSpinner, Dialog dialog) {
		this.listing = listing;
		this.task = task;
		this.delegateSpinner = delegateSpinner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		long oldJobId = task.getJobId();
		
		String selectedJobName = String.valueOf(delegateSpinner.getSelectedItem());
		// Zero means no match was found. The first job in allJobs whose name equals the spinner
		// text wins.
		long selectedJobId = 0;
		for (Job job : listing.allJobs) {
			if (selectedJobName.equals(job.getName())) {
				selectedJobId = job.getId();
				break;
			}
		}
		
		if (selectedJobId != 0) {
			task.setJobId(selectedJobId);
			// The previous job id is passed so that TaskUpdateTask can hand it to
			// TaskManager.updateJobProgress after a successful update.
			new TaskUpdateTask(listing, task, true, oldJobId).execute();
		}
		// Both dialogs close even when no job matched and nothing was saved.
		dialog.dismiss();
		listing.taskDialog.dismiss();
	}

}
