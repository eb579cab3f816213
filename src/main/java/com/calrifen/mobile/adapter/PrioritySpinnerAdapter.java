/*
 * Fills both the closed spinner and its drop-down list from two parallel arrays, a label and a
 * priority code for each position. getView and getDropDownView both hand off to getRowView, so the
 * two render the same way. The constructor keeps the activity's resources and inflater for that
 * method.
 */
package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calrifen.mobile.R;

/**
 * Adapter to override spinner data, showing each label with its priority color
 *
 * <p> This class extends {@link ArrayAdapter}
 */
public final class PrioritySpinnerAdapter extends ArrayAdapter {
    /**
     * The inflater of this adapter's own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * Indexed by the same position as priorities. Since this array is what the superclass gets, it
     * sets the row count, so priorities must be at least as long or getRowView throws.
     */
    private String[] labels;
    private int[] priorities;
    private Resources resources;

    public PrioritySpinnerAdapter(Activity activity, String[] labels, int[] priorities) {
        super(activity, R.layout.spinner_row, labels);
        this.labels = labels;
        this.priorities = priorities;
        resources = activity.getResources();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getRowView(position, cnvtView, prnt);
    }

    @Override
    public final View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getRowView(pos, cnvtView, prnt);
    }

    /**
     * Reuses the recycled row when one is given and inflates only when it is null. The layout must
     * contain both spinnerName and spinnerPriority.
     */
    private View getRowView(int pos, View cnvtView, ViewGroup prnt) {
        View row = cnvtView;

        if (row == null) {
            row = inflater.inflate(R.layout.spinner_row, prnt, false);
        }

        String label = labels[pos];
        TextView nameView = (TextView) row.findViewById(R.id.spinnerName);
        nameView.setText(label);

        int priority = priorities[pos];
        TextView priorityView = (TextView) row.findViewById(R.id.spinnerPriority);

        // Picks the strip color from the priority code: 4 gives red, 3 yellow and 2 green. Any
        // other value, such as 0, 1 or 5, falls to the plain text color.
        if (priority == 4) {
            priorityView.setBackgroundColor(resources.getColor(R.color.taskRed));
        } else if (priority == 3) {
            priorityView.setBackgroundColor(resources.getColor(R.color.taskYellow));
        } else if (priority == 2) {
            priorityView.setBackgroundColor(resources.getColor(R.color.taskGreen));
        } else {
            priorityView.setBackgroundColor(resources.getColor(R.color.textColor));
        }

        return row;
    }
}
