/*
 * Binds Job records to list rows that show name, status, due date and a coloured badge. Status and
 * colour come from progress and priority. A job id passed to the constructor is opened
 * automatically the first time its row is bound. Date and badge text use a locale from preferences
 * when one is stored.
 */
package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrifen.mobile.R;
import com.calrifen.mobile.localdb.Job;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class JobAdapter extends BaseAdapter implements View.OnClickListener {
    Activity            activity           = null;
    /**
     * Id of the job to open automatically; 0 means none.
     */
    private long        highlightId        = 0;
    private List        jobs               = null;
    private DateFormat dateFormat          = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());;
    private Locale      locale             = Locale.getDefault();
    /**
     * Set once the highlighted job has been opened, so later scrolling or rebinding does not open
     * it again for this adapter instance.
     */
    private boolean     autoOpened         = false;
    private Resources   resources;
    private LayoutInflater inflater = null;

    public JobAdapter(final Activity a, final List values, final long jid) {
        this.activity = a;
        this.jobs = values;
        this.highlightId = jid;
        this.resources = this.activity.getResources();

        // Each adapter inflates with its own activity's inflater.
        inflater = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // A stored language code replaces both the locale and the date format, so month names in
        // "dd MMM yyyy" follow that language.
        final String _languageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
        if (StringUtils.hasText(_languageCode, false)) {
            this.locale = new Locale(_languageCode);
            this.dateFormat = new SimpleDateFormat("dd MMM yyyy", this.locale);
        }
    }

    @Override
    public final int getCount() {
        return this.jobs.size();
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return (long) position;
    }

    /**
     * Recycled rows keep their holder in the view tag. Every field below is set on each bind so no
     * text, colour or background from a previous job remains.
     */
    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        JobViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.job_item, parent, false);
            holder = new JobViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.lblJobName);
            holder.progressView = (TextView) view.findViewById(R.id.lblJobProgress);
            holder.dueDateView = (TextView) view.findViewById(R.id.lblJobDueDate);
            holder.pictureView = (TextView) view.findViewById(R.id.jobPicture);

            view.setTag(holder);
        } else {
            holder = (JobViewHolder) view.getTag();
        }

        final Job job = (Job) this.jobs.get(position);

        holder.nameView.setText(job.getName());

        String st;
        final float progress = job.getProgress();
        // Exactly 0 shows the pending label and exactly 100 shows the done label. Any other value
        // shows an approximate percentage; for example, 42.5 becomes "≈42.5 %".
        if (progress == 0.0) {
            st = this.activity.getResources().getString(R.string.lblStatusPending);
        } else if (progress == 100.0) {
            st = this.activity.getResources().getString(R.string.lblStatusDone);
        } else {
            st = "≈" + String.valueOf(progress) + " %";
        }
        holder.progressView.setText(st);

        if(job.getDueDate() != null) {
            holder.dueDateView.setText(this.dateFormat.format(job.getDueDate()));
        } else {
            // Text and hint are both cleared so a recycled row shows nothing from an earlier job.
            holder.dueDateView.setText("");
            holder.dueDateView.setHint("");
        }

        int color;
        // Unfinished jobs show the first letter of the name, upper-cased in the chosen locale, on
        // a background chosen by priority. Finished jobs show an empty badge with the done
        // background.
        if (job.getProgress() != 100.0F) {
            holder.pictureView.setText(job.getName().substring(0, 1).toUpperCase(this.locale));
            // Priorities 1 to 4 map to gray, green, yellow and red. Any other value falls back to
            // the same gray as priority 1.
            switch (job.getPriority()) {
                case 1:
                    color = this.resources.getColor(R.color.textColor);
                    holder.pictureView.setBackgroundResource(R.drawable.rectangle_gray);
                    break;
                case 2:
                    color = this.resources.getColor(R.color.jobGreen);
                    holder.pictureView.setBackgroundResource(R.drawable.rectangle_green);
                    break;
                case 3:
                    color = this.resources.getColor(R.color.jobYellow);
                    holder.pictureView.setBackgroundResource(R.drawable.rectangle_yellow);
                    break;
                case 4:
                    color = this.resources.getColor(R.color.jobRed);
                    holder.pictureView.setBackgroundResource(R.drawable.rectangle_red);
                    break;
                default:
                    color = this.resources.getColor(R.color.textColor);
                    holder.pictureView.setBackgroundResource(R.drawable.rectangle_gray);
                    break;
            }
        } else {
            color = this.resources.getColor(R.color.logoColor);
            holder.pictureView.setBackgroundResource(R.drawable.ic_rectangle_done);
            holder.pictureView.setText("");
        }

        // Name, status and due date share the badge's colour, so a whole row reads in one priority
        // colour.
        holder.nameView.setTextColor(color);
        holder.progressView.setTextColor(color);
        holder.dueDateView.setTextColor(color);

        // The click listener must be in place before the auto-open below, because performClick
        // calls this listener, which selects the job at this position.
        view.setOnClickListener(new JobClickListener(this, position));
        view.setOnLongClickListener(new JobLongClickListener(this, position));

        // Opens the highlighted job once, the first time its row is shown
        if ((this.highlightId != 0) && (this.highlightId == job.getId()) & !this.autoOpened) {
            this.autoOpened = true;
            view.performClick();
        }
        return view;
    }

    @Override
    public final void onClick(final View v) {}
}
