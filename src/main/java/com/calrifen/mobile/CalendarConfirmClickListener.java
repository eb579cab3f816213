/*
 * Confirms a date picked in a calendar dialog. On click it takes the calendar view's date and
 * checks it against this moment yesterday. A date before that clears the input field and shows an
 * alert; any other date is formatted with the activity's dateFormat and written into the field.
 * The dialog is dismissed in both cases.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;

import java.util.Calendar;

final class CalendarConfirmClickListener implements View.OnClickListener {

    final BaseActivity activity;

    CalendarConfirmClickListener(BaseActivity baseActivity,
            CalendarView calendarView, EditText editText, Dialog dialog) {
        this.activity = baseActivity;
        this.calendar = calendarView;
        this.dateInput = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Dates before this time yesterday are rejected
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DATE, -1);
        long yesterday = yesterdayCal.getTimeInMillis();

        // The comparison is to the millisecond, so a date 23 hours ago passes while one 25 hours
        // ago is rejected.
        if (calendar.getDate() < yesterday) {
            dateInput.setText("");
            String msgInvalidPastDate = activity
                    .getString(R.string.lblInvalidPastDate);
            activity.showAlertDialog(msgInvalidPastDate);
        } else {
            String currentDate = activity.dateFormat
                    .format(calendar.getDate());
            dateInput.setText(currentDate);
        }

        dialog.dismiss();
    }

    final CalendarView calendar;

    final EditText dateInput;

    final Dialog dialog;

}
