package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.TaskAllListing;
import com.calrifen.mobile.TaskListing;

/**
 * Long Click listener on Task listing UI
 *
 * Passes the position into {@link TaskListing#moveOrCopyTask(int)}
 * or {@link TaskAllListing#moveOrCopyTask(int)}.
 */

final class TaskLongClickListener implements View.OnLongClickListener {

    /** Adapter whose row was long clicked */
    final TaskListAdapter adapter;
    /** Position of item */
    private int position;

    /**
     * Long click listener, passes position into {@link TaskListing#moveOrCopyTask(int)}
     * or {@link TaskAllListing#moveOrCopyTask(int)}
     *
     * @param adapter
     * @param position
     */
    TaskLongClickListener(TaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * On long click, passes position into
     * {@link TaskListing#moveOrCopyTask(int)} or {@link TaskAllListing#moveOrCopyTask(int)}
     *
     * @param v
     * @return true, the event is consumed
     */
    @Override
    public final boolean onLongClick(View v) {
        // Any host that is not a TaskAllListing is cast to TaskListing, so a different activity
        // throws ClassCastException here. The position is the index into filteredTasks captured
        // when the row was bound.
        if (this.adapter.activity instanceof TaskAllListing) {
            ((TaskAllListing) adapter.activity).moveOrCopyTask(position);
        } else {
            ((TaskListing) adapter.activity).moveOrCopyTask(position);
        }

        return true;
    }
}
