/*
 * Switches a date-time dialog to its time tab, mirroring the calendar tab listener. The clicked
 * tab is highlighted with the header background and white text, and the other is reset. The time
 * picker is then shown while the calendar is removed from layout.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.TimePicker;

final class ShowTimeTabClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ShowTimeTabClickListener(BaseActivity baseActivity,
            TextView activeTextView, TextView inactiveTextView,
            CalendarView calView, TimePicker timePicker) {

        this.activity = baseActivity;
        this.activeTab = activeTextView;
        this.inactiveTab = inactiveTextView;
        this.calendar = calView;
        this.timePicker = timePicker;
    }

    @Override
    public final void onClick(View v) {

        activeTab.setBackgroundResource(R.drawable.dialog_header);
        activeTab.setTextColor(activity.resources
                .getColor(R.color.white));

        inactiveTab.setBackgroundResource(0);
        inactiveTab.setTextColor(activity.resources
                .getColor(R.color.textColor));

        // GONE rather than INVISIBLE lets the time picker take the space the calendar used.
        calendar.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);

    }

    final TextView activeTab;

    final TextView inactiveTab;

    final CalendarView calendar;

    final TimePicker timePicker;

}
