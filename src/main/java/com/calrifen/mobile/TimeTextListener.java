/*
 * Mirrors the time picker's value into a text view as it changes; the activity reference is stored
 * but not used.
 */
package com.calrifen.mobile;

import android.widget.TextView;
import android.widget.TimePicker;

final class TimeTextListener implements TimePicker.OnTimeChangedListener {
    final BaseActivity activity;
    final TextView     textView;

    TimeTextListener(final BaseActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute) {
        // The hour and minute are each passed through BaseActivity.padTwoDigits and joined with a
        // colon.
        this.textView.setText(BaseActivity.padTwoDigits(hourOfDay) + ":" + BaseActivity.padTwoDigits(minute));
    }
}
