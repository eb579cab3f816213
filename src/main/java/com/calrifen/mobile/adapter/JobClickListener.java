/*
 * Forwards a tap on a job row to the adapter's activity, cast to JobListing, which selects the job
 * at the stored position; JobAdapter's auto-open reaches the same path.
 */
package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.JobListing;

final class JobClickListener implements View.OnClickListener {
    final JobAdapter adapter;
    private int      position;

    JobClickListener(final JobAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        ((JobListing) this.adapter.activity).selectJob(this.position);
    }
}
