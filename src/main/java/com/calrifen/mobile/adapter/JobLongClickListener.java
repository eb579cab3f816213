/*
 * Forwards a long press on a job row to the adapter's activity, cast to JobListing, which confirms
 * deleting the job at the stored position.
 */
package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.JobListing;

final class JobLongClickListener implements View.OnLongClickListener {
    final JobAdapter adapter;
    private int      position;

    JobLongClickListener(final JobAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        ((JobListing) this.adapter.activity).confirmDelete(this.position);
        // Consuming the long press stops the row's normal click from also selecting the job.
        return true;
    }
}
