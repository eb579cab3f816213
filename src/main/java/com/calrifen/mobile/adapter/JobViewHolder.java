/*
 * Caches the four text views of a job row in the row's tag.
 */
package com.calrifen.mobile.adapter;

import android.widget.TextView;

public final class JobViewHolder {
    public TextView        pictureView;
    public TextView        nameView;
    public TextView        dueDateView;
    public TextView        progressView;
}
