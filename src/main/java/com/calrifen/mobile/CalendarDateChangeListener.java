package com.calrifen.mobile;

import android.widget.CalendarView;
import android.widget.TextView;

import java.util.GregorianCalendar;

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

        // The tapped day is stored in the calendar view first, as its getDate() does not follow a
        // tap; the date is then formatted with activity.dateFormat.
        calendar.setDate(new GregorianCalendar(year, month, day).getTimeInMillis());
        long selectedDate = calendar.getDate();

        String currentDate = activity.dateFormat.format(selectedDate);
        dateText.setText(currentDate);
    }

    final CalendarView calendar;

    final TextView dateText;

}
