/*
 * Switches a date-time dialog to its calendar tab. The clicked tab gets the header background and
 * white text, and the other tab loses its background and returns to the normal text colour. The
 * calendar is then shown while the time picker is removed from layout.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.TimePicker;

final class ShowCalendarTabClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ShowCalendarTabClickListener(BaseActivity baseActivity,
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

        // Resource id 0 clears the background rather than pointing at a drawable.
        inactiveTab.setBackgroundResource(0);
        inactiveTab.setTextColor(activity.resources
                .getColor(R.color.textColor));

        calendar.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);
    }

    final TextView activeTab;

    final TextView inactiveTab;

    final CalendarView calendar;

    final TimePicker timePicker;

}
