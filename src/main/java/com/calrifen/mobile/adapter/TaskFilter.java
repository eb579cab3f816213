package com.calrifen.mobile.adapter;

import android.widget.Filter;

import com.calrifen.mobile.localdb.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter matching tasks by name, override {@link #performFiltering(CharSequence)}
 * and {@link #publishResults(CharSequence, Filter.FilterResults)}
 */
final class TaskFilter extends Filter {

    final TaskListAdapter adapter;

    /**
     * Constructor
     *
     * @param adapter value
     */
    TaskFilter(TaskListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * To do filtering
     *
     * @param constraint value
     * @return FilterResults
     */
    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        List filteredItemsList;
        FilterResults filterResults = new FilterResults();
        // Matching always starts from the full tasks list, not from the previous result, so
        // widening the query brings rows back.
        final List items = this.adapter.tasks;
        final int count = items.size();
        // A null constraint throws here. An empty one matches every task, because every string
        // contains "".
        final String filterString = constraint.toString().toLowerCase(adapter.locale);

        filteredItemsList = new ArrayList(count);

        for (int i = 0; i < count; i++) {
            Task item = (Task) items.get(i);

            // This is a case-insensitive substring match in the adapter locale; for example, "pay"
            // matches "Repay bills".
            if (item.getName().toLowerCase(adapter.locale).contains(filterString)) {
                filteredItemsList.add(item);
            }
        }

        filterResults.values = filteredItemsList;
        filterResults.count = filteredItemsList.size();
        return filterResults;
    }

    /**
     * To publish results
     *
     * @param constraint value
     * @param results value
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Android runs this on the UI thread after performFiltering finishes on a worker thread.
        // Row listeners bound afterwards index this new list.
        adapter.filteredTasks = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
