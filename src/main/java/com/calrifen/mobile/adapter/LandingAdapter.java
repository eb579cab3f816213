package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrifen.mobile.R;

import java.util.List;

/**
 * Adapter for the landing and settings menu lists.
 * Each row forwards its click to the hosting activity through {@link LandingClickListener}.
 */

public final class LandingAdapter extends BaseAdapter implements View.OnClickListener {

    /** Current instance's layout inflater */
    private LayoutInflater inflater = null;
    /** Activity hosting the list */
    Activity activity;
    /** Data set/model for adapter */
    private List items;

    /**
     * Landing adapter, with activity and object that contain data
     *
     * @param activity
     * @param items
     */
    public LandingAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        // Each adapter inflates with its own activity's inflater.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Return size of {@link #items}
     *
     * @return items size
     */
    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Return the position itself
     *
     * @param position
     * @return position
     */
    @Override
    public final Object getItem(int position) {
        // This returns the boxed position, not the LandingItem; getView reads the item from items
        // directly.
        return position;
    }

    /**
     * Return the position itself
     *
     * @param position
     * @return position
     */
    @Override
    public final long getItemId(int position) {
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
        LandingViewHolder holder;

        // Recycled rows reuse the holder stored in the tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.landing_item, parent, false);
            holder = new LandingViewHolder();
            holder.nameView = (TextView) vi.findViewById(R.id.itemName);
            holder.descriptionView = (TextView) vi.findViewById(R.id.itemDescription);
            holder.pictureView = (TextView) vi.findViewById(R.id.itemPicture);
            vi.setTag(holder);
        } else {
            holder = (LandingViewHolder) vi.getTag();
        }

        // Every element of items must be a LandingItem, or this cast throws ClassCastException.
        LandingItem item = (LandingItem) items.get(position);
        holder.nameView.setText(item.getName());
        holder.descriptionView.setText(item.getDescription());
        holder.pictureView.setBackgroundResource(item.getPictureResource());

        // A new listener is attached on every bind, so a recycled row reports the position it now
        // shows, not the one it was built for.
        vi.setOnClickListener(new LandingClickListener(this, position));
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
