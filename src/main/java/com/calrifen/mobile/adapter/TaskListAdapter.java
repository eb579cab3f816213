package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calrifen.mobile.R;
import com.calrifen.mobile.localdb.Task;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for TaskListing and TaskAllListing.
 * Implements {@link android.widget.Filterable}, filtered rows are kept in {@link #filteredTasks}.
 */

public final class TaskListAdapter extends BaseAdapter implements View.OnClickListener, Filterable {

    /** Current instance's layout inflater */
    private LayoutInflater inflater = null;
    /**
     * Resources are cached once from the activity for color lookups in getView.
     */
    private Resources resources;

    /** Activity hosting the list */
    Activity activity;
    /** Data set/model for adapter */
    List tasks;
    /** Data set/model contains matched object from {@link #tasks} */
    List filteredTasks;
    /** Filter for this Adapter */
    private TaskFilter filter;

    /** Id of the task to click automatically once it is shown, 0 for none */
    private long selectedId = 0L;
    private boolean autoClicked = false;

    /**
     * This locale is used both for the uppercase initial in getView and for lowercasing in
     * TaskFilter.
     */
    Locale locale = Locale.getDefault();
    private DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());

    /**
     * Adapter for Task, contains activity and data to display
     *
     * @param activity instance
     * @param tasks to display
     * @param selectedId id of the task to open on load
     */
    public TaskListAdapter(Activity activity, List tasks, long selectedId) {
        this.activity = activity;
        this.tasks = tasks;
        // Both fields start as the same list, so every task is shown until a filter result
        // replaces filteredTasks.
        this.filteredTasks = tasks;
        this.selectedId = selectedId;
        this.resources = activity.getResources();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A non-empty language preference replaces both the locale and the date format, so month
        // abbreviations follow that language.
        String code = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
        if(StringUtils.isNotEmpty(code , false)) {
            locale = new Locale(code);
            dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", locale);
        }
    }

    /**
     * Get size of {@link #filteredTasks}, as data set/model displayed.
     *
     * @return {@link #filteredTasks} size
     */
    @Override
    public final int getCount() {
        return this.filteredTasks.size();
    }

    /**
     * Initial {@link TaskFilter}.
     *
     * @return {@link TaskFilter}
     */
    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new TaskFilter(this);
        }
        return filter;
    }

    /**
     * Get current object instance in {@link #filteredTasks} with {@link Integer} index.
     *
     * @param position
     * @return {@link #filteredTasks} by index
     */
    @Override
    public final Object getItem(int position) {
        // Positions refer to filteredTasks, so the same position can map to a different task after
        // filtering.
        return this.filteredTasks.get(position);
    }

    /**
     * Get id of row, which is its position.
     *
     * @param position
     * @return position
     */
    @Override
    public final long getItemId(int position) {
        // The row id is the position, not the Task id.
        return position;
    }

    /**
     * Get view for each row item
     *
     * @param position
     * @param convertView
     * @param parent
     * @return view item
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        TaskViewHolder holder;

        if (convertView == null) {
            vi = this.inflater.inflate(R.layout.task_item, parent, false);
            holder = new TaskViewHolder();
            holder.nameView = (TextView) vi.findViewById(R.id.taskName);
            holder.progressView = (TextView) vi.findViewById(R.id.taskProgress);
            holder.dueDateView = (TextView) vi.findViewById(R.id.taskDueDate);
            holder.pictureView = (TextView) vi.findViewById(R.id.taskPicture);
            vi.setTag(holder);
        } else {
            holder = (TaskViewHolder) vi.getTag();
        }

        Task item = (Task) this.filteredTasks.get(position);
        holder.nameView.setText(item.getName());

        float progress = item.getProgress();
        TextView progressView = holder.progressView;
        String progressText;

        // A progress of 0 shows the pending label and 100 the done label; anything else shows the
        // number, such as 37 as "37 %".
        if (progress == 0) {
            progressText = activity.getResources().getString(R.string.lblStatusPending);
        } else if (progress == 100) {
            progressText = activity.getResources().getString(R.string.lblStatusDone);
        } else {
            progressText = String.valueOf(item.getProgress()) + " %";
        }

        progressView.setText(progressText);

        if (item.getDueDate() != null) {
            holder.dueDateView.setText(dateFormat.format(item.getDueDate())); // format to dd MMM yyyy HH:mm
        } else {
            // Text and hint are both cleared so that a recycled row does not keep the date of a
            // task it showed before.
            holder.dueDateView.setText("");
            holder.dueDateView.setHint("");
        }

        int color;
        if (item.getProgress() != 100) {
            // The name must be non-empty, or substring(0, 1) throws; the initial is uppercased
            // with the chosen locale.
            holder.pictureView.setText(item.getName().substring(0, 1).toUpperCase(locale));

            int taskType = item.getType();
            // Type 1 is red, 2 yellow and 3 green, and any other type is gray. This scale differs
            // from PrioritySpinnerAdapter, where 4 is red.
            if (taskType == 1) {
                color = this.resources.getColor(R.color.taskRed);
                holder.pictureView.setBackgroundResource(R.drawable.circle_red);

            } else if (taskType == 2) {
                color = this.resources.getColor(R.color.taskYellow);
                holder.pictureView.setBackgroundResource(R.drawable.circle_yellow);

            } else if (taskType == 3) {
                color = this.resources.getColor(R.color.taskGreen);
                holder.pictureView.setBackgroundResource(R.drawable.circle_green);

            } else {
                color = this.resources.getColor(R.color.textColor);
                holder.pictureView.setBackgroundResource(R.drawable.circle_gray);
            }

        } else {
            // Finished tasks get the logo color and the done icon. The letter is cleared so that a
            // recycled row does not keep its initial.
            color = this.resources.getColor(R.color.logoColor);
            holder.pictureView.setBackgroundResource(R.drawable.ic_circle_done);
            holder.pictureView.setText("");
        }

        // One color is applied to all three texts, so a row reads as one state.
        holder.nameView.setTextColor(color);
        progressView.setTextColor(color);
        holder.dueDateView.setTextColor(color);

        // Both listeners capture the index into filteredTasks at bind time.
        vi.setOnClickListener(new TaskClickListener(this, position));
        vi.setOnLongClickListener(new TaskLongClickListener(this, position));

        // Open the preselected task once, when its row is first shown
        if (selectedId != 0 && selectedId == item.getId() && !autoClicked) {
            // The flag is set before performClick, so a rebind during the click cannot open the
            // task again; only the first matching bind ever auto-clicks for this adapter.
            autoClicked = true;
            vi.performClick();
        }

        return vi;
    }

    /**
     * Not used impl
     *
     * @param v
     */
    @Override
    public final void onClick(View v) {
    }
}
