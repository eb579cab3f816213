package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.TaskAllListing;
import com.calrifen.mobile.TaskListing;

/**
 * Click listener for a row of TaskListing and TaskAllListing
 * <p> Similar {@link LandingClickListener}, passes the position to
 * {@link TaskListing#editTask(int)} or {@link TaskAllListing#editTask(int)}
 */

final class TaskClickListener implements View.OnClickListener {

    /** Adapter whose row was clicked */
    final TaskListAdapter adapter;
    /** Position of item in the list */
    private int position;

    /**
     * Click listener to pass positional click item, for TaskListing and Task All Listing
     *
     * @param adapter
     * @param position
     */
    TaskClickListener(TaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Pass position into {@link TaskListing#editTask(int)}
     * or {@link TaskAllListing#editTask(int)}
     *
     * @param v
     */
    @Override
    public final void onClick(View v) {
        // Any host that is not a TaskAllListing is cast to TaskListing, so a different activity
        // throws ClassCastException. The position indexes filteredTasks.
        if (this.adapter.activity instanceof TaskAllListing) {
            ((TaskAllListing) adapter.activity).editTask(position);
        } else {
            ((TaskListing) adapter.activity).editTask(position);
        }
    }
}
