/*
 * Checks the job dialog's inputs and saves them as a new Job that carries the edited entry's id
 * and progress. A blank name or a past due date keeps the dialog open for correction; otherwise
 * JobUpdateTask runs and the dialog closes.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.EditText;

import com.calrifen.mobile.localdb.Job;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class ListingSaveListener implements View.OnClickListener {

	private final TaskListing listing;

	private final EditText textField;

	private final Job entry;

	private final CustomSpinner spinner;

	private final EditText dateField;

	ListingSaveListener(TaskListing listing,
			EditText textField, Job entry, CustomSpinner spinner,
			EditText dateField) {
		this.listing = listing;
		this.textField = textField;
		this.entry = entry;
		this.spinner = spinner;
		this.dateField = dateField;

	}

	@Override
	public final void onClick(View view) {
		try {
			String name = this.textField.getText().toString();

			// On a blank name, the hint turns red, focus returns to the field and the method
			// returns before any Job is built.
			if (!(StringUtils.hasText(name, false))) {
				this.textField.setHintTextColor(this.listing.resources
						.getColor(R.color.red));
				this.textField.requestFocus();
				this.listing.hideKeyboard();
				return;
			}
			Job newEntry = new Job();
			newEntry.setId(this.entry.getId());
			newEntry.setProgress(this.entry.getProgress());
			newEntry.setName(name);

			String selectedPriority = this.spinner.getSelectedItem()
					.toString();

			newEntry.setPriority(this.listing
					.priorityFromLabel(selectedPriority));
			String dueDateStr = this.dateField.getText().toString();
			if (StringUtils.hasText(dueDateStr, false)) {
				Date dueDate = this.listing.dateFormat
						.parse(dueDateStr);
				// The cutoff is this moment minus one day, so a date less than 24 hours in the
				// past still passes. For example, at 15:00 on the 10th, anything from 15:00 on the
				// 9th onward is accepted.
				Calendar calendar = new GregorianCalendar();
				calendar.add(Calendar.DATE, -1);
				Date currentDate = calendar.getTime();
				if (dueDate.getTime() < currentDate.getTime()) {
					String message = this.listing
							.getString(R.string.lblInvalidPastDate);
					this.listing.showAlertDialog(message);
					this.dateField.setText("");
				} else {
					newEntry.setDueDate(dueDate);
					new JobUpdateTask(listing).execute(new Job[] { newEntry });
					this.listing.jobDialog.dismiss();
				}
			} else {
				// An empty due date field saves the job with no due date.
				newEntry.setDueDate(null);
				new JobUpdateTask(listing).execute(new Job[] { newEntry });
				this.listing.jobDialog.dismiss();
			}
		} catch (ParseException e) {
			// An unparsable date is only logged; the dialog stays open and nothing is saved.
			Logger.log("[TaskListing]", e.getMessage());
			return;
		}
	}
}
