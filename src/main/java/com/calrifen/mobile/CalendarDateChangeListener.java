package com.calrifen.mobile;

import android.widget.CalendarView;
import android.widget.TextView;

final class CalendarDateChangeListener implements
        CalendarView.OnDateChangeListener {

    final BaseActivity activity;

    CalendarDateChangeListener(BaseActivity baseActivity,
            CalendarView calendarView, TextView textView) {
        this.activity = baseActivity;
        this.calendar = calendarView;
        this.dateText = textView;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calView, int year, int month,
            int day) {

        // Reads the date from the stored calendar view rather than from the year, month and day
        // arguments, and formats it with activity.dateFormat.
        long selectedDate = calendar.getDate();

        String currentDate = activity.dateFormat.format(selectedDate);
        dateText.setText(currentDate);
    }

    final CalendarView calendar;

    final TextView dateText;

}
