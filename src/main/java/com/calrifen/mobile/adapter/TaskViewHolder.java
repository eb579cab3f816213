package com.calrifen.mobile.adapter;

import android.widget.TextView;

/**
 * ViewHolder class for all Task UI list item
 *
 * <p> Similar {@link LandingViewHolder}.
 */

public final class TaskViewHolder {

    /** TextView for name */
    public TextView nameView;
    /** TextView for progress */
    public TextView progressView;
    /** TextView for due date */
    public TextView dueDateView;
    /** TextView for picture */
    public TextView pictureView;
}
