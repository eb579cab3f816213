package com.calrifen.mobile.adapter;

import android.widget.TextView;

/**
 * ViewHolder class for {@link LandingAdapter} row items.
 */

public final class LandingViewHolder {

    /** TextView for name */
    public TextView nameView;
    /** TextView for description */
    public TextView descriptionView;
    /** TextView for picture */
    public TextView pictureView;
}
