/*
 * Turns the date and time chosen in a picker dialog into text for a target field, and refuses
 * times that are already past. The date comes from the CalendarView and the time from the
 * TimePicker, and the activity's dateFormat and dateTimeFormat convert between the two.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TimePicker;

import com.pririvo.core.Logger;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class DateTimePickerListener implements View.OnClickListener {

	private final BaseActivity activity;

	private final CalendarView calendarView;

	private final TimePicker timePicker;

	private final EditText textField;

	private final Dialog dialog;

	DateTimePickerListener(BaseActivity activity, CalendarView calendarView,
			TimePicker timePicker, EditText textField, Dialog dialog) {
		this.activity = activity;
		this.calendarView = calendarView;
		this.timePicker = timePicker;
		this.textField = textField;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			Calendar nowTime = Calendar.getInstance();
			long myTime = nowTime.getTimeInMillis();
			String selectedDate = this.activity.dateFormat.format(Long.valueOf(this.calendarView.getDate()));
			// The hour and minute each go through padTwoDigits and are joined with a colon. The
			// combined string must match dateTimeFormat, or parse throws and the field is left as
			// it was.
			String selectedTime = BaseActivity.padTwoDigits(this.timePicker.getCurrentHour()) + ":"
					+ BaseActivity.padTwoDigits(this.timePicker.getCurrentMinute());
			String dueDateTime = selectedDate + " " + selectedTime;

			Date formattedDate = this.activity.dateTimeFormat
					.parse(dueDateTime);

			// The check compares against the moment captured at the start of the click, so a time
			// even one minute earlier is rejected: the field is cleared and an alert is shown.
			if (formattedDate.getTime() < myTime) {
				this.textField.setText("");
				this.activity.showAlertDialog(this.activity
						.getString(R.string.lblInvalidPastDate));
			} else {
				String formattedDateStr = this.activity.dateTimeFormat
						.format(formattedDate);
				this.textField.setText(formattedDateStr);
			}
		} catch (ParseException e) {
			Logger.logException("[BaseActivity]showDateTimePicker", e);
		}
		// This runs after both branches and after a parse failure, so the picker always closes.
		this.dialog.dismiss();
	}

}
